package org.cocos2dx.cpp;

/**
 * Tells the game's C++ side about ad and sign-in events. Each call goes into the game's native
 * library, which the engine's activity loads.
 */
public class NazaraMediationSDK {

    public static native void onVideoPlayed();

    public static native void onVideoClosed();

    public static native void onInterstitialAdClosed();

    public static native void onGoogleSignInComplete();

    public static native void onGooglePopUpOpen();
}
