/*
 * Hosts the cocos2d-x game on Android and connects it to Google Play Games sign-in, leaderboards
 * and achievements, to NAZARASDK ad mediation and analytics, and to a chain of runtime permission
 * requests. Almost all state is held in static fields and reached through getInstance(), which
 * returns the activity that onCreate stored in mContext. onCreate builds the clients, runs the SDK
 * setup chain, reads the install referrer and connects. A connection failure can launch a sign-in
 * resolution whose result comes back in onActivityResult, and onConnected then opens any
 * leaderboard or achievement screen asked for while offline. Each permission result updates a
 * static flag, which onPermissionDenied sums up, and asks for the next permission that is still
 * missing.
 */
package org.cocos2dx.cpp;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.GET_ACCOUNTS;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusShare;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.nazara.hrithiklovehero.R;

import in.co.cc.nsdk.NAZARASDK;
import in.co.cc.nsdk.ad.mediation.InterstitialCallback;
import in.co.cc.nsdk.ad.mediation.VideoCallback;
import in.co.cc.nsdk.network.observers.AskPermissionObserver;
import in.co.cc.nsdk.network.observers.InitApiObserver;
import in.co.cc.nsdk.utils.ManageInstallReceiver;
import in.co.cc.nsdk.utils.NLog;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Implements both Google API client callback interfaces, so this activity gets the connect,
 * suspend and failure events of the games client; onCreate registers `this`, while the rebuilt
 * clients register getInstance(), which after onCreate is the same object.
 */
public class AppActivity extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Codes 123 to 126 each select one case in onRequestPermissionsResult, and the follow-up
     * requests made inside that method use them, which is how each result leads to the next
     * missing permission.
     */
    public static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 123;
    public static final int MY_PERMISSIONS_REQUEST_GET_LOCATION = 124;
    public static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 125;
    public static final int MY_PERMISSIONS_REQUEST_GET_STORAGE = 126;

    /**
     * Returns whatever mContext holds and builds a plain instance only when the field is null;
     * since onCreate stores the running activity there, calls made after onCreate reach that
     * activity and the clients it set up.
     */
    public static AppActivity getInstance() {
        if (mContext == null) {
            mContext = new AppActivity();
        }
        return mContext;
    }


    /**
     * Shared handle behind getInstance and the SDK calls; onCreate replaces the initializer object
     * with the live activity, and any later onCreate overwrites it again.
     */
    public static AppActivity mContext = new AppActivity();
    private static final String TAG = "MainActivity";
    public static String userID = "";
    public static String adNetWork = " ";
    /**
     * Set in onCreate from the referrer's utm_source value; it becomes "NULL" when no referrer map
     * is returned and keeps its initial single space when the map has no utm_source key.
     */
    public static String acquisitionSource = " ";
    /**
     * Set by the interstitial onAdOpened callback and cleared by onClosed, so the close is
     * forwarded only for an ad that was seen opening.
     */
    public static boolean isInterstitialAdOpened = false;
    /**
     * Games client for sign-in, leaderboards and achievements; being static, every caller shares
     * it, and signInOnConnectionFailure or isGoogleplayStoreConnected may swap in a newly built
     * client.
     */
    public static GoogleApiClient mGoogleApiClient;
    /**
     * Client with only the Google sign-in API; GooglePlusSignIn takes its sign-in intent from it
     * and gPlusSignOut signs out and disconnects it, and no method here calls connect on it.
     */
    public static GoogleApiClient mGoogleApiClientPlus;
    // request codes we use when invoking an external activity
    private static final int RC_SIGN_IN = 9001;
    /**
     * onActivityResult compares this with the response code, not the request code, and does so
     * before the RC_SIGN_IN branch, so a response equal to this value takes the sign-out path
     * whatever request produced it.
     */
    private static final int RC_SIGN_OUT = 10001;
    /**
     * Request code for the leaderboard and achievement screens; onActivityResult has no branch for
     * it, so those results only reach NAZARASDK and the log.
     */
    private static final int RC_UNUSED = 5001;
    /**
     * Set true when a sign-in resolution returns RESULT_OK and false by every sign-out path;
     * together with mAutoStartSignInFlow it decides whether onConnectionFailed starts a
     * resolution.
     */
    static boolean mSignInClicked = false;

    /**
     * Pending-screen flag: showLeaderBoard sets it when the client is offline, and onConnected
     * opens the leaderboard and then clears it.
     */
    static boolean isLeaderBoard = false;
    /**
     * Same role for showAchievement; onConnected clears both flags after replaying them.
     */
    static boolean isAcheivement = false;

    /**
     * Set false in onCreate and true in onConnected; nothing in this class sets it back when the
     * client disconnects.
     */
    public static boolean mGPConnected = false;
    /**
     * Set by GooglePlusSignIn and not reset anywhere in this class; once true, onConnectionFailed
     * returns before trying any resolution for the games client.
     */
    public static Boolean isGooglePlusSign = false;
    /**
     * Holds the boolean returned when onConnectionFailed starts a resolution; while true, further
     * failures are ignored until the RC_SIGN_IN result clears it.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Lets the first connection failure start a resolution even if mSignInClicked is already true;
     * onConnectionFailed clears it on that first attempt.
     */
    private boolean mAutoStartSignInFlow = true;
    /**
     * Set by onStop only when it disconnected a connected client, and read and cleared by onStart.
     */
    private boolean mReconnectOnStart = false;
    /**
     * Refreshed in onStart and by onRequestPermissionsResult; Media_permission_denied, like the
     * location and contact flags, is true when its permission is granted, and onPermissionDenied
     * reads all four.
     */
    public static boolean Record_audio_permission = false, Media_permission_denied = false, Location_permission_denied = false, Contact_permission_denied = false;

    /**
     * Request code used only by requestPerms.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Video ad listener given to NAZARASDK.Mediation.init; only the finished and closed events are
     * passed on to NazaraMediationSDK, and every other event is ignored.
     */
    VideoCallback videoCallback = new VideoCallback() {
        @Override
        public void onShowVideo(HashMap<String, String> map) {
        }

        @Override
        public void onAdStarted(HashMap<String, String> map) {

        }

        @Override
        public void onAdCompleted(HashMap<String, String> map) {

        }

        @Override
        public void onAdFinished(HashMap<String, String> map) {
            NazaraMediationSDK.onVideoPlayed();
        }

        @Override
        public void onAdRequestSend(HashMap<String, String> map) {

        }

        @Override
        public void onErrorReceived(HashMap<String, String> map) {

        }

        @Override
        public void onClosed(HashMap<String, String> map) {
            NazaraMediationSDK.onVideoClosed();

        }

        @Override
        public void onAdSkipped(HashMap<String, String> map) {

        }

        @Override
        public void onDownloadCompleted(HashMap<String, String> map) {
        }

    };

    /**
     * Interstitial listener given to the same init call; apart from the open and close pair, its
     * events only print to standard output.
     */
    InterstitialCallback interstitialCallback = new InterstitialCallback() {
        @Override
        public void onShowAd(HashMap<String, String> map) {
            System.out.println("******* interstitial on closed.");
        }

        @Override
        public void onAdRequestSend(HashMap<String, String> map) {
            System.out.println("******* interstitial on ad request send.");
        }

        @Override
        public void onClosed(HashMap<String, String> map) {
            System.out.println("******* interstitial on closed.");
            // A close with no earlier onAdOpened is not forwarded, and a second close for the same
            // ad is dropped because the flag is already cleared; for example open, close, close
            // forwards onInterstitialAdClosed exactly once.
            if (isInterstitialAdOpened) {
                isInterstitialAdOpened = false;
                NazaraMediationSDK.onInterstitialAdClosed();
            }
        }

        @Override
        public void onAdClicked(HashMap<String, String> map) {
            System.out.println("******* interstitial on ad clicked.");
        }

        @Override
        public void onErrorReceived(HashMap<String, String> map) {
            System.out.println("******* interstitial on error recived.");
        }

        @Override
        public void onAdLoaded(HashMap<String, String> map) {
            System.out.println("******* interstitial on loaded.");
        }

        @Override
        public void onAdOpened(HashMap<String, String> map) {
            System.out.println("******* interstitial on ad opened.");
            isInterstitialAdOpened = true;
        }
    };

    /**
     * Stores this activity in mContext before anything else, so every getInstance call from the
     * SDK callbacks and later methods reaches the live activity. It then builds both Google
     * clients, starts the SDK chain, reads the install referrer and finally connects the games
     * client.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mGPConnected = false;
        // The games client registers this activity for its callbacks, so the connect at the end of
        // onCreate finishes in onConnected or onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        mGoogleApiClientPlus = new GoogleApiClient.Builder(this).addApi(Auth.GOOGLE_SIGN_IN_API).build();

        // The SDK steps are nested: API init starts only from the permission callback, and
        // mediation init only from the API init callback, so the ad listeners are registered last;
        // granted and success are only logged, so a refused permission or a failed init still
        // moves on to the next step.
        NAZARASDK.Util.askPermission(this, new AskPermissionObserver() {
            @Override
            public void onAskPermission(boolean granted) {
                Log.i("NSDK","===== onAskPermission "+granted);
                NAZARASDK.Api.apiInit(new InitApiObserver() {
                    @Override
                    public void onApiInit(boolean success, String msg) {
                        Log.i("NSDK","==== Success "+success+" msg "+msg);
                        NAZARASDK.Mediation.init(mContext,videoCallback,interstitialCallback);
                    }
                });
            }
        });

        // The map is scanned for the utm_source key; for {utm_source=abc, utm_medium=cpc},
        // acquisitionSource becomes "abc" and both entries are printed.
        Map<String,String> referrer = ManageInstallReceiver.retrieveCSIReferrer(this);

        if(referrer == null){
            Log.e("NSDK","===== nuuuuuuuulll ");
            acquisitionSource="NULL";
        }else{
            System.out.println("acquition source Value , "+referrer.size());
            for(Map.Entry<String, String> entry : referrer.entrySet()) {
                if (entry.getKey().equals("utm_source")){
                    acquisitionSource=entry.getValue().toString();
                    Log.d("acquition",acquisitionSource);
                }
                System.out.println(entry.getKey()+" acquition source Value , "+entry.getValue());
            }
            Log.e("NSDK","===== referrer "+referrer);
        }

        // The connection completes asynchronously; on a first launch with no signed-in player it
        // normally ends in onConnectionFailed, which can open the sign-in resolution.
        mGoogleApiClient.connect();

    }

    /**
     * Opens an analytics session, reconnects the client that onStop disconnected, and then
     * rebuilds the four static permission flags from the current grant state, so a change made in
     * system settings while stopped is picked up here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        NAZARASDK.Analytics.startSession(AppActivity.getInstance());
        Log.d("isGoogleAccountFound", "$$$onStart");
        // Reconnects the client that onStop disconnected.
        if (mReconnectOnStart) {
            mReconnectOnStart = false;
            mGoogleApiClient.connect();
        }

        Log.d("onStart", "onStart ---------------------------------------");
        // Each check below turns PERMISSION_GRANTED into true and any other result into false.
        int record_audio_permission = ContextCompat.checkSelfPermission(getContext(),
                RECORD_AUDIO);
        if (record_audio_permission == PackageManager.PERMISSION_GRANTED) {

            Record_audio_permission = true;
            Log.d("Record_audio_permission", "=========================record");
        } else {

            Record_audio_permission = false;
            Log.d("Record_audio_permission", "=========================record denied");
        }
        int location_permission = ContextCompat.checkSelfPermission(getContext(),
                ACCESS_FINE_LOCATION);

        if (location_permission == PackageManager.PERMISSION_GRANTED) {

            // Despite its name, Location_permission_denied is set true when ACCESS_FINE_LOCATION
            // is granted and false when it is not.
            Location_permission_denied = true;
            Log.d("Record_audio_permission", "=========================account");
            Log.d("Record_audio_permission", "" + Location_permission_denied);
        } else {

            Location_permission_denied = false;
            Log.d("Record_audio_permission", "=========================account denied");
            Log.d("Record_audio_permission", "" + Location_permission_denied);
        }

        int media_permission = ContextCompat.checkSelfPermission(getContext(),
                WRITE_EXTERNAL_STORAGE);
        if (media_permission == PackageManager.PERMISSION_GRANTED) {

            Media_permission_denied = true;
            Log.d("Record_audio_permission", "=========================storage");
            Log.d("Record_audio_permission", "" + Media_permission_denied);
        } else {

            Media_permission_denied = false;
            Log.d("Record_audio_permission", "=========================storage denied");
            Log.d("Record_audio_permission", "" + Media_permission_denied);
        }

        int contact_permission = ContextCompat.checkSelfPermission(getContext(),
                GET_ACCOUNTS);
        if (contact_permission == PackageManager.PERMISSION_GRANTED) {

            // Contact_permission_denied is set true when GET_ACCOUNTS is granted.
            Contact_permission_denied = true;
            Log.d("Record_audio_permission", "=========================contact");
            Log.d("Record_audio_permission", "" + Contact_permission_denied);
        } else {

            Contact_permission_denied = false;
            Log.d("Record_audio_permission", "=========================contact denied");
            Log.d("Record_audio_permission", "" + Contact_permission_denied);
        }
    }

    /**
     * True when at least one of the four permissions was missing at the last refresh; for example
     * audio, location and accounts granted but storage refused gives false || false || true ||
     * false, which is true.
     */
    public static boolean onPermissionDenied() {
        return !Record_audio_permission || !Location_permission_denied || !Media_permission_denied || !Contact_permission_denied;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Closes the analytics session that onStart opened.
        NAZARASDK.Analytics.stopSession(AppActivity.getInstance());
        // The isConnected guard means a client that never connected is left as it is, and only a
        // client disconnected here is reconnected by onStart.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
            mReconnectOnStart = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded with getInstance(), which after onCreate is this
        // activity.
        NAZARASDK.onPause(AppActivity.getInstance());

    }

    @Override
    protected void onResume() {
        super.onResume();
        NAZARASDK.onResume(AppActivity.getInstance());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Every result goes to NAZARASDK first; after that only the sign-out response value and the
     * RC_SIGN_IN request are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);

        NAZARASDK.onActivityResult(requestCode, responseCode, intent);

        Log.d("onActivityResult", "onActivityResult ---------------------------------------" + responseCode);

        if (responseCode == RC_SIGN_OUT) {
            // signout
            Log.d("signOut", "signOut ---------------------------------------");
            // With mSignInClicked cleared, a later connection failure can again start a resolution
            // on its own.
            mSignInClicked = false;
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }

        } else if (requestCode == RC_SIGN_IN) {
            Log.d(TAG, "onActivityResult with requestCode == RC_SIGN_IN, responseCode="
                    + responseCode + ", intent=" + intent);
            // The resolution has returned in either case, so the flag is cleared first; without
            // this, onConnectionFailed would go on ignoring every failure.
            mResolvingConnectionFailure = false;
            if (responseCode == Activity.RESULT_OK) {
                Log.d("Login successFull", "Login successFull..........................");
                // Success reconnects the games client; the GooglePlusSignIn intent uses the same
                // request code, so its success also reconnects the games client here.
                mSignInClicked = true;
                mGoogleApiClient.connect();
            } else {

                // Any non-OK result, including a cancel, goes to
                // BaseGameUtils.showActivityResultError with the generic sign-in error string.
                BaseGameUtils.showActivityResultError(getInstance(), requestCode, responseCode, R.string.signin_other_error);

                Log.d("signinCancel", "signinCancel..........................");
            }
        }
    }





    /**
     * Opens a leaderboard or achievement screen that was asked for while offline, the leaderboard
     * first if both are pending, and then clears both flags so a later reconnect, such as the one
     * in onStart, does not reopen them.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        mGPConnected = true;
        NazaraMediationSDK.onGoogleSignInComplete();
        if (AppActivity.isLeaderBoard) {
            Log.d("leaderBoard onConnected", "leaderBoard onConnected");
            showLeaderBoard();
        }
        if (AppActivity.isAcheivement) {
            Log.d("Acheivement onConnected", "Acheivement onConnected");
            showAchievement();
        }

        isAcheivement = false;
        isLeaderBoard = false;
    }


    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects at once, whatever the suspension cause.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Runs before every check, so NazaraMediationSDK is told about each failure, including the
        // ones ignored below.
        NazaraMediationSDK.onGooglePopUpOpen();
        if (mResolvingConnectionFailure) {
            // already resolving
            Log.d(TAG, "onConnectionFailed() ignoring connection failure; already resolving.");
            return;
        }

        if (AppActivity.isGooglePlusSign) {
            return;
        } else {
            // Try to resolve the problem
            if (!mSignInClicked || mAutoStartSignInFlow) {

                // A resolution starts when no resolution has yet signed the player in, or once on
                // the first failure; after a successful first resolution mSignInClicked is true
                // and mAutoStartSignInFlow false, so later failures go unresolved until a sign-out
                // clears mSignInClicked.
                Log.i("Google Play Service ", " onConnectionFailed  resolveConnectionFailure");
                mAutoStartSignInFlow = false;
                // The resolution activity reports back to onActivityResult under RC_SIGN_IN.
                mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(getInstance(),
                        mGoogleApiClient, connectionResult,
                        RC_SIGN_IN, getInstance().getString(R.string.signin_other_error));
            }

        }
    }

    /**
     * The setup check only logs a warning, and the connect runs whatever it returns; the outcome
     * arrives in onConnected, which is where a pending leaderboard or achievement request is
     * served.
     */
    public void signInGP() {

        if (!BaseGameUtils.verifySampleSetup(getInstance(), R.string.app_id,
                R.string.StarterPlayer, R.string.ProPlayer, R.string.SuperPlayer, R.string.GodsLove, R.string.FullPotential, R.string.LittleHelp, R.string.Champion, R.string.HeartBeat, R.string.HeartLover, R.string.TheGreatAd)) {

            Log.w(TAG, "*** Warning: setup problems detected. Sign in may not work!");
        }
        // start the sign-in flow
        Log.d(TAG, "Sign-in button clicked");
        mGoogleApiClient.connect();
    }

    public void signOut() {
        // mSignInClicked is cleared even when the client is not connected; the Games sign-out and
        // disconnect happen only while connected.
        mSignInClicked = false;
        if (mGoogleApiClient.isConnected()) {
            Log.w(TAG, "signOut");
            Games.signOut(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
    }

    public void signInOnConnectionFailure() {
        // Replaces the shared games client with a new one, built as in onCreate with listeners on
        // getInstance(), and connects it.
        mGoogleApiClient = new GoogleApiClient.Builder(getInstance())
                .addConnectionCallbacks(getInstance())
                .addOnConnectionFailedListener(getInstance())
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        mGoogleApiClient.connect();
        Log.d("AVB", "signInOnConnectionFailure ---------------------------------------");
    }

    //Google play store
    public void signIntoGooglePlayStore() {
        Log.d("signIntoGooglePlayStore", "Sign-in button clicked");
        // Same connect as signInGP but without the setup check.
        mGoogleApiClient.connect();
    }

    /**
     * Has a side effect: when no client exists, it builds one without connecting it and returns
     * false, so a caller that then runs signInGP connects that new client.
     */
    public boolean isGoogleplayStoreConnected() {
        System.out.println("isGoogleplayStoreConnected called");

        if (mGoogleApiClient == null) {
            System.out.println("isGoogleplayStoreConnected not connected");
            mGoogleApiClient = new GoogleApiClient.Builder(getInstance())
                    .addConnectionCallbacks(getInstance())
                    .addOnConnectionFailedListener(getInstance())
                    .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                    .build();
            return false;
        } else if (!mGoogleApiClient.isConnected() || mGoogleApiClient == null) {
            System.out.println("isGoogleplayStoreConnected not connected");
            return false;
        } else {
            System.out.println("isGoogleplayStoreConnected connected");
            return true;
        }
    }

    /**
     * When offline it sets isLeaderBoard and starts sign-in on the UI thread; onConnected then
     * calls this method again and, now connected, opens the leaderboard screen under RC_UNUSED.
     */
    public void showLeaderBoard() {
        Log.d("showLeaderBoard", "showLeaderBoard ---------------------------------------");

        if (isGoogleplayStoreConnected()) {
            getInstance().startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,
                    getInstance().getString(R.string.leaderboard_highscore)),RC_UNUSED);
        } else {
            isLeaderBoard = true;
            getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    signInGP();
                    Log.d(" else", "showLeaderBoardshowLeaderBoardshowLeaderBoardshowLeaderBoardshowLeaderBoard ---------------------------------------");
                }
            });
        }
    }

    /**
     * Submits only while connected; a score given while offline is neither stored nor retried.
     */
    public void UpdateLeaderBoardScore(int score) {
        Log.d("submitLeaderBoardScore", "submitLeaderBoardScore ---------------------------------------");

        if (isGoogleplayStoreConnected()) {
            Games.Leaderboards.submitScore(mGoogleApiClient,
                    getInstance().getString(R.string.leaderboard_highscore), score);
        }
    }

    /**
     * Repeats the API init and mediation init from onCreate without the askPermission step and
     * registers the same two listeners again.
     */
    public void accessPermission() {
        System.out.println("Access permission called.");
        NAZARASDK.Api.apiInit(new InitApiObserver() {
            @Override
            public void onApiInit(boolean success, String msg) {
                Log.i("NSDK","==== Success "+success+" msg "+msg);
                NAZARASDK.Mediation.init(AppActivity.getInstance(),videoCallback,interstitialCallback);

            }
        });
    }

    /**
     * Unlike showLeaderBoard, the connection check itself runs on the UI thread here; when offline
     * it sets isAcheivement so onConnected reopens the achievements screen.
     */
    public void showAchievement() {
        Log.d("showAchievement", "showAchievement ---------------------------------------");
        getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isGoogleplayStoreConnected()) {
                    getInstance().startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),RC_UNUSED);
                } else {
                    isAcheivement = true;
                    signInGP();
                    Log.d(" else", "showAchievementshowAchievementshowAchievementshowAchievementshowAchievement ---------------------------------------");
                }
            }
        });
    }

    /**
     * Index 1 to 10 picks an achievement id from string resources, in the same order signInGP
     * passes them to verifySampleSetup; index 3, for example, unlocks the SuperPlayer id. Any
     * other index, or an offline client, unlocks nothing, and nothing is queued.
     */
    public void unlockAchievement(int index) {
        Log.d("unlockAchievement", "unlockAchievement ---------------------------------------");
        if (isGoogleplayStoreConnected()) {
            switch (index) {
                case 1:
                    Games.Achievements.unlock(mGoogleApiClient, getInstance().getString(R.string.StarterPlayer));
                    break;
                case 2:
                    Games.Achievements.unlock(mGoogleApiClient, getInstance().getString(R.string.ProPlayer));
                    break;
                case 3:
                    Games.Achievements.unlock(mGoogleApiClient, getInstance().getString(R.string.SuperPlayer));
                    break;
                case 4:
                    Games.Achievements.unlock(mGoogleApiClient, getInstance().getString(R.string.GodsLove));
                    break;
                case 5:
                    Games.Achievements.unlock(mGoogleApiClient, getInstance().getString(R.string.FullPotential));
                    break;
                case 6:
                    Games.Achievements.unlock(mGoogleApiClient, getInstance().getString(R.string.LittleHelp));
                    break;
                case 7:
                    Games.Achievements.unlock(mGoogleApiClient, getInstance().getString(R.string.Champion));
                    break;
                case 8:
                    Games.Achievements.unlock(mGoogleApiClient, getInstance().getString(R.string.HeartBeat));
                    break;
                case 9:
                    Games.Achievements.unlock(mGoogleApiClient, getInstance().getString(R.string.HeartLover));
                    break;
                case 10:
                    Games.Achievements.unlock(mGoogleApiClient, getInstance().getString(R.string.TheGreatAd));
                    break;

            }

        }

    }

    // Google+ sign in

    public void GooglePlusSignIn() {
        // The flag is set first so that onConnectionFailed starts no games resolution while this
        // sign-in is shown; the result returns under RC_SIGN_IN and onActivityResult handles it
        // like a games sign-in.
        isGooglePlusSign = true;
        Intent signIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClientPlus);
        getInstance().startActivityForResult(signIntent, RC_SIGN_IN);
    }

    // Google share without message

    public void GoogleShare() {
        // Builds a plain-text share intent with a fixed message and content link and starts it
        // with request code 0, for which onActivityResult has no branch.
        Intent shareIntent = new PlusShare.Builder(getInstance())
                .setType("text/plain")
                .setText("Welcome to the Google+ platform.")
                .setContentUrl(Uri.parse("https://developers.google.com/+/"))
                .getIntent();
        getInstance().startActivityForResult(shareIntent, 0);
    }

    // Google share with message

    public void GoogleShareWithMessage(String message) {
        Log.w(TAG, "*** GoogleShareWithMessage Called  !" + message);
        // Same share flow as GoogleShare, but with the caller's text and the game's store page as
        // the content link.
        Intent shareIntent = new PlusShare.Builder(getInstance())
                .setType("text/plain")
                .setText(message)
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.nazara.hrithikherorun"))
                .getIntent();
        getInstance().startActivityForResult(shareIntent, 0);
    }

    // Google plus signOut

    public void gPlusSignOut() {
        // Acts on the sign-in client rather than the games client, and clears mSignInClicked so a
        // later games connection failure may start a resolution.
        Log.d(TAG, "G plus Sign out button clicked......");
        mSignInClicked = false;
        Games.signOut(mGoogleApiClientPlus);
        mGoogleApiClientPlus.disconnect();
    }

    /**
     * The dialog is built inside runOnUiThread because Android views, dialogs included, must be
     * created on the UI thread; the OK button only dismisses it.
     */
    public void showAlert() {
        getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                    AlertDialog.Builder aBuilder = new AlertDialog.Builder(getInstance());
                    aBuilder.setTitle("Video Error");
                    aBuilder.setMessage("There are no videos available at the moment, please try again later.");
                    aBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    aBuilder.show();
                }
        });
    }

    private void requestPerms() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,};

        // Below API 23 the request is skipped, since Activity.requestPermissions exists only from
        // that level and older devices grant manifest permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, PERMISSION_REQUEST_CODE);
        }
    }

    // To check Google account found
    public boolean isGoogleAccountFound() {
        // Returns false only when the device lists at least one account and none has the type
        // com.google; an empty list leaves gmail at its start value and so returns true. With
        // accounts of types x then com.google, the first pass sets gmail to null and the second
        // stores the name and stops, giving true.
        boolean isAdded = false;
        // stays non-null when there are no accounts at all
        String gmail = "a";

        Log.d("isGoogleAccountFound", "isGoogleAccountFound ---------------------------------------");
        AccountManager accountManager = (AccountManager) getSystemService(ACCOUNT_SERVICE);

        if (ActivityCompat.checkSelfPermission(AppActivity.getInstance(), GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
        }
        Log.d("isGoogleAccountFound", "isGoogleAccountFound outside ---------------------------------------");
        Account[] as = accountManager.getAccounts();
        for (Account account : as) {
            if (account.type.equalsIgnoreCase("com.google")) {
                isAdded = true;
                gmail = account.name;
                break;
            } else gmail = null;
        }
        Log.d("isGoogleAccountFound", "isGoogleAccountFound outside1111 ---------------------------------------");
        if (gmail == null) {
            Log.d("gmail account is null", "ghgh");
            Log.d("isGoogleAccountFound", "isGoogleAccountFound outside1111111111 ---------------------------------------");
        } else {
            isAdded = true;
            Log.d("isGoogleAccountFound", "trueeeeuuueuue ---------------------------------------");
        }

        return isAdded;

    }

    /**
     * Each handled case updates its static flag and, on Android M and later, asks for the next
     * permission still missing, so one answer moves the chain on in the order record audio,
     * location, accounts, storage. Any missing permission earlier in that order is asked for
     * before the later ones.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        System.out.println("on request permission result...");

        NLog.i("NazaraUnityActivity onRequestPermissionsResult requestCode " + requestCode);

        switch (requestCode) {

            // Granting GET_ACCOUNTS also connects the games client when a Google account is
            // present, and then asks for storage if it is missing.
            case MY_PERMISSIONS_REQUEST_GET_ACCOUNTS:
                // If request is cancelled, the result arrays are empty.

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    {
                        Log.d("PERMISSION", "PERMISSION GRANTEDX ---------------------------------------");

                        if (isGoogleAccountFound()) {
                            Log.d("PERMISSION", "PERMISSION GRANTEDXbnhjjj ---------------------------------------");

                            mGoogleApiClient.connect();

                        }
                        // onStart derives this flag from GET_ACCOUNTS too.
                        Contact_permission_denied = true;
                        Log.d("Permission Granted", "GET_ACCOUNTS Granted==========");

                        // Permission Granted
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Log.d("Storage permission", "Permission++++++++++++++++++++++++");
                            int storagepermission = ContextCompat.checkSelfPermission(AppActivity.getInstance(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (storagepermission != PackageManager.PERMISSION_GRANTED) {
                                Log.d("isGoogleAccountFound1", "PREVIOUS");
                                ActivityCompat.requestPermissions(AppActivity.getInstance(),
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_GET_STORAGE);
                            }
                        }

                    }

                } else {
                    // A refusal still moves on to the storage request, then marks the accounts
                    // flag false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Log.d("Storage permission", "Permission++++++++++++++++++++++++");
                        int storagepermission = ContextCompat.checkSelfPermission(AppActivity.getInstance(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (storagepermission != PackageManager.PERMISSION_GRANTED) {
                            Log.d("isGoogleAccountFound1", "PREVIOUS");
                            ActivityCompat.requestPermissions(AppActivity.getInstance(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_GET_STORAGE);
                        }
                    }
                    Contact_permission_denied = false;
                    Log.d("Permission denied", "GET_ACCOUNTS denied==========");

                }
                break;

            // Works like the record audio case but starts from accounts: it asks for GET_ACCOUNTS
            // if missing, otherwise for storage if missing, and both branches run the same step,
            // so a refused location still moves the chain on.
            case MY_PERMISSIONS_REQUEST_GET_LOCATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    {
                        Log.d("PERMISSION", "PERMISSION1 GRANTEDX ---------------------------------------");

                        // The account lookup here only chooses a log line.
                        if (isGoogleAccountFound()) {
                            Log.d("PERMISSION", "PERMISSION1 GRANTEDXbnhjjj ---------------------------------------");
                        }
                        // onStart derives this flag from ACCESS_FINE_LOCATION too.
                        Location_permission_denied = true;
                        Log.d("Permission granted", "GET_LOCATION granted==========");
                        // Permission Granted
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // system os is >= marshmallow
                            int contactpermission = ContextCompat.checkSelfPermission(AppActivity.getInstance(),
                                    GET_ACCOUNTS);
                            int storagepermission = ContextCompat.checkSelfPermission(AppActivity.getInstance(),
                                    WRITE_EXTERNAL_STORAGE);
                            if (contactpermission == PackageManager.PERMISSION_DENIED) {
                                if (ContextCompat.checkSelfPermission(AppActivity.getInstance(), GET_ACCOUNTS)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    {
                                        Log.d("isGoogleAccountFound1", "PREVIOUS");
                                        ActivityCompat.requestPermissions(AppActivity.getInstance(),
                                                new String[]{GET_ACCOUNTS},
                                                MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);

                                    }
                                }
                            } else if (storagepermission == PackageManager.PERMISSION_DENIED) {
                                if (ContextCompat.checkSelfPermission(AppActivity.getInstance(), WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    Log.d("isGoogleAccountFound1", "PREVIOUS");
                                    ActivityCompat.requestPermissions(AppActivity.getInstance(),
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            MY_PERMISSIONS_REQUEST_GET_STORAGE);
                                }
                            }


                        }

                    }

                } else {
                    // A refusal leaves Location_permission_denied as it was until the next onStart
                    // refreshes it.
                    Log.d("Permission denied", "GET_LOCATION denied==========");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // We don't have permission, let's ask the user
                        int contactpermission = ContextCompat.checkSelfPermission(AppActivity.getInstance(),
                                GET_ACCOUNTS);
                        int storagepermission = ContextCompat.checkSelfPermission(AppActivity.getInstance(),
                                WRITE_EXTERNAL_STORAGE);


                        if (contactpermission == PackageManager.PERMISSION_DENIED) {
                            if (ContextCompat.checkSelfPermission(AppActivity.getInstance(), GET_ACCOUNTS)
                                    != PackageManager.PERMISSION_GRANTED) {
                                {
                                    Log.d("isGoogleAccountFound1", "PREVIOUS");
                                    ActivityCompat.requestPermissions(AppActivity.getInstance(),
                                            new String[]{GET_ACCOUNTS},
                                            MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);
                                }
                            }
                        } else if (storagepermission == PackageManager.PERMISSION_DENIED) {
                            if (ContextCompat.checkSelfPermission(AppActivity.getInstance(), WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                Log.d("isGoogleAccountFound1", "PREVIOUS");
                                ActivityCompat.requestPermissions(AppActivity.getInstance(),
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_GET_STORAGE);
                            }
                        }

                    }
                }

                break;
            // Start of the longest chain; the granted and refused branches run the same ordered
            // check of location, accounts and storage, but only the granted branch updates
            // Record_audio_permission.
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    {
                        Log.d("PERMISSION3", "PERMISSION1 GRANTEDX ---------------------------------------");

                        if (isGoogleAccountFound()) {
                            Log.d("PERMISSION3", "PERMISSION1 GRANTEDXbnhjjj ---------------------------------------");
                        }
                        Record_audio_permission = true;
                        Log.d("Permission granted", "RECORD_AUDIO granted==========");
                        // Permission Granted
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int locationpermission = ContextCompat.checkSelfPermission(AppActivity.getInstance(),
                                    Manifest.permission.ACCESS_FINE_LOCATION);
                            int contactpermission = ContextCompat.checkSelfPermission(AppActivity.getInstance(),
                                    Manifest.permission.GET_ACCOUNTS);
                            int storagepermission = ContextCompat.checkSelfPermission(AppActivity.getInstance(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

                            // The inner check repeats the same test. Only the first missing
                            // permission, in the order location, accounts, storage, is requested
                            // here. The rest follow from that permission's own result case.
                            if (locationpermission == PackageManager.PERMISSION_DENIED) {

                                if (ContextCompat.checkSelfPermission(AppActivity.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    {

                                        Log.d("isGoogleAccountFound1", "PREVIOUS");
                                        ActivityCompat.requestPermissions(AppActivity.getInstance(),
                                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                MY_PERMISSIONS_REQUEST_GET_LOCATION);
                                    }
                                }
                            } else if (contactpermission == PackageManager.PERMISSION_DENIED) {
                                if (ContextCompat.checkSelfPermission(AppActivity.getInstance(), GET_ACCOUNTS)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    {
                                        Log.d("isGoogleAccountFound1", "PREVIOUS");
                                        ActivityCompat.requestPermissions(AppActivity.getInstance(),
                                                new String[]{GET_ACCOUNTS},
                                                MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);
                                    }

                                }
                            } else if (storagepermission == PackageManager.PERMISSION_DENIED) {
                                if (ContextCompat.checkSelfPermission(AppActivity.getInstance(), WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    Log.d("isGoogleAccountFound1", "PREVIOUS");
                                    ActivityCompat.requestPermissions(AppActivity.getInstance(),
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            MY_PERMISSIONS_REQUEST_GET_STORAGE);
                                }
                            }
                        }
                        System.out.print("Call jni function");

                    }

                } else {
                    // A refusal leaves Record_audio_permission as it was; onStart refreshes it
                    // next time.
                    System.out.print("Call jni function==========");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        // We don't have permission, let's ask the user
                        int locationpermission = ContextCompat.checkSelfPermission(AppActivity.getInstance(),
                                Manifest.permission.ACCESS_FINE_LOCATION);
                        int contactpermission = ContextCompat.checkSelfPermission(AppActivity.getInstance(),
                                Manifest.permission.GET_ACCOUNTS);
                        int storagepermission = ContextCompat.checkSelfPermission(AppActivity.getInstance(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (locationpermission == PackageManager.PERMISSION_DENIED) {

                            if (ContextCompat.checkSelfPermission(AppActivity.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED) {
                                {

                                    Log.d("isGoogleAccountFound1", "PREVIOUS");
                                    ActivityCompat.requestPermissions(AppActivity.getInstance(),
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                            MY_PERMISSIONS_REQUEST_GET_LOCATION);
                                }
                            }
                        } else if (contactpermission == PackageManager.PERMISSION_DENIED) {
                            if (ContextCompat.checkSelfPermission(AppActivity.getInstance(), GET_ACCOUNTS)
                                    != PackageManager.PERMISSION_GRANTED) {
                                {
                                    Log.d("isGoogleAccountFound1", "PREVIOUS");
                                    ActivityCompat.requestPermissions(AppActivity.getInstance(),
                                            new String[]{GET_ACCOUNTS},
                                            MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);
                                }

                            }
                        } else if (storagepermission == PackageManager.PERMISSION_DENIED) {
                            if (ContextCompat.checkSelfPermission(AppActivity.getInstance(), WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                Log.d("isGoogleAccountFound1", "PREVIOUS");
                                ActivityCompat.requestPermissions(AppActivity.getInstance(),
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_GET_STORAGE);
                            }
                        }

                    }
                }

                break;
            // End of the chain: no further permission is asked for. A refusal leaves
            // Media_permission_denied unchanged until the next onStart.
            case MY_PERMISSIONS_REQUEST_GET_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    {
                        Log.d("PERMISSION2", "PERMISSION1 GRANTEDX ---------------------------------------");

                        if (isGoogleAccountFound()) {
                            Log.d("PERMISSION2", "PERMISSION1 GRANTEDXbnhjjj ---------------------------------------");
                        }
                        Media_permission_denied = true;
                        Log.d("Permission granted", "EXTERNAL_STORAGE granted==========");

                    }

                } else {
                    Log.d("Permission denied", "EXTERNAL_STORAGE denied==========");
                }
                break;
        }
    }

}
