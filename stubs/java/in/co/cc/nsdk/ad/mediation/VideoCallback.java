// Stand-in for the ad and analytics SDK (ad mediation, install referrer, analytics): it keeps
// only what the game calls, and serves no ads.
package in.co.cc.nsdk.ad.mediation;

import java.util.HashMap;

/** Rewarded video events. */
public interface VideoCallback {
    void onShowVideo(HashMap<String, String> map);

    void onAdStarted(HashMap<String, String> map);

    void onAdCompleted(HashMap<String, String> map);

    void onAdFinished(HashMap<String, String> map);

    void onAdRequestSend(HashMap<String, String> map);

    void onErrorReceived(HashMap<String, String> map);

    void onClosed(HashMap<String, String> map);

    void onAdSkipped(HashMap<String, String> map);

    void onDownloadCompleted(HashMap<String, String> map);
}
