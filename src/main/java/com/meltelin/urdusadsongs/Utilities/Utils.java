/*
 * Wraps a Context to offer two helpers: a network check through ConnectivityManager and a message
 * dialog with a single OK button.
 */
package com.meltelin.urdusadsongs.Utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, so that case counts as
        // offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void alertDialog(String message) {
        // A null button listener still closes the dialog when OK is tapped.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
