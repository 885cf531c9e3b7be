/*
 * Drives AppActivity under Robolectric, started from the launcher intent, and checks what it does
 * with the permission prompts, the ad SDK and the Play services client. Most tests call launch()
 * and then act through the activity's methods, its callbacks or the controller. They read the
 * outcome from three places: static AppActivity fields, messages logged under the tags NSDK and
 * Games, and stdout lines prefixed "game: ", which gameEvents() collects. Play Games connects only
 * when the shadow AccountManager holds a com.google account, so a test adds one before or after
 * launch to choose the success path or the failure path.
 */
package org.cocos2dx.cpp;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.GET_ACCOUNTS;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** What the game does through AppActivity, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * The shadow of this application grants permissions and holds accounts for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captures System.out so gameEvents() can read the event lines sent toward the game's native
     * side.
     */
    private final ByteArrayOutputStream stdout = new ByteArrayOutputStream();
    /**
     * Kept so tearDown can put it back; otherwise later test classes would keep printing into this
     * buffer.
     */
    private final PrintStream originalOut = System.out;
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() {
        // Autoflush is on so each println reaches the buffer at once, before gameEvents() reads
        // it.
        System.setOut(new PrintStream(stdout, true));
        // These fields are static and outlive each activity, so one test's sign-in or ad state
        // would otherwise leak into the next.
        AppActivity.isGooglePlusSign = false;
        AppActivity.mSignInClicked = false;
        AppActivity.isLeaderBoard = false;
        AppActivity.isAcheivement = false;
        AppActivity.isInterstitialAdOpened = false;
    }

    @After
    public void tearDown() {
        System.setOut(originalOut);
    }

    private void launch() {
        // The launcher intent for this package starts the activity the way the home screen would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate and resume, and makes the activity visible.
        controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        // Runs the work posted to the main looper, such as the result that GoogleApiClient.connect
        // posts, so tests read state after it.
        idle();
        activity = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void addAccount(String type) {
        // GoogleApiClient.connect only looks for accounts of type com.google, so any other type
        // leaves the client failing to connect.
        shadowOf(AccountManager.get(app)).addAccount(new Account("player@example.com", type));
    }

    /** What the game's native side received, in order. */
    private List<String> gameEvents() {
        List<String> events = new ArrayList<>();
        // Collects the lines in order; lines without the prefix are dropped.
        for (String line : stdout.toString().split("\n")) {
            if (line.startsWith("game: ")) {
                // substring(6) removes the six characters of "game: ", so "game: onVideoPlayed"
                // becomes "onVideoPlayed".
                events.add(line.substring(6));
            }
        }
        // Clearing the buffer makes the next call return only later events, so calling once right
        // after launch drops the launch's own events.
        stdout.reset();
        return events;
    }

    /** The messages logged under tag that match regex, in order. */
    private static List<String> logs(String tag, String regex) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // String.matches needs the whole message to match, so "submitScore .* 7" matches
            // "submitScore leaderboard_highscore 7" but not a longer line.
            if (item.msg.matches(regex)) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    private ShadowActivity.IntentForResult nextStarted() {
        // Takes the next activity started for a result and removes it from the queue; gives null
        // once none are left.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private String lastDialogMessage() {
        // Reads the most recent AlertDialog shown during this test.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void launchAsksPermissionThenInitsApiThenMediationWithBothCallbacks() {
        launch();
        // Each alternative is followed by a space, so only messages that begin with one of these
        // words are counted.
        List<String> chain = logs("NSDK", "(===== onAskPermission|==== Success|Mediation.init) .*");
        assertEquals(3, chain.size());
        assertTrue(chain.get(0).startsWith("===== onAskPermission"));
        assertTrue(chain.get(1).startsWith("==== Success"));
        // The logged line carries the activity and both callbacks, so this equality proves
        // Mediation.init got these same objects.
        assertEquals("Mediation.init " + activity + " " + activity.videoCallback + " "
                + activity.interstitialCallback, chain.get(2));
    }

    @Test
    public void acquisitionSourceComesFromTheInstallReferrer() {
        launch();
        // With no referrer broadcast yet, the source stays "NULL".
        assertEquals("NULL", AppActivity.acquisitionSource);

        sendReferrer("utm_medium=cpc");
        launch();
        // A referrer without utm_source still leaves "NULL".
        assertEquals("NULL", AppActivity.acquisitionSource);

        sendReferrer("utm_source=google&utm_medium=cpc");
        launch();
        // The value of utm_source becomes the source, read on the fresh launch.
        assertEquals("google", AppActivity.acquisitionSource);
    }

    private void sendReferrer(String referrer) {
        // setPackage limits the broadcast to this app's receivers; idle() then delivers it.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", referrer));
        idle();
    }

    @Test
    public void permissionFlagsAreReadOnEachStart() {
        shadowOf(app).grantPermissions(RECORD_AUDIO, ACCESS_FINE_LOCATION, GET_ACCOUNTS);
        launch();
        // Each of these flags is true when its permission is granted, whatever its name says.
        assertTrue(AppActivity.Record_audio_permission && AppActivity.Location_permission_denied
                && AppActivity.Contact_permission_denied);
        assertFalse(AppActivity.Media_permission_denied);
        // onPermissionDenied() is true while any of the four permissions is missing; here storage
        // is.
        assertTrue(AppActivity.onPermissionDenied());

        controller.pause().stop();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The restart re-reads the grants, so storage, granted while stopped, now counts.
        controller.restart().resume();
        assertFalse(AppActivity.onPermissionDenied());
    }

    @Test
    public void locationGrantAfterStartWithoutItLeavesNothingDenied() {
        shadowOf(app).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, GET_ACCOUNTS);
        launch();
        assertFalse(AppActivity.Location_permission_denied);
        assertTrue(AppActivity.Contact_permission_denied);

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // A location result re-reads the grants, so location counts although it was missing at
        // start.
        result(AppActivity.MY_PERMISSIONS_REQUEST_GET_LOCATION, PERMISSION_GRANTED);
        assertFalse(AppActivity.onPermissionDenied());
    }

    private void result(int requestCode, int... grantResults) {
        // Calls the handler directly with no permission names; passing no grant results stands for
        // a cancelled prompt.
        activity.onRequestPermissionsResult(requestCode, new String[0], grantResults);
    }

    /** The one permission prompt that the last result opened. */
    private Intent assertPrompt(String permission, int requestCode) {
        ShadowActivity.IntentForResult prompt = nextStarted();
        // Each prompt must ask for exactly one permission, under the given request code.
        assertArrayEquals(new String[]{permission},
                prompt.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        assertEquals(requestCode, prompt.requestCode);
        // A single result must open no second prompt.
        assertNull(nextStarted());
        return prompt.intent;
    }

    /** Answers a prompt as the system does; no grant results is a cancel. */
    private void answer(Intent prompt, int... grantResults) {
        String[] names = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Only a grant changes the shadow's permissions, so checkSelfPermission agrees with the
        // answer.
        if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(names);
        }
        // A cancel returns empty names and empty results, as the system does for a dismissed
        // prompt.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, grantResults.length > 0 ? names : new String[0])
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grantResults));
    }

    @Test
    public void grantsSetTheirFlagsAndPromptTheNextPermission() {
        addAccount("com.google");
        launch();
        // Dropping the connection made at launch lets the test see the reconnect that the accounts
        // grant brings.
        AppActivity.mGoogleApiClient.disconnect();
        AppActivity.mGPConnected = false;
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // The chain runs audio, then location, then accounts, then storage.
        result(AppActivity.MY_PERMISSIONS_REQUEST_RECORD_AUDIO, PERMISSION_GRANTED);
        assertTrue(AppActivity.Record_audio_permission);

        answer(assertPrompt(ACCESS_FINE_LOCATION, AppActivity.MY_PERMISSIONS_REQUEST_GET_LOCATION), PERMISSION_GRANTED);
        assertTrue(AppActivity.Location_permission_denied);

        answer(assertPrompt(GET_ACCOUNTS, AppActivity.MY_PERMISSIONS_REQUEST_GET_ACCOUNTS), PERMISSION_GRANTED);
        assertTrue(AppActivity.Contact_permission_denied);
        // The connection result is posted, so it arrives only after idle().
        idle();
        assertTrue(AppActivity.mGPConnected);

        answer(assertPrompt(WRITE_EXTERNAL_STORAGE, AppActivity.MY_PERMISSIONS_REQUEST_GET_STORAGE), PERMISSION_GRANTED);
        assertTrue(AppActivity.Media_permission_denied);
        // Storage is the last permission, so its answer opens nothing further.
        assertNull(nextStarted());
        assertFalse(AppActivity.onPermissionDenied());
    }

    @Test
    public void denialsAndCancelsPromptTheNextPermission() {
        launch();
        // Discards the sign-in screen that the failed connection opened at launch, so assertPrompt
        // sees only permission prompts.
        nextStarted();
        // No grant results: a cancel also moves on to the next permission.
        result(AppActivity.MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        answer(assertPrompt(ACCESS_FINE_LOCATION, AppActivity.MY_PERMISSIONS_REQUEST_GET_LOCATION), PERMISSION_DENIED);
        answer(assertPrompt(GET_ACCOUNTS, AppActivity.MY_PERMISSIONS_REQUEST_GET_ACCOUNTS));
        answer(assertPrompt(WRITE_EXTERNAL_STORAGE, AppActivity.MY_PERMISSIONS_REQUEST_GET_STORAGE), PERMISSION_DENIED);
        assertNull(nextStarted());
        // Nothing was granted, so denial is reported.
        assertTrue(AppActivity.onPermissionDenied());
    }

    @Test
    public void resultsSkipPermissionsAlreadyGranted() {
        // Location and accounts start granted, so the chain must skip them.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, GET_ACCOUNTS);
        launch();
        nextStarted();
        result(AppActivity.MY_PERMISSIONS_REQUEST_RECORD_AUDIO, PERMISSION_DENIED);
        // After audio is denied, the next prompt jumps to storage; this prompt is then cancelled.
        answer(assertPrompt(WRITE_EXTERNAL_STORAGE, AppActivity.MY_PERMISSIONS_REQUEST_GET_STORAGE));

        // Any result, even for a permission already granted, prompts the first one still missing,
        // here storage again.
        result(AppActivity.MY_PERMISSIONS_REQUEST_GET_LOCATION, PERMISSION_DENIED);
        assertPrompt(WRITE_EXTERNAL_STORAGE, AppActivity.MY_PERMISSIONS_REQUEST_GET_STORAGE);
    }

    @Test
    public void sdkFollowsTheLifecycleAndStopDisconnectsUntilStart() {
        addAccount("com.google");
        launch();
        assertTrue(AppActivity.mGoogleApiClient.isConnected());

        // Request code 0 is only passed on to the SDK's onActivityResult, which the log line
        // shows.
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        controller.pause().stop();
        // -1 is Activity.RESULT_OK; the SDK must see start, resume, the result, pause and stop in
        // this order.
        assertEquals(Arrays.asList("startSession " + activity, "onResume " + activity, "onActivityResult 0 -1",
                "onPause " + activity, "stopSession " + activity),
                logs("NSDK", "(startSession|onResume|onActivityResult|onPause|stopSession) .*"));
        // Stopping the activity disconnects the client.
        assertFalse(AppActivity.mGoogleApiClient.isConnected());

        controller.restart().resume();
        // Start reconnects; the connection lands after idle(), and only then does the score reach
        // the service.
        idle();
        activity.UpdateLeaderBoardScore(7);
        assertEquals(1, logs("Games", "submitScore .* 7").size());
    }

    @Test
    public void playGamesSignInWithAGoogleAccountConnects() {
        addAccount("com.google");
        launch();
        assertTrue(AppActivity.mGPConnected);
        // A successful connect sends exactly one event to the game.
        assertEquals(Arrays.asList("onGoogleSignInComplete"), gameEvents());
    }

    @Test
    public void playGamesSignInFailureOpensTheResolutionAndItsResultIsHandled() {
        launch();
        assertEquals(Arrays.asList("onGooglePopUpOpen"), gameEvents());
        // With no Google account the connection fails, and the sign-in resolution opens under
        // request code 9001.
        assertEquals(9001, nextStarted().requestCode);

        activity.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        // A cancelled sign-in shows the signin_other_error string in a dialog.
        assertEquals(app.getString(com.nazara.hrithiklovehero.R.string.signin_other_error), lastDialogMessage());

        addAccount("com.google");
        // A successful sign-in result connects again, now with an account present.
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        idle();
        assertTrue(AppActivity.mGPConnected);
    }

    @Test
    public void suspendedConnectionReconnects() {
        launch();
        addAccount("com.google");
        // A suspension triggers connect(), which succeeds now that an account exists.
        activity.onConnectionSuspended(1);
        idle();
        assertTrue(AppActivity.mGoogleApiClient.isConnected());
    }

    @Test
    public void signInCallsConnectPlayGames() {
        launch();
        // Launch had no Google account, so the client is not connected.
        assertFalse(activity.isGoogleplayStoreConnected());
        addAccount("com.google");
        for (Runnable signIn : new Runnable[]{activity::signInGP, activity::signIntoGooglePlayStore,
                activity::signInOnConnectionFailure}) {
            // Disconnecting before each call shows that each of the three methods connects again.
            AppActivity.mGoogleApiClient.disconnect();
            signIn.run();
            idle();
            assertTrue(activity.isGoogleplayStoreConnected());
        }

        AppActivity.mGoogleApiClient = null;
        // With the client gone this reports false and builds a new client, as the next line
        // checks.
        assertFalse(activity.isGoogleplayStoreConnected());
        assertNotNull(AppActivity.mGoogleApiClient);
    }

    @Test
    public void signOutDisconnects() {
        addAccount("com.google");
        launch();
        // Signs out of Play Games and drops the connection; one signOut call reaches the service.
        activity.signOut();
        assertFalse(AppActivity.mGoogleApiClient.isConnected());
        assertEquals(1, logs("Games", "signOut").size());

        activity.signIntoGooglePlayStore();
        idle();
        // For request 5001, a result code of 10001 leaves the client disconnected after the new
        // sign-in.
        activity.onActivityResult(5001, 10001, null);
        assertFalse(AppActivity.mGoogleApiClient.isConnected());
    }

    @Test
    public void leaderboardOpensWhenConnectedOrOnceAfterSignIn() {
        launch();
        nextStarted();
        // Sent while disconnected, this score never reaches the service: the final check finds one
        // submitScore only.
        activity.UpdateLeaderBoardScore(42);
        addAccount("com.google");
        activity.showLeaderBoard();
        // Asking while disconnected starts a sign-in; once it connects after idle(), the
        // leaderboard screen opens under request code 5001.
        idle();
        ShadowActivity.IntentForResult screen = nextStarted();
        assertEquals("leaderboard_highscore", screen.intent.getStringExtra("leaderboardId"));
        assertEquals(5001, screen.requestCode);
        activity.onConnectionSuspended(1);
        idle();
        // A later reconnect does not open the screen again, so the pending request is used once.
        assertNull(nextStarted());

        activity.showLeaderBoard();
        assertEquals("leaderboard_highscore", nextStarted().intent.getStringExtra("leaderboardId"));
        // Connected now, so the score is submitted at once.
        activity.UpdateLeaderBoardScore(42);
        assertEquals(Arrays.asList("submitScore leaderboard_highscore 42"), logs("Games", "submitScore.*"));
    }

    @Test
    public void achievementsOpenWhenConnectedOrOnceAfterSignIn() {
        launch();
        // Drops the sign-in screen opened at launch.
        nextStarted();
        addAccount("com.google");
        activity.showAchievement();
        idle();
        ShadowActivity.IntentForResult screen = nextStarted();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", screen.intent.getAction());
        assertEquals(5001, screen.requestCode);
        activity.onConnectionSuspended(1);
        idle();
        // As with the leaderboard, a reconnect does not reopen the achievements screen.
        assertNull(nextStarted());

        activity.showAchievement();
        assertEquals(5001, nextStarted().requestCode);
    }

    @Test
    public void unlockAchievementMapsOneToTenInOrder() {
        launch();
        // Disconnected, so this unlock is not sent.
        activity.unlockAchievement(1);
        addAccount("com.google");
        activity.signInGP();
        idle();
        // Indices 0 and 11 fall outside the mapping and send nothing; 1 to 10 each unlock one
        // achievement, in this order.
        for (int index = 0; index <= 11; index++) {
            activity.unlockAchievement(index);
        }
        assertEquals(Arrays.asList("unlock achievement_starter_player", "unlock achievement_pro_player",
                "unlock achievement_super_player", "unlock achievement_gods_love",
                "unlock achievement_full_potential", "unlock achievement_little_help",
                "unlock achievement_champion", "unlock achievement_heart_beat",
                "unlock achievement_heart_lover", "unlock achievement_the_great_ad"),
                logs("Games", "unlock.*"));
    }

    @Test
    public void googlePlusSignInAndSignOut() {
        launch();
        nextStarted();
        // Starts a sign-in screen under request code 9001 and marks a Google+ sign-in.
        activity.GooglePlusSignIn();
        assertEquals(9001, nextStarted().requestCode);
        assertTrue(AppActivity.isGooglePlusSign);

        // Disconnects the second client, mGoogleApiClientPlus, and sends one signOut.
        activity.gPlusSignOut();
        assertFalse(AppActivity.mGoogleApiClientPlus.isConnected());
        assertEquals(1, logs("Games", "signOut").size());
    }

    @Test
    public void shareStartsTheShareIntentWithTextAndUrl() {
        launch();
        nextStarted();
        // The plain share sends fixed text and URL; the share with a message uses the message and
        // the game's store page URL.
        activity.GoogleShare();
        ShadowActivity.IntentForResult share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals("Welcome to the Google+ platform.", share.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://developers.google.com/+/", share.intent.getDataString());

        activity.GoogleShareWithMessage("Beat my score");
        share = nextStarted();
        assertEquals("Beat my score", share.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://play.google.com/store/apps/details?id=com.nazara.hrithikherorun",
                share.intent.getDataString());
    }

    @Test
    public void rewardedVideoEventsReachTheGame() {
        launch();
        // Drains the events from launch so only the callbacks' events are compared.
        gameEvents();
        activity.videoCallback.onAdFinished(new HashMap<String, String>());
        activity.videoCallback.onClosed(new HashMap<String, String>());
        assertEquals(Arrays.asList("onVideoPlayed", "onVideoClosed"), gameEvents());
    }

    @Test
    public void interstitialCloseReachesTheGameOncePerOpenedAd() {
        launch();
        gameEvents();
        HashMap<String, String> map = new HashMap<>();
        activity.interstitialCallback.onClosed(map);
        // A close with no ad opened sends nothing.
        assertEquals(Arrays.asList(), gameEvents());
        activity.interstitialCallback.onAdOpened(map);
        activity.interstitialCallback.onClosed(map);
        activity.interstitialCallback.onClosed(map);
        // One open allows one close event; the second close is dropped.
        assertEquals(Arrays.asList("onInterstitialAdClosed"), gameEvents());
    }

    @Test
    public void accessPermissionInitsApiAndMediationAgain() {
        launch();
        // Clears the launch's log lines, so each count covers only this call.
        ShadowLog.clear();
        activity.accessPermission();
        assertEquals(1, logs("NSDK", "==== Success true.*").size());
        assertEquals(1, logs("NSDK", "Mediation.init " + activity + " .*").size());
    }

    @Test
    public void showAlertShowsTheVideoErrorDialog() {
        launch();
        activity.showAlert();
        // The dialog's text and title are fixed.
        assertEquals("There are no videos available at the moment, please try again later.", lastDialogMessage());
        assertEquals("Video Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void googleAccountFound() {
        launch();
        // With no accounts at all this is true; an account of another type makes it false, and
        // adding a Google account makes it true again.
        assertTrue(activity.isGoogleAccountFound());
        addAccount("com.example");
        assertFalse(activity.isGoogleAccountFound());
        addAccount("com.google");
        assertTrue(activity.isGoogleAccountFound());
    }
}
