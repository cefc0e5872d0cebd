package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (stubs/): told when an interstitial opens and closes.
 */
public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
