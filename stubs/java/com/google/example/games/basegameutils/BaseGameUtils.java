// Working replacement of the BaseGameUtils helper for Play Games sign-in, written from its callers.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {

    private static final String TAG = "BaseGameUtils";

    /**
     * Starts the failure's resolution for requestCode and returns true; without a resolution,
     * shows fallbackErrorMessage and returns false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String fallbackErrorMessage) {
        if (result.hasResolution()) {
            result.startResolutionForResult(activity, requestCode);
            return true;
        }
        Log.w(TAG, "no resolution for error " + result.getErrorCode());
        showDialog(activity, fallbackErrorMessage);
        return false;
    }

    public static void showActivityResultError(Activity activity, int requestCode, int resultCode,
            int errorDescription) {
        Log.w(TAG, "request " + requestCode + " ended with result " + resultCode);
        showDialog(activity, activity.getString(errorDescription));
    }

    /** False when any of the given string resources is empty; each empty one is logged. */
    public static boolean verifySampleSetup(Activity activity, int... resIds) {
        boolean ok = true;
        for (int resId : resIds) {
            if (activity.getString(resId).isEmpty()) {
                Log.e(TAG, "empty string resource: " + activity.getResources().getResourceEntryName(resId));
                ok = false;
            }
        }
        return ok;
    }

    private static void showDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).show();
    }
}
