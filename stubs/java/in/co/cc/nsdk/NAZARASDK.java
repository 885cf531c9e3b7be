// Stand-in for the ad and analytics SDK (ad mediation, install referrer, analytics): it keeps
// only what the game calls, and serves no ads.
package in.co.cc.nsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import in.co.cc.nsdk.ad.mediation.InterstitialCallback;
import in.co.cc.nsdk.ad.mediation.VideoCallback;
import in.co.cc.nsdk.network.observers.AskPermissionObserver;
import in.co.cc.nsdk.network.observers.InitApiObserver;

public final class NAZARASDK {

    private static final String TAG = "NSDK";

    public static final class Util {
        /** Tells the observer whether every permission that the app's manifest requests is granted. */
        public static void askPermission(Activity activity, AskPermissionObserver observer) {
            boolean granted = true;
            try {
                String[] requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions;
                for (String permission : requested) {
                    granted &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                }
            } catch (PackageManager.NameNotFoundException e) {
                granted = false;
            }
            observer.onAskPermission(granted);
        }
    }

    public static final class Api {
        public static void apiInit(InitApiObserver observer) {
            Log.i(TAG, "apiInit");
            observer.onApiInit(true, "stand-in: no ad server");
        }
    }

    public static final class Mediation {
        public static void init(Activity activity, VideoCallback videoCallback, InterstitialCallback interstitialCallback) {
            Log.i(TAG, "Mediation.init " + activity + " " + videoCallback + " " + interstitialCallback);
        }
    }

    public static final class Analytics {
        public static void startSession(Activity activity) {
            Log.i(TAG, "startSession " + activity);
        }

        public static void stopSession(Activity activity) {
            Log.i(TAG, "stopSession " + activity);
        }
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
