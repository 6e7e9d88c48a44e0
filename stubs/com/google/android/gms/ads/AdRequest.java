/*
 * Plain stand-in for Google Mobile Ads' AdRequest (play-services-ads), which no registry here
 * serves; an ad service is not rebuilt. It carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
