// Stand-in for the Facebook Audience Network SDK, not the real one (see AdError): show() plays a
// loaded ad through: displayed, impression, dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void show() {
        if (loaded) {
            loaded = false;
            adListener.onInterstitialDisplayed(this);
            adListener.onLoggingImpression(this);
            adListener.onInterstitialDismissed(this);
        }
    }
}
