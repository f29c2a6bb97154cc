/*
 * Tests FacebookAD against the Facebook stub: preloading on init, one bottom-centred banner at a
 * time, banner fallback across placement ids with a no-ad callback, and interstitial and rewarded
 * show-and-reload cycles. NO_FILL_PLACEMENT_IDS is static and outlives a test, so each test starts
 * with every placement filling, and failures are forced by adding placement ids to it. Counting
 * logs under the tag "FaceBook" checks steps that never reach the listener.
 */
package org.cocos2dx.javascript.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.RewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

public class FacebookADTest extends AdTestCase {
    /**
     * These must match the wrapper's placement ids in order, or the forced no-fills miss and the
     * fallback tests fill at once.
     */
    private static final List<String> BANNER_IDS = ids("YOUR_FB_BANNER_PLACEMENT_ID_");
    private static final List<String> INTER_IDS = ids("YOUR_FB_INTER_PLACEMENT_ID_");

    @Before
    public void fillAll() {
        AdError.NO_FILL_PLACEMENT_IDS.clear();
    }

    private static long logged(String text) {
        return logged("FaceBook", text);
    }

    @Test
    public void initPreloadsRewardAndInterAndAddsTheBannerContainer() {
        FacebookAD.initAD(activity, frame, this);
        // Init adds only the empty container; the loads answer later, so nothing is ready before
        // idle.
        assertEquals(0, container().getChildCount());
        assertFalse(FacebookAD.isRewardReady() || FacebookAD.isInterReady());
        idle();
        // One log for the rewarded load and one for the interstitial load.
        assertEquals(2, logged("is loaded and ready to be displayed!"));
        assertTrue(FacebookAD.isRewardReady());
        assertTrue(FacebookAD.isInterReady());
    }

    @Test
    public void showBannerAdPutsOneBannerInTheContainerAndHideBannerAdHidesIt() {
        FacebookAD.initAD(activity, frame, this);
        FacebookAD.showBannerAd(() -> noAd++);
        idle();
        AdView first = (AdView) container().getChildAt(0);
        assertEquals(AdSize.BANNER_HEIGHT_50, first.getAdSize());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) first.getLayoutParams();
        assertEquals(1000, params.width);
        assertTrue(params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0
                && params.getRules()[RelativeLayout.CENTER_IN_PARENT] != 0);

        FacebookAD.showBannerAd(() -> noAd++);
        idle();
        // A second show replaces the banner rather than adding one: still one child, but a new
        // AdView.
        assertEquals(1, container().getChildCount());
        AdView second = (AdView) container().getChildAt(0);
        assertNotSame(first, second);
        FacebookAD.hideBannerAd();
        assertEquals(View.GONE, second.getVisibility());
        // noAd stays 0 because every id filled.
        assertEquals(0, noAd);
    }

    @Test
    public void bannerGivesNoAdWhenAllIdsFailEvenWithoutCallbackThenStartsAgainAndFallsBack() {
        FacebookAD.initAD(activity, frame, this);
        // Every banner id fails, so the test expects the no-ad callback exactly once after idle.
        AdError.NO_FILL_PLACEMENT_IDS.addAll(BANNER_IDS);
        FacebookAD.showBannerAd(() -> noAd++);
        idle();
        assertEquals(1, noAd);
        // Test expects a null callback not to throw and no banner to be added.
        FacebookAD.showBannerAd(null);
        idle();
        assertEquals(0, container().getChildCount());

        ShadowLog.clear();
        // Now only the first id fails: after the clear the test expects one loadBannerAd log and a
        // banner with the second id, while noAd stays 1.
        AdError.NO_FILL_PLACEMENT_IDS.retainAll(BANNER_IDS.subList(0, 1));
        FacebookAD.showBannerAd(() -> noAd++);
        idle();
        assertEquals(1, noAd);
        assertEquals(1, logged("loadBannerAd"));
        assertEquals(BANNER_IDS.get(1), ((AdView) container().getChildAt(0)).getPlacementId());
    }

    @Test
    public void interstitialShowsOnceLoadedAndIsReplacedAfterDismissal() {
        FacebookAD.initAD(activity, frame, this);
        idle();
        assertTrue(FacebookAD.isInterReady());
        FacebookAD.showInterAd();
        assertEquals(1, logged("Interstitial ad displayed."));
        assertEquals(1, logged("Interstitial ad dismissed."));
        idle();
        assertTrue(FacebookAD.isInterReady());
    }

    @Test
    public void interstitialStepsThroughIdsAndRestsUntilAsked() {
        // Every interstitial id fails; after idle the test expects two failure logs and then no
        // further attempt by itself.
        AdError.NO_FILL_PLACEMENT_IDS.addAll(INTER_IDS);
        FacebookAD.initAD(activity, frame, this);
        idle();
        assertEquals(2, logged("Interstitial ad failed to load"));

        // With the second id now filling, isInterReady still answers false but is expected to
        // start loading again; after idle one more failure is logged and then the ad is ready.
        AdError.NO_FILL_PLACEMENT_IDS.remove(INTER_IDS.get(1));
        assertFalse(FacebookAD.isInterReady());
        idle();
        assertEquals(3, logged("Interstitial ad failed to load"));
        assertTrue(FacebookAD.isInterReady());
    }

    @Test
    public void rewardImpressionCompletionAndClickReachTheListenerThenANewOneLoads() {
        FacebookAD.initAD(activity, frame, this);
        idle();
        assertTrue(FacebookAD.isRewardReady());
        // The stub plays the show synchronously and clicks once. The expected order is opened,
        // clicked, then a reward with key facebookAd and amount 0, and no OnRewardClosed.
        RewardedVideoAd.clickNextShow = true;
        FacebookAD.showReward();
        assertEquals(Arrays.asList("OnRewardOpened facebookAd", "OnRewardClicked facebookAd",
                "OnRewardCallback facebookAd 0"), calls);
        idle();
        assertTrue(FacebookAD.isRewardReady());

        // Test expects readiness to drop at once, with no idle in between.
        FacebookAD.destroyReward();
        assertFalse(FacebookAD.isRewardReady());
    }

    @Test
    public void showsBeforeTheLoadsFinishShowNothing() {
        FacebookAD.initAD(activity, frame, this);
        // Nothing has loaded yet, so both shows must do nothing, and the loads finishing during
        // idle must not show anything late either.
        FacebookAD.showInterAd();
        FacebookAD.showReward();
        idle();
        assertEquals(0, logged("Interstitial ad displayed."));
        assertTrue(calls.isEmpty());
    }
}
