/*
 * Shared base for the three wrapper tests. Before each test it builds a fresh Activity whose
 * content view is a FrameLayout. The test object itself is handed to a wrapper as its
 * OnRewardListener, and it appends each reward callback to calls as the method name followed by
 * its arguments, separated by spaces, so tests can compare whole sequences. Helpers drain the main
 * looper, reach the banner container a wrapper adds, count matching log lines and build numbered
 * ids.
 */
package org.cocos2dx.javascript.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game's part in the tests: its Activity and FrameLayout, and itself as the listener, which
 * records each call as "name args".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestCase implements GoogleAD.OnRewardListener {
    Activity activity;
    FrameLayout frame;
    /**
     * Entries keep callback order; OnBannerShow and OnBuy are not recorded.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Counts runs of the no-ad callbacks that the tests pass to banner shows.
     */
    int noAd;

    @Before
    public void createActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        activity.setContentView(frame);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tests expect a wrapper's init to add a RelativeLayout as the frame's first child; the cast
     * fails otherwise.
     */
    RelativeLayout container() {
        return (RelativeLayout) frame.getChildAt(0);
    }

    /**
     * Matches by substring, so a short text such as "is closed" counts every message that contains
     * it.
     */
    static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    /**
     * For example, ids("A_") gives A_1, A_2, A_3 in that order.
     */
    static List<String> ids(String prefix) {
        return Arrays.asList(prefix + 1, prefix + 2, prefix + 3);
    }

    @Override
    public void OnRewardLoaded() {
        calls.add("OnRewardLoaded");
    }

    @Override
    public void OnRewardLoadFailed(int errorCode) {
        calls.add("OnRewardLoadFailed " + errorCode);
    }

    @Override
    public void OnRewardOpened(String key) {
        calls.add("OnRewardOpened " + key);
    }

    @Override
    public void OnRewardCallback(String key, int amount) {
        calls.add("OnRewardCallback " + key + " " + amount);
    }

    @Override
    public void OnRewardClosed() {
        calls.add("OnRewardClosed");
    }

    @Override
    public void OnRewardClicked(String key) {
        calls.add("OnRewardClicked " + key);
    }

    @Override
    public void OnBannerShow() {
    }

    @Override
    public void OnBuy(int count) {
    }
}
