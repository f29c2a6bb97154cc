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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleADTest {
    private Activity activity;
    private FrameLayout frame;
    private final RecordingListener listener = new RecordingListener();
    private int noAd;

    @Before
    public void setUp() {
        AdRequest.NO_FILL.clear();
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
        return ShadowLog.getLogsForTag("adMob").stream().filter(l -> l.msg.contains(text)).count();
    }

    private static List<String> ids(String kind) {
        return Arrays.asList("YOUR_ADMOB_" + kind + "_UNIT_ID_1", "YOUR_ADMOB_" + kind + "_UNIT_ID_2",
                "YOUR_ADMOB_" + kind + "_UNIT_ID_3");
    }

    @Test
    public void initAddsContainerAndPreloadsInterAndReward() {
        GoogleAD.initAD(activity, frame, listener);
        assertEquals(1, frame.getChildCount());
        assertEquals(0, container().getChildCount());
        assertTrue(listener.calls.isEmpty());
        idle();
        assertEquals(Arrays.asList("OnRewardLoaded"), listener.calls);
        assertTrue(GoogleAD.isInterReady());
        assertTrue(GoogleAD.isRewardReady());
    }

    @Test
    public void showBannerPutsOneBannerBottomCentredAndHideBannerHidesIt() {
        GoogleAD.initAD(activity, frame, listener);
        GoogleAD.showBanner(() -> noAd++);
        idle();
        AdView first = (AdView) container().getChildAt(0);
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
        GoogleAD.initAD(activity, frame, listener);
        AdRequest.NO_FILL.addAll(ids("BANNER"));
        GoogleAD.showBanner(() -> noAd++);
        idle();
        assertEquals(1, noAd);
        assertEquals(0, container().getChildCount());

        AdRequest.NO_FILL.remove(ids("BANNER").get(2));
        GoogleAD.showBanner(() -> noAd++);
        idle();
        assertEquals(1, noAd);
        assertEquals(ids("BANNER").get(2), ((AdView) container().getChildAt(0)).getAdUnitId());
    }

    @Test
    public void interstitialShowsOnceLoadedAndLoadsAFreshOneAfterClose() {
        GoogleAD.initAD(activity, frame, listener);
        idle();
        assertTrue(GoogleAD.isInterReady());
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
        AdRequest.NO_FILL.addAll(ids("INTER"));
        GoogleAD.initAD(activity, frame, listener);
        idle();
        assertEquals(2, logged("InterstitialAd_onAdFailedToLoad"));

        AdRequest.NO_FILL.clear();
        GoogleAD.showInter();
        assertEquals(0, logged("showInter:"));
        idle();
        assertTrue(GoogleAD.isInterReady());
    }

    @Test
    public void rewardShowGivesOpenedRewardClosedThenPreloadsTheNext() {
        GoogleAD.initAD(activity, frame, listener);
        idle();
        assertTrue(GoogleAD.isRewardReady());
        GoogleAD.showReward();
        assertEquals(Arrays.asList("OnRewardLoaded", "OnRewardOpened adMob", "OnRewardCallback adMob 1",
                "OnRewardClosed"), listener.calls);
        assertFalse(GoogleAD.isRewardReady());
        idle();
        assertTrue(GoogleAD.isRewardReady());
    }

    @Test
    public void failedRewardLoadTellsTheListenerAndTriesTheNextId() {
        AdRequest.NO_FILL.addAll(ids("REWARD"));
        GoogleAD.initAD(activity, frame, listener);
        idle();
        assertEquals(Arrays.asList("OnRewardLoadFailed 3", "OnRewardLoadFailed 3"), listener.calls);

        listener.calls.clear();
        AdRequest.NO_FILL.remove(ids("REWARD").get(1));
        assertFalse(GoogleAD.isRewardReady());
        idle();
        assertEquals(Arrays.asList("OnRewardLoadFailed 3", "OnRewardLoaded"), listener.calls);
    }

    @Test
    public void showsBeforeTheLoadsFinishShowNothing() {
        GoogleAD.initAD(activity, frame, listener);
        GoogleAD.showInter();
        GoogleAD.showReward();
        idle();
        assertEquals(0, logged("showInter:"));
        assertEquals(Arrays.asList("OnRewardLoaded"), listener.calls);
    }
}
