/* Stand-in for the ad service's listener (the service is not rebuilt here): InterstitialAd calls it. */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
