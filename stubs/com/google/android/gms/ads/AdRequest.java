package com.google.android.gms.ads;

/** Stand-in for an AdMob ad request (see MobileAds): it asks for nothing. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
