// Stand-in for Google Play services (Play Games, sign-in, Google+ share): it keeps only what the
// game calls and reaches no Google server.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

/** Why a connection failed, and the screen that may resolve it. */
public class ConnectionResult {

    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;
    private final Intent resolution;

    public ConnectionResult(int errorCode, Intent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(resolution, requestCode);
    }
}
