package org.cocos2dx.javascript.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UnityAdTest {
    private final RecordingListener listener = new RecordingListener();

    @Before
    public void setUp() {
        UnityAds.NO_FILL.clear();
        UnityAd.init(Robolectric.buildActivity(Activity.class).setup().get(), listener);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long logged(String text) {
        return ShadowLog.getLogsForTag("UnityAd").stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void initMakesThePlacementsReadyAndItsListenerHearsTheLoads() {
        assertTrue(UnityAd.isInterstitialAdReady());
        assertTrue(UnityAd.isRewardReady());
        UnityAds.load("rewardedVideo");
        idle();
        assertEquals(1, logged("onUnityAdsReadyrewardedVideo"));
    }

    @Test
    public void interstitialShowsWhenReadyElseLogsNotReady() {
        UnityAd.showInterstitialAd();
        assertEquals(1, logged("onUnityAdsFinishInterstitial"));
        assertFalse(UnityAd.isInterstitialAdReady());
        idle();
        assertTrue(UnityAd.isInterstitialAdReady());

        UnityAds.NO_FILL.add("Interstitial");
        UnityAd.showInterstitialAd();
        assertEquals(1, logged("showInterstitialAd: no ready for show"));
        assertEquals(1, logged("onUnityAdsFinishInterstitial"));
    }

    @Test
    public void rewardWatchedToTheEndRewardsSkippedDoesNotAndEachIsLoadedAgain() {
        UnityAd.showRewardVideoAd();
        assertEquals(Arrays.asList("OnRewardCallback  0"), listener.calls);
        assertFalse(UnityAd.isRewardReady());
        UnityAd.showRewardVideoAd();
        assertEquals(1, listener.calls.size());
        idle();
        assertTrue(UnityAd.isRewardReady());

        listener.calls.clear();
        UnityAds.skipNextShow = true;
        UnityAd.showRewardVideoAd();
        idle();
        assertEquals(Collections.emptyList(), listener.calls);
        assertTrue(UnityAd.isRewardReady());
    }
}
