/*
 * Tests UnityAd against the Unity stub. Each test clears the static NO_FILL set and initialises
 * the wrapper in @Before, so placements are ready from the start. It covers readiness,
 * interstitial shows, and rewarding only a video watched to the end, with a reload after each
 * show. Logs under the tag "UnityAd" check what the listener does not hear.
 */
package org.cocos2dx.javascript.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class UnityAdTest extends AdTestCase {

    @Before
    public void init() {
        UnityAds.NO_FILL.clear();
        UnityAd.init(activity, this);
    }

    private static long logged(String text) {
        return logged("UnityAd", text);
    }

    @Test
    public void initMakesThePlacementsReadyAndItsListenerHearsTheLoads() {
        // Ready without idle, since stub readiness depends only on initialize and its sets.
        assertTrue(UnityAd.isInterstitialAdReady());
        assertTrue(UnityAd.isRewardReady());
        UnityAds.load("rewardedVideo");
        idle();
        assertEquals(1, logged("onUnityAdsReadyrewardedVideo"));
    }

    @Test
    public void interstitialShowsWhenReadyElseLogsNotReady() {
        UnityAd.showInterstitialAd();
        // The show runs synchronously and calls no reward callback; the placement is ready again
        // after idle, which in the stub only a posted load can cause.
        assertEquals(1, logged("onUnityAdsFinishInterstitial"));
        assertTrue(calls.isEmpty());
        assertFalse(UnityAd.isInterstitialAdReady());
        idle();
        assertTrue(UnityAd.isInterstitialAdReady());

        // A no-fill placement is not ready: the show is skipped with a log, and the finish count
        // stays 1.
        UnityAds.NO_FILL.add("Interstitial");
        UnityAd.showInterstitialAd();
        assertEquals(1, logged("showInterstitialAd: no ready for show"));
        assertEquals(1, logged("onUnityAdsFinishInterstitial"));
    }

    @Test
    public void rewardWatchedToTheEndRewardsSkippedDoesNotAndEachIsLoadedAgain() {
        UnityAd.showRewardVideoAd();
        // The reward key is empty, hence the two spaces; the amount is 0.
        assertEquals(Arrays.asList("OnRewardCallback  0"), calls);
        assertFalse(UnityAd.isRewardReady());
        // Showing again before the reload answers adds nothing.
        UnityAd.showRewardVideoAd();
        assertEquals(1, calls.size());
        idle();
        assertTrue(UnityAd.isRewardReady());

        calls.clear();
        // A skipped video gives no reward but is still loaded again.
        UnityAds.skipNextShow = true;
        UnityAd.showRewardVideoAd();
        idle();
        assertTrue(calls.isEmpty());
        assertTrue(UnityAd.isRewardReady());
    }
}
