package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (stubs/): told when an interstitial closes.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
