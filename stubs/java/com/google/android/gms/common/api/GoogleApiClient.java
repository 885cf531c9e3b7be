// Stand-in for Google Play services (Play Games, sign-in, Google+ share): it keeps only what the
// game calls and reaches no Google server.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;

/**
 * Connects when the device has a Google account. Without one, the failure's resolution lets the
 * player pick or add a Google account.
 */
public class GoogleApiClient {

    private static final String TAG = "GoogleApiClient";

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        /**
         * Only logs the name; the real builder records each added API for the client.
         */
        public Builder addApi(String api) {
            Log.d(TAG, "addApi " + api);
            return this;
        }

        public Builder addScope(String scope) {
            Log.d(TAG, "addScope " + scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    /**
     * Unlike the real client, which contacts Google Play services, this one succeeds only when a
     * com.google account exists at the time of the call; the result is posted to the main looper.
     */
    public void connect() {
        final boolean hasAccount = AccountManager.get(context).getAccountsByType("com.google").length > 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                connected = hasAccount;
                if (hasAccount) {
                    if (callbacks != null) {
                        callbacks.onConnected(null);
                    }
                } else if (failedListener != null) {
                    failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                            Auth.GoogleSignInApi.getSignInIntent(GoogleApiClient.this)));
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
