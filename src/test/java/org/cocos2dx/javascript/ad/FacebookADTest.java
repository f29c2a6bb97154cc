package org.cocos2dx.javascript.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.RewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookADTest {
    private Activity activity;
    private FrameLayout frame;
    private final RecordingListener listener = new RecordingListener();
    private int noAd;

    @Before
    public void setUp() {
        AdError.NO_FILL_PLACEMENT_IDS.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        activity.setContentView(frame);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RelativeLayout container() {
        return (RelativeLayout) frame.getChildAt(0);
    }

    private static long logged(String text) {
        return ShadowLog.getLogsForTag("FaceBook").stream().filter(l -> l.msg.contains(text)).count();
    }

    private static List<String> ids(String kind) {
        return Arrays.asList("YOUR_FB_" + kind + "_PLACEMENT_ID_1", "YOUR_FB_" + kind + "_PLACEMENT_ID_2",
                "YOUR_FB_" + kind + "_PLACEMENT_ID_3");
    }

    @Test
    public void initPreloadsRewardAndInterAndAddsTheBannerContainer() {
        FacebookAD.initAD(activity, frame, listener);
        assertEquals(1, frame.getChildCount());
        idle();
        assertTrue(FacebookAD.isRewardReady());
        assertTrue(FacebookAD.isInterReady());
    }

    @Test
    public void showBannerAdPutsOneBannerInTheContainerAndHideBannerAdHidesIt() {
        FacebookAD.initAD(activity, frame, listener);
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
        assertEquals(1, container().getChildCount());
        AdView second = (AdView) container().getChildAt(0);
        assertNotSame(first, second);
        FacebookAD.hideBannerAd();
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(0, noAd);
    }

    @Test
    public void bannerGivesNoAdWhenAllIdsFailEvenWithoutCallbackThenStartsAgainAndFallsBack() {
        FacebookAD.initAD(activity, frame, listener);
        AdError.NO_FILL_PLACEMENT_IDS.addAll(ids("BANNER"));
        FacebookAD.showBannerAd(() -> noAd++);
        idle();
        assertEquals(1, noAd);
        FacebookAD.showBannerAd(null);
        idle();
        assertEquals(0, container().getChildCount());

        AdError.NO_FILL_PLACEMENT_IDS.remove(ids("BANNER").get(2));
        FacebookAD.showBannerAd(() -> noAd++);
        idle();
        assertEquals(1, noAd);
        assertEquals(ids("BANNER").get(2), ((AdView) container().getChildAt(0)).getPlacementId());
    }

    @Test
    public void interstitialShowsOnceLoadedAndIsReplacedAfterDismissal() {
        FacebookAD.initAD(activity, frame, listener);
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
        AdError.NO_FILL_PLACEMENT_IDS.addAll(ids("INTER"));
        FacebookAD.initAD(activity, frame, listener);
        idle();
        assertEquals(2, logged("Interstitial ad failed to load"));

        AdError.NO_FILL_PLACEMENT_IDS.remove(ids("INTER").get(1));
        assertFalse(FacebookAD.isInterReady());
        idle();
        assertEquals(3, logged("Interstitial ad failed to load"));
        assertTrue(FacebookAD.isInterReady());
    }

    @Test
    public void rewardImpressionCompletionAndClickReachTheListenerThenANewOneLoads() {
        FacebookAD.initAD(activity, frame, listener);
        idle();
        assertTrue(FacebookAD.isRewardReady());
        RewardedVideoAd.clickNextShow = true;
        FacebookAD.showReward();
        assertEquals(Arrays.asList("OnRewardOpened facebookAd", "OnRewardClicked facebookAd",
                "OnRewardCallback facebookAd 0"), listener.calls);
        idle();
        assertTrue(FacebookAD.isRewardReady());

        FacebookAD.destroyReward();
        assertFalse(FacebookAD.isRewardReady());
    }

    @Test
    public void showsBeforeTheLoadsFinishShowNothing() {
        FacebookAD.initAD(activity, frame, listener);
        FacebookAD.showInterAd();
        FacebookAD.showReward();
        idle();
        assertEquals(0, logged("Interstitial ad displayed."));
        assertTrue(listener.calls.isEmpty());
    }
}
