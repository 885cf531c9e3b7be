/*
 * Starts AppActivity from the launcher intent and lets the main looper's posted work finish. It
 * then prints the state the start left in static fields and asserts only that getInstance returns
 * the launched activity and that a Play services client was built.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: what the launcher does, and what came up. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsTheGame() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Printed only for reading in the test output; nothing printed here is asserted.
        System.out.println("acquisition source: " + AppActivity.acquisitionSource);
        System.out.println("permissions: record audio " + AppActivity.Record_audio_permission
                + ", location " + AppActivity.Location_permission_denied
                + ", contacts " + AppActivity.Contact_permission_denied
                + ", storage " + AppActivity.Media_permission_denied);
        System.out.println("onPermissionDenied: " + AppActivity.onPermissionDenied());
        System.out.println("Play Games connected: " + AppActivity.mGPConnected);

        // The static instance must be the activity this launch created.
        assertSame(activity, AppActivity.getInstance());
        assertNotNull(AppActivity.mGoogleApiClient);
    }
}
