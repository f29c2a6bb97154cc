/*
 * Drives the three ad wrappers once under Robolectric, the way a game would, against the SDKs in
 * stubs/. It builds an Activity with a FrameLayout content view and a dynamic-proxy listener that
 * prints every callback. It initialises the AdMob, Facebook and Unity wrappers with them. For each
 * network it shows and hides the banner where there is one, prints interstitial and rewarded
 * readiness, and shows both. The stub SDKs post their load answers to the main looper, so idle()
 * between steps is what lets ads become ready and fixes the order of the printed lines.
 */
package org.cocos2dx.javascript.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The game's part, under Robolectric, with the stand-in SDKs of stubs/: hands its Activity,
 * FrameLayout and a listener that prints each call to the three wrappers, then shows what a game
 * shows. Run it with: mvn -q test -Dtest=AdExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    /**
     * Runs the tasks queued on the main looper; without it no stub load ever answers and nothing
     * becomes ready.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        // Routes android.util.Log output to stdout so the wrappers' logs interleave with the
        // printed lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        // One Proxy handler stands for every OnRewardListener method; args is null for no-argument
        // methods such as OnRewardClosed, and returning null suits their void results.
        GoogleAD.OnRewardListener listener = (GoogleAD.OnRewardListener) Proxy.newProxyInstance(
                AdExample.class.getClassLoader(), new Class<?>[]{GoogleAD.OnRewardListener.class},
                (proxy, method, args) -> {
                    System.out.println("listener: " + method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        GoogleAD.initAD(activity, frame, listener);
        FacebookAD.initAD(activity, frame, listener);
        UnityAd.init(activity, listener);
        // Until this idle the preload answers are still queued, so every readiness check would
        // print false.
        idle();

        System.out.println("== AdMob");
        // The Runnable is the no-ad callback; the tests see it run only once every banner id
        // fails, and with AdRequest.NO_FILL empty here it is not expected to print.
        GoogleAD.showBanner(() -> System.out.println("AdMob: no banner"));
        idle();
        GoogleAD.hideBanner();
        System.out.println("interstitial ready: " + GoogleAD.isInterReady());
        GoogleAD.showInter();
        System.out.println("rewarded ready: " + GoogleAD.isRewardReady());
        // Stub shows play through synchronously, so reward callbacks print at once; the idle after
        // them lets the replacement loads answer.
        GoogleAD.showReward();
        idle();

        System.out.println("== Facebook");
        FacebookAD.showBannerAd(() -> System.out.println("Facebook: no banner"));
        idle();
        FacebookAD.hideBannerAd();
        System.out.println("interstitial ready: " + FacebookAD.isInterReady());
        FacebookAD.showInterAd();
        System.out.println("rewarded ready: " + FacebookAD.isRewardReady());
        FacebookAD.showReward();
        idle();

        System.out.println("== Unity");
        System.out.println("interstitial ready: " + UnityAd.isInterstitialAdReady());
        UnityAd.showInterstitialAd();
        System.out.println("rewarded ready: " + UnityAd.isRewardReady());
        UnityAd.showRewardVideoAd();
        idle();
    }
}
