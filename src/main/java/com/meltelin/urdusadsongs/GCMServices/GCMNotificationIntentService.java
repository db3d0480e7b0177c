/*
 * Turns incoming cloud messages into a single status-bar notification. onHandleIntent reads the
 * "message" extra, picks a text by message type and passes it to sendNotification.
 * sendNotification saves the raw text to the default shared preferences, splits it into title and
 * body, and posts a notification that opens PlayStoreActivity.
 */
package com.meltelin.urdusadsongs.GCMServices;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.meltelin.urdusadsongs.Activities.PlayStoreActivity;
import com.meltelin.urdusadsongs.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMNotificationIntentService extends IntentService {
    /**
     * Every post reuses this id, so a newer notification replaces the one already shown.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final String TAG = "GCMNotificationIntentService";
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    Intent in;

    public GCMNotificationIntentService() {
        super("GcmIntentService");
    }

    String mesg, title, notificatinMsg, appURL;

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        mesg = extras.getString("message");
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        Log.e("test recieve", "------------------------------ Catch");


        // Intents with no extras show nothing but still reach the completion call below.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                // The error and deleted prefixes contain no dash, so sendNotification still splits
                // on the dashes in mesg.
                sendNotification("Send error: " + mesg);
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                sendNotification("Deleted messages on server: "
                        + mesg);
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                Log.i(TAG,
                        "Completed work @ " + SystemClock.elapsedRealtime());
                // A missing message becomes empty text, which sendNotification skips, so no
                // notification appears.
                if (mesg == null) {
                    mesg = "";
                }
                sendNotification("" + mesg);
                Log.i(TAG, "Received: " + mesg);
            }
        }
        // Runs after every branch, so each delivered intent is completed whether or not a
        // notification was posted.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // The message is expected as "title-text-appURL": the title ends at the first dash, the appURL
    // follows the last one, and the text between may hold dashes. A message with fewer than two
    // dashes is shown whole as the text.
    private void sendNotification(String msg) {
        Log.d(TAG, "Preparing to send notification...: " + msg);
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (!msg.equalsIgnoreCase("")) {
            // Example: "Hi-new-song-x" gives first 2 and last 11, so appURL is "x", the text is
            // "new-song" and the title is "Hi"; "a-b" has first equal to last, giving an empty
            // title and the whole string as text.
            int first = msg.indexOf("-"), last = msg.lastIndexOf("-");
            appURL = last > first ? msg.substring(last + 1) : "";
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            // The unsplit message is saved under "msg", replacing any earlier one; commit writes
            // it before the notification is built.
            editor.putString("msg", msg).commit();
            notificatinMsg = last > first ? msg.substring(first + 1, last) : msg;
            title = last > first ? msg.substring(0, first) : "";
            in = new Intent(this,
                    PlayStoreActivity.class);
            // The intent carries no extras, so the opened screen gets none of the parsed parts.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, in, 0);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setAutoCancel(true)
                            .setContentTitle(title)
                            .setContentText(notificatinMsg);
            mBuilder.setContentIntent(contentIntent);
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }


}
