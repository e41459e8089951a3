package com.google.android.gms.ads;

/** Stand-in for the ad service's request, made from its builder. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * This builder takes no settings and builds an empty request. The SDK's AdRequest.Builder
         * also accepts targeting options such as keywords.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
