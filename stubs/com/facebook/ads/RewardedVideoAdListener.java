// Stand-in for the Facebook Audience Network SDK, not the real one (see AdError).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
