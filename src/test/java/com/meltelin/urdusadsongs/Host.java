/*
 * Shared by the Robolectric tests. It points the app's video URL at a new local server, starts
 * activities from intents, pumps the main looper while background work finishes, and reads list
 * rows as text. Tests call pointAtStandIn before launching so the activity's requests go to the
 * local server.
 */
package com.meltelin.urdusadsongs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelin.urdusadsongs.Utilities.HairStyle_variables;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import videoapi.VideoApiServer;

/** Robolectric as the app's host: the video API stand-in, the launcher, the main looper. */
public class Host {

    /**
     * Captured once, when the class loads, so every later call rewrites the original URL rather
     * than one that was already rewritten.
     */
    private static final String API = HairStyle_variables.video_var;

    /** Starts the video API stand-in and points video_var at it, keeping its path and query. */
    public static String pointAtStandIn() throws IOException {
        // Port 0 lets the system choose a free port; each call starts another server.
        String base = VideoApiServer.start(0);
        HairStyle_variables.video_var = API.replaceFirst("^http://[^/]+", base);
        return base;
    }

    /** Starts the activity of the manifest's launch intent for the package. */
    public static <T extends Activity> T launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and making it visible.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Runs the main looper a task at a time until the condition holds, for five seconds at most. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 1000 rounds of 5 ms give about five seconds of sleep, during which background threads
        // can post their results.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(5);
            // A zero next-task time means nothing is queued, so the loop just sleeps again.
            if (!looper.getNextScheduledTaskTime().isZero()) {
                looper.runOneTask();
            }
        }
        return condition.getAsBoolean();
    }

    /** A row of the list as shown: its title, and its duration where that is visible. */
    public static String row(ListView list, int position) {
        // Builds a fresh row from the adapter with no recycled view, so it does not depend on
        // which rows are on screen.
        View row = list.getAdapter().getView(position, null, list);
        TextView duration = row.findViewById(R.id.duration);
        String title = ((TextView) row.findViewById(R.id.video_title)).getText().toString();
        return duration.getVisibility() == View.VISIBLE ? title + " | " + duration.getText() : title;
    }
}
