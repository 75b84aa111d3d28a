/* Stand-in for the ads SDK's AdRequest, which no registry here serves: a request with nothing in it. */
package com.google.android.gms.ads;

public final class AdRequest {
    /**
     * This builder takes no settings, unlike the SDK's.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
