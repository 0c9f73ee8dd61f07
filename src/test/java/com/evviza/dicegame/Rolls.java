package com.evviza.dicegame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test helpers: wait out a roll, and read what the screen shows. */
final class Rolls {

    private Rolls() {
    }

    /** Runs what the roll's worker thread posts to the UI thread until that thread has ended. */
    static void settle(Thread worker) throws InterruptedException {
        // Idling while the worker lives lets the steps it posts to the main looper run as it goes.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs whatever the worker posted just before it ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The face, 1 to 6, that the image view shows. */
    static String face(ImageView dice) {
        int resId = shadowOf(dice.getDrawable()).getCreatedFromResId();
        // Position 0 in Playing.imgList is face 1; a drawable not in the list gives "0".
        int index = Arrays.stream(Playing.imgList).boxed().toList().indexOf(resId);
        return String.valueOf(index + 1);
    }

    /** The text of one view in a list row, as the row's adapter draws it. */
    static String cell(ListView list, int position, int id) {
        // Passing null asks the adapter for a new row view, so rows off screen can be read too.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Every row of the list, each as the texts of the given views. */
    static List<List<String>> rows(ListView list, int... ids) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            List<String> row = new ArrayList<>();
            for (int id : ids) {
                row.add(cell(list, i, id));
            }
            rows.add(row);
        }
        return rows;
    }
}
