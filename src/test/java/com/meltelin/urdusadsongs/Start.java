/*
 * Launches the main screen against the local video server and prints the heading, then every row
 * of the first adapter, to standard out. If no adapter appears within five seconds, it fails and
 * names the URL it requested.
 */
package com.meltelin.urdusadsongs;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (not in the default test run): the launcher activity against the video API
 * stand-in, printing the heading and the first page.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.pointAtStandIn();
        Activity activity = Host.launch();
        ListView list = activity.findViewById(R.id.hairstyle_list);
        // idleUntil returns false after about five seconds with no adapter, for example when the
        // server never answers.
        if (!Host.idleUntil(() -> list.getAdapter() != null)) {
            throw new IllegalStateException("no answer from " + com.meltelin.urdusadsongs.Utilities.HairStyle_variables.video_var);
        }
        System.out.println(((TextView) activity.findViewById(R.id.heading)).getText());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println(Host.row(list, i));
        }
    }
}
