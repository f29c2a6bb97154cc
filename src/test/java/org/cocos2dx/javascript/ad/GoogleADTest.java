/*
 * Tests GoogleAD against the AdMob stub: preloading on init, one bottom-centred banner at a time,
 * banner fallback across unit ids with a no-ad callback, and interstitial and rewarded
 * show-and-reload cycles. AdRequest.NO_FILL is static, so each test starts with every unit
 * filling, and failures are forced by adding unit ids to it. Unlike the Facebook wrapper, rewarded
 * load results reach the listener as OnRewardLoaded, or OnRewardLoadFailed with the stub's no-fill
 * code 3. Logs under the tag "adMob" check the other steps.
 */
package org.cocos2dx.javascript.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

public class GoogleADTest extends AdTestCase {
    private static final List<String> BANNER_IDS = ids("YOUR_ADMOB_BANNER_UNIT_ID_");

    @Before
    public void fillAll() {
        AdRequest.NO_FILL.clear();
    }

    private static long logged(String text) {
        return logged("adMob", text);
    }

    @Test
    public void initAddsContainerAndPreloadsInterAndReward() {
        GoogleAD.initAD(activity, frame, this);
        // Nothing is added or reported synchronously; the stub answers only on the looper.
        assertEquals(0, container().getChildCount());
        assertTrue(calls.isEmpty());
        assertFalse(GoogleAD.isRewardReady());
        idle();
        // Only the rewarded load reports to the listener; the interstitial's fill shows only
        // through isInterReady.
        assertEquals(Arrays.asList("OnRewardLoaded"), calls);
        assertTrue(GoogleAD.isInterReady());
        assertTrue(GoogleAD.isRewardReady());
    }

    @Test
    public void showBannerPutsOneBannerBottomCentredAndHideBannerHidesIt() {
        GoogleAD.initAD(activity, frame, this);
        GoogleAD.showBanner(() -> noAd++);
        idle();
        AdView first = (AdView) container().getChildAt(0);
        // In the stub BANNER is 320 by 50 dp, measured at that size.
        assertEquals(AdSize.BANNER, first.getAdSize());
        int[] rules = ((RelativeLayout.LayoutParams) first.getLayoutParams()).getRules();
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 && rules[RelativeLayout.CENTER_IN_PARENT] != 0);

        GoogleAD.showBanner(() -> noAd++);
        idle();
        assertEquals(1, container().getChildCount());
        AdView second = (AdView) container().getChildAt(0);
        assertNotSame(first, second);
        GoogleAD.hideBanner();
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(0, noAd);
    }

    @Test
    public void bannerGivesNoAdWhenAllIdsFailThenStartsAgainAtTheFirstAndFallsBack() {
        GoogleAD.initAD(activity, frame, this);
        // All three banner ids fail, so the test expects one no-ad callback and an empty
        // container.
        AdRequest.NO_FILL.addAll(BANNER_IDS);
        GoogleAD.showBanner(() -> noAd++);
        idle();
        assertEquals(1, noAd);
        assertEquals(0, container().getChildCount());

        ShadowLog.clear();
        // Only the first id still fails. The test expects one BannerOnAdFailedToLoad log after the
        // clear, a banner with the second id, and noAd still 1.
        AdRequest.NO_FILL.retainAll(BANNER_IDS.subList(0, 1));
        GoogleAD.showBanner(() -> noAd++);
        idle();
        assertEquals(1, noAd);
        assertEquals(1, logged("BannerOnAdFailedToLoad"));
        assertEquals(BANNER_IDS.get(1), ((AdView) container().getChildAt(0)).getAdUnitId());
    }

    @Test
    public void interstitialShowsOnceLoadedAndLoadsAFreshOneAfterClose() {
        GoogleAD.initAD(activity, frame, this);
        idle();
        assertTrue(GoogleAD.isInterReady());
        // The stub plays opened and closed synchronously, so the close log and a new load are
        // expected before idle; the ad is ready again only after it.
        GoogleAD.showInter();
        assertEquals(1, logged("showInter:"));
        assertEquals(1, logged("is closed"));
        assertFalse(GoogleAD.isInterReady());
        assertEquals(1, logged("inter ad is loading"));
        idle();
        assertTrue(GoogleAD.isInterReady());
    }

    @Test
    public void interstitialStepsThroughIdsRestsAndShowInterStartsALoad() {
        // Every interstitial id fails; the test expects two failure logs after idle.
        AdRequest.NO_FILL.addAll(ids("YOUR_ADMOB_INTER_UNIT_ID_"));
        GoogleAD.initAD(activity, frame, this);
        idle();
        assertEquals(2, logged("InterstitialAd_onAdFailedToLoad"));

        AdRequest.NO_FILL.clear();
        // With nothing loaded this shows nothing and logs no showInter: line, yet the test expects
        // it to start a load that fills after idle.
        GoogleAD.showInter();
        assertEquals(0, logged("showInter:"));
        idle();
        assertTrue(GoogleAD.isInterReady());
    }

    @Test
    public void rewardShowGivesOpenedRewardClosedThenPreloadsTheNext() {
        GoogleAD.initAD(activity, frame, this);
        idle();
        assertTrue(GoogleAD.isRewardReady());
        // Stub show runs synchronously: opened with key adMob, a reward of amount 1, closed, and
        // then not ready until the next load answers.
        GoogleAD.showReward();
        assertEquals(Arrays.asList("OnRewardLoaded", "OnRewardOpened adMob", "OnRewardCallback adMob 1",
                "OnRewardClosed"), calls);
        assertFalse(GoogleAD.isRewardReady());
        idle();
        assertTrue(GoogleAD.isRewardReady());
    }

    @Test
    public void failedRewardLoadTellsTheListenerAndTriesTheNextId() {
        List<String> rewardIds = ids("YOUR_ADMOB_REWARD_UNIT_ID_");
        AdRequest.NO_FILL.addAll(rewardIds);
        GoogleAD.initAD(activity, frame, this);
        idle();
        // Each of the three failing ids reports code 3 to the listener.
        assertEquals(Arrays.asList("OnRewardLoadFailed 3", "OnRewardLoadFailed 3", "OnRewardLoadFailed 3"), calls);

        calls.clear();
        // The second id now fills; after idle the test expects one more failure and then a load.
        AdRequest.NO_FILL.remove(rewardIds.get(1));
        assertFalse(GoogleAD.isRewardReady());
        idle();
        assertEquals(Arrays.asList("OnRewardLoadFailed 3", "OnRewardLoaded"), calls);
    }

    @Test
    public void showsBeforeTheLoadsFinishShowNothing() {
        GoogleAD.initAD(activity, frame, this);
        GoogleAD.showInter();
        GoogleAD.showReward();
        idle();
        assertEquals(0, logged("showInter:"));
        // Shows before loading do nothing; only the rewarded preload later reports.
        assertEquals(Arrays.asList("OnRewardLoaded"), calls);
    }
}
