// Stand-in for the Facebook Audience Network SDK, not the real one (see AdError): what its
// interstitial and rewarded video share. Loaded lasts from a fill until the ad is shown or destroyed.
package com.facebook.ads;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    L adListener;
    boolean loaded;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdError.answer(this, placementId, adListener, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }
}
