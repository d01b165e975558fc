package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK, which no registry here serves. It shows no ad; it only logs
 * each call under the tag "StartAppAd".
 */
public class StartAppAd {

    private static final String TAG = "StartAppAd";

    public static void showAd(Context context) {
        Log.i(TAG, "showAd " + context.getClass().getSimpleName());
    }

    public static void onBackPressed(Activity activity) {
        Log.i(TAG, "onBackPressed " + activity.getClass().getSimpleName());
    }
}
