// Stand-in for Google Play services (Play Games, sign-in, Google+ share): it keeps only what the
// game calls and reaches no Google server.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** A share: an ACTION_SEND intent with the type, the text and the content URL. */
public final class PlusShare {

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);
        private String type;
        private Uri contentUrl;

        public Builder(Context context) {
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Intent getIntent() {
            return intent.setDataAndType(contentUrl, type);
        }
    }
}
