// Stand-in for the ad and analytics SDK (ad mediation, install referrer, analytics): it keeps
// only what the game calls, and serves no ads.
package in.co.cc.nsdk.network.observers;

public interface InitApiObserver {
    void onApiInit(boolean success, String msg);
}
