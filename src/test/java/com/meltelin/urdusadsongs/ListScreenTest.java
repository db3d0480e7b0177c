/*
 * Tests the launcher screen against the local video server: the first page, paging on scroll, no
 * connection, bad answers, tapping a row, and the back dialog. Each test points the URL at the
 * server before launch. The helpers share the activity and list fields that launch sets.
 */
package com.meltelin.urdusadsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelin.urdusadsongs.Utilities.HairStyle_variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    private Activity activity;
    private ListView list;

    /**
     * Each call replaces activity and list, so a second launch in one test drops the first screen.
     */
    private void launch() throws Exception {
        activity = Host.launch();
        list = activity.findViewById(R.id.hairstyle_list);
    }

    /**
     * Presses back, clicks the given button on the dialog that appears, then idles the looper so
     * the work the click posts gets to run.
     */
    private void answer(int button) {
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void startShowsHeadingAndFirstPage() throws Exception {
        Host.pointAtStandIn();
        launch();
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.heading)).getText().toString());
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null));
        // The expected text writes durations as hours : minutes : seconds.
        assertEquals("Rain on the Window | 00 : 04 : 05", Host.row(list, 0));
        assertEquals("Letters Never Sent | 01 : 02 : 05", Host.row(list, 1));
        // This row's duration view is expected to be hidden, so Host.row returns only the title.
        assertEquals("Old Courtyard", Host.row(list, 3));
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilTotal() throws Exception {
        Host.pointAtStandIn();
        launch();
        // Five rows already reach the threshold, so the next page may follow before any scroll.
        for (int rows : new int[] {5, 10, 12}) {
            assertTrue(Host.idleUntil(() -> list.getCount() >= rows));
            list.setSelection(list.getCount() - 1);
        }
        assertEquals("Goodbye at Dawn | 01 : 30 : 00", Host.row(list, 11));
        // Waits the full five seconds and passes only if the Data log tag has at most three
        // entries, one for each of the three pages loaded above.
        assertFalse(Host.idleUntil(() -> ShadowLog.getLogsForTag("Data").size() > 3));
    }

    @Test
    public void withoutConnectionAlertsAndRefreshLoadsOnceBack() throws Exception {
        Host.pointAtStandIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the connectivity check reports offline, so the launch is
        // expected to show the noInternetText alert instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals(activity.getString(R.string.noInternetText), lastAlert());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Once the saved network is restored, refresh is expected to load the first page.
        activity.findViewById(R.id.refresh).performClick();
        assertTrue(Host.idleUntil(() -> list.getCount() >= 5));
    }

    @Test
    public void badAnswersAlertOrHideTheLoadingDialog() throws Exception {
        String base = Host.pointAtStandIn();
        // Any path under /thumbnails/ returns PNG bytes rather than JSON; the screen is still
        // expected to set an adapter and show the noInternetText alert.
        HairStyle_variables.video_var = base + "/thumbnails/x.png?l=:start,5";
        launch();
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null));
        assertEquals(activity.getString(R.string.noInternetText), lastAlert());

        // No server context matches /missing, so the JDK server answers 404.
        HairStyle_variables.video_var = base + "/missing?l=:start,5";
        launch();
        // ProgressDialog extends AlertDialog, so the shadow tracks it as the latest dialog.
        ProgressDialog loading = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Loading...Please Wait", shadowOf(loading).getMessage().toString());
        assertTrue(Host.idleUntil(() -> !loading.isShowing()));
        assertNull(list.getAdapter());
    }

    @Test
    public void tappingARowOpensItsVideoAfterTheInterstitial() throws Exception {
        Host.pointAtStandIn();
        launch();
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null));
        shadowOf(list).performItemClick(1);
        // Nothing starts yet, because the interstitial's onAdClosed is only posted to the looper;
        // idling runs it and the video intent follows.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals("vB2c3D4e5F6", video.getStringExtra("VideoID"));
        // The player is the WebView that PlayVideo sets as its content view.
        Activity playVideo = Host.start(video);
        WebView player = (WebView) shadowOf(playVideo).getContentView();
        assertEquals("https://www.youtube.com/embed/vB2c3D4e5F6", shadowOf(player).getLastLoadedUrl());

        shadowOf(list).performItemClick(3);
        // The second tap is expected to start its video with no looper idle in between, unlike the
        // first.
        assertEquals("vD4e5F6g7H8", shadowOf(activity).getNextStartedActivity().getStringExtra("VideoID"));
    }

    @Test
    public void backAsksToExitOrRate() throws Exception {
        Host.pointAtStandIn();
        launch();
        // Neutral opens the store page and keeps the screen, negative only closes the dialog, and
        // positive finishes the activity.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("https://play.google.com/store/apps/details?id=com.meltelin.urdusadsongs&hl=en",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
