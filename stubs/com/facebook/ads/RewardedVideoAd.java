// Stand-in for the Facebook Audience Network SDK, not the real one (see AdError): show() plays a
// loaded video through: impression, a click when clickNextShow is set, completed, closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    /** Makes the viewer of the next show click the ad; only a test or the example sets it. */
    public static boolean clickNextShow;

    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void show() {
        if (loaded) {
            loaded = false;
            adListener.onLoggingImpression(this);
            if (clickNextShow) {
                clickNextShow = false;
                adListener.onAdClicked(this);
            }
            adListener.onRewardedVideoCompleted();
            adListener.onRewardedVideoClosed();
        }
    }
}
