// Stand-in for the ad and analytics SDK (ad mediation, install referrer, analytics): it keeps
// only what the game calls, and serves no ads.
package in.co.cc.nsdk.utils;

import android.util.Log;

public final class NLog {
    public static void i(String msg) {
        Log.i("NSDK", msg);
    }
}
