// Stand-in for the ad and analytics SDK (ad mediation, install referrer, analytics): it keeps
// only what the game calls, and serves no ads.
package in.co.cc.nsdk.ad.mediation;

import java.util.HashMap;

/** Interstitial ad events. */
public interface InterstitialCallback {
    void onShowAd(HashMap<String, String> map);

    void onAdRequestSend(HashMap<String, String> map);

    void onClosed(HashMap<String, String> map);

    void onAdClicked(HashMap<String, String> map);

    void onErrorReceived(HashMap<String, String> map);

    void onAdLoaded(HashMap<String, String> map);

    void onAdOpened(HashMap<String, String> map);
}
