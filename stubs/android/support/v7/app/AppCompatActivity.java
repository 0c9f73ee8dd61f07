/*
 * Stand-in for the support library's AppCompatActivity (com.android.support:appcompat-v7), which
 * can't be loaded here: the registry refuses the android.arch libraries that it needs. Playing and
 * Playing2P call only android.app.Activity's members, so a plain subclass of Activity serves them.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike the real class's support action bar.
 */
public class AppCompatActivity extends Activity {
}
