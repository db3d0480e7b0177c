/*
 * Sends push broadcasts as the device would. It checks that the receiver hands each one to
 * GCMNotificationIntentService under a wake lock, runs that service synchronously, then fires the
 * notification's intent to start PlayStoreActivity. The notification's title and text, and the
 * page opened, are compared with the message.
 */
package com.meltelin.urdusadsongs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.meltelin.urdusadsongs.GCMServices.GCMNotificationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Broadcasts a pushed message and, as the device would, runs the service it was handed to. */
    private void push(String message) {
        push(new Intent().putExtra("message", message));
    }

    private void push(Intent message) {
        // Carries the receive action and the package category of a pushed message.
        app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()));
        // Robolectric delivers the broadcast only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationIntentService.class.getName(), work.getComponent().getClassName());
        // The lock is held after startWakefulService and released once the service has handled the
        // intent, which shows that the service calls completeWakefulIntent.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Robolectric.buildIntentService(GCMNotificationIntentService.class, work).handleIntent();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** Pushes the message, taps its notification and gives its title, its text and the page opened. */
    private String[] pushAndTap(Intent message) throws Exception {
        push(message);
        Notification notification = shadowOf(notifications).getNotification(GCMNotificationIntentService.NOTIFICATION_ID);
        // The saved intent of the notification's PendingIntent starts PlayStoreActivity, which
        // finishes during onCreate.
        Activity store = Host.start(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(store.isFinishing());
        Intent page = shadowOf(store).getNextStartedActivity();
        return new String[] {notification.extras.getString(Notification.EXTRA_TITLE),
                notification.extras.getString(Notification.EXTRA_TEXT), page == null ? null : page.getDataString()};
    }

    @Test
    public void messageNotifiesAndItsTapOpensTheStorePage() throws Exception {
        String url = "https://play.google.com/store/apps/details?id=com.example.app";
        assertArrayEquals(new String[] {"Title", "Text", url}, pushAndTap(new Intent().putExtra("message", "Title-Text-" + url)));
        // The whole message is kept under "msg", which PlayStoreActivity reads later.
        assertEquals("Title-Text-" + url, PreferenceManager.getDefaultSharedPreferences(app).getString("msg", null));
    }

    @Test
    public void messagesOutOfTheFormStillNotify() throws Exception {
        assertArrayEquals(new String[] {"Title", "New - out now", "market://details?id=a.b"},
                pushAndTap(new Intent().putExtra("message", "Title-New - out now-market://details?id=a.b")));
        // With no dash, the title is empty, the whole message is the text, and no page opens
        // because first equals last.
        assertArrayEquals(new String[] {"", "Plain text", null}, pushAndTap(new Intent().putExtra("message", "Plain text")));
        // With no message extra and type send_error, the text reads "Send error: null" and no page
        // opens.
        assertArrayEquals(new String[] {"", "Send error: null", null}, pushAndTap(new Intent().putExtra("message_type", "send_error")));
    }

    @Test
    public void emptyMessagePostsNothing() {
        // An empty message is expected to post no notification at all.
        push("");
        assertEquals(0, shadowOf(notifications).size());
    }
}
