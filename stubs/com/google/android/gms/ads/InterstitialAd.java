/*
 * Plain stand-in for Google Mobile Ads' InterstitialAd (play-services-ads), which no registry
 * here serves; an ad service is not rebuilt. No ad ever loads here, so isLoaded() stays false.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
