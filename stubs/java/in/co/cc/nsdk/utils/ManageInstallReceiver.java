// Stand-in for the ad and analytics SDK (ad mediation, install referrer, analytics): it keeps
// only what the game calls, and serves no ads.
package in.co.cc.nsdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Keeps the referrer of the Play Store's INSTALL_REFERRER broadcast. */
public class ManageInstallReceiver extends BroadcastReceiver {

    private static final String PREFS = "nsdk_install_referrer";
    private static final String REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra(REFERRER);
        if (referrer != null) {
            prefs(context).edit().putString(REFERRER, referrer).apply();
        }
    }

    /** The referrer's key/value pairs, URL-decoded, or null when no referrer was received. */
    public static Map<String, String> retrieveCSIReferrer(Context context) {
        String referrer = prefs(context).getString(REFERRER, null);
        if (referrer == null) {
            return null;
        }
        Map<String, String> pairs = new HashMap<>();
        for (String pair : URLDecoder.decode(referrer, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                pairs.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return pairs;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
