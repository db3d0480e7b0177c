/*
 * Shows a full-screen WebView with JavaScript turned on and loads the YouTube embed page for the
 * id passed in the intent.
 */
package com.meltelin.urdusadsongs.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays the video whose id comes as "VideoID" in its YouTube embed page.
 */
public class PlayVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        // If the extra is missing, the path ends in "null", because Java string concatenation
        // prints a null that way.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("VideoID"));
    }
}
