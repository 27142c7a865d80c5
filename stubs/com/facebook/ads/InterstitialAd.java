// A stand-in for the Audience Network SDK, whose ad network these machines cannot reach: it serves no ad.
// isAdLoaded() stays false and show() shows nothing; a test may extend it with an ad of its own.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    protected InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }
}
