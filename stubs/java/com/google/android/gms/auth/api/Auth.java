// Stand-in for Google Play services (Play Games, sign-in, Google+ share): it keeps only what the
// game calls and reaches no Google server.
package com.google.android.gms.auth.api;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/** Google sign-in: its screen lets the player pick or add a Google account. */
public final class Auth {

    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    public static final class GoogleSignInApi {
        public static Intent getSignInIntent(GoogleApiClient client) {
            return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"},
                    null, null, null, null);
        }
    }
}
