/*
 * Finds each activity in the app's own package that answers a launcher's main intent. It builds
 * each one under Robolectric through its full start-up and prints its class name and label. Any
 * activity that fails to load or start fails the test. If no activity matches, the loop never runs
 * and the test passes.
 */
package com.evviza.dicegame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, as a launcher would: run only when named,
 * {@code mvn test -Dtest=LaunchApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void startEachLauncherEntry() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(main, 0)) {
            ActivityInfo info = entry.activityInfo;
            // Copying main keeps its action and category, so each activity gets the intent a
            // launcher would send, aimed at that one class.
            Intent launch = new Intent(main).setClassName(info.packageName, info.name);
            // Class.forName throws if the class can't be loaded, and asSubclass throws if it isn't
            // an Activity, so either case fails the test.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
            System.out.println("Started " + screen.getClass().getSimpleName() + " ("
                    + info.loadLabel(context.getPackageManager()) + ")");
        }
    }
}
