package com.meltelin.urdusadsongs.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Opened from the push notification: opens the appURL of the saved "title-text-appURL" message.
 */
public class PlayStoreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String msg = PreferenceManager.getDefaultSharedPreferences(this).getString("msg", "");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(msg.split("-")[2])));
        finish();
    }
}
