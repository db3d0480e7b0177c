/*
 * Reads the last pushed message saved under "msg" in the default preferences and, when it holds
 * two or more dashes, opens the text after the last dash as a URI with a view intent; the activity
 * then finishes at once either way.
 */
package com.meltelin.urdusadsongs.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Opened from the push notification: opens the appURL that follows the last of at least two
 * dashes in the saved "title-text-appURL" message.
 */
public class PlayStoreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String msg = PreferenceManager.getDefaultSharedPreferences(this).getString("msg", "");
        int first = msg.indexOf("-"), last = msg.lastIndexOf("-");
        if (last > first) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(msg.substring(last + 1))));
        }
        finish();
    }
}
