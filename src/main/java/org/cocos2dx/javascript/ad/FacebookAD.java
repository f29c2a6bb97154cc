/*
 * Loads and shows Facebook banner, interstitial and rewarded video ads through static state that
 * every method shares. initAD must run first: it stores the activity and listener, starts the
 * interstitial and rewarded loads, and builds a bottom-centered banner container inside the given
 * frame. Each format keeps an index into its own array of placement ids. When a load fails, the
 * index moves on and a new load starts with the next id; after the last id the index wraps to 0
 * and retrying stops until a later call starts a load. Rewarded clicks, impressions and
 * completions go to the shared GoogleAD.OnRewardListener under the key "facebookAd".
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class FacebookAD {

    private static String TAG = "FaceBook";
    /**
     * Identifies this network to the listener in every rewarded callback it forwards.
     */
    private static final String KEY = "facebookAd";
    /**
     * Set by initAD; the rewarded listener calls it with no null check, so initAD must run before
     * any rewarded ad can report back.
     */
    private static GoogleAD.OnRewardListener listener;
    private static RewardedVideoAd rewardedVideoAd;

    /**
     * Tried in order: rewardAdIndex picks the id that the next initFbRewardAd uses.
     */
    private static String[] rewardAdArr = {"YOUR_FB_REWARD_PLACEMENT_ID_1", "YOUR_FB_REWARD_PLACEMENT_ID_2",
            "YOUR_FB_REWARD_PLACEMENT_ID_3"};

    private static String[] bannerAdArr = {"YOUR_FB_BANNER_PLACEMENT_ID_1", "YOUR_FB_BANNER_PLACEMENT_ID_2",
            "YOUR_FB_BANNER_PLACEMENT_ID_3"};

    private static String[] interAdArr = {"YOUR_FB_INTER_PLACEMENT_ID_1", "YOUR_FB_INTER_PLACEMENT_ID_2",
            "YOUR_FB_INTER_PLACEMENT_ID_3"};

    /**
     * Newest banner made by loadBannerAd; each call replaces it, so hideBannerAd only reaches the
     * latest one.
     */
    private static AdView adView;

    /**
     * sActivity must be set before the three init calls, because each one builds ad objects or
     * views from it.
     */
    public static void initAD(Activity activity, FrameLayout frameLayout, GoogleAD.OnRewardListener onRewardListener) {
        sActivity = activity;
        listener = onRewardListener;
        initFbRewardAd();
        initFbInterAd();
        initBannerAd(frameLayout);
    }

    /**
     * Each index points at the id for the next load. With three ids, failures at 0 and 1 retry at
     * 1 and 2, and a failure at 2 wraps back to 0 without a retry.
     */
    private static int rewardAdIndex = 0;
    private static int bannerIdIndex = 0;
    private static int interIdIndex = 0;
    /**
     * True from the moment a load starts until onAdLoaded or onError; the isReady methods read it
     * so they don't start a second load.
     */
    private static boolean rewardAdLoading = false;
    private static boolean interAdLoading = false;

    /**
     * Builds a new 50-high banner with the current id on each call; the old view stays in the
     * container until this one loads.
     */
    private static void loadBannerAd(AdCallback callback) {
        // Instantiate an AdView object.
        adView = new AdView(sActivity, bannerAdArr[bannerIdIndex], AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Moves on to the next id; once all ids have failed in one pass, it resets to 0
                // and reports noAd, if a callback was given, instead of retrying.
                bannerIdIndex++;
                if (bannerIdIndex >= bannerAdArr.length) {
                    bannerIdIndex = 0;
                    if (callback != null) {
                        callback.noAd();
                    }
                } else {
                    Log.e(TAG, "loadBannerAd" + adError.getErrorMessage() + "retry" + bannerIdIndex);
                    loadBannerAd(callback);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clears and destroys any earlier banner so that only one is shown at the bottom
                // of the container.
                View shown = relativeLayout.getChildAt(0);
                // Skips the banner that has just loaded, so only a different, earlier AdView is
                // destroyed before it is swapped out.
                if (shown instanceof AdView && shown != adView) {
                    ((AdView) shown).destroy();
                }
                relativeLayout.removeAllViews();
                relativeLayout.addView(adView, adViewParams);
                Log.e(TAG, "banner load success");
            }

            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);
            }

            // Banners use the general listener, so this interstitial hook only logs here.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "banner dismiss");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        adView.loadAd();
    }

    /**
     * Each call starts a fresh load; nothing changes on screen until that load succeeds or noAd is
     * reported.
     */
    public static void showBannerAd(AdCallback callback) {
        loadBannerAd(callback);
    }

    /**
     * Hides and destroys the newest banner on the UI thread; the view stays attached until the
     * next successful load clears the container.
     */
    public static void hideBannerAd() {
        if (adView != null) {
            sActivity.runOnUiThread(() -> {
                adView.setVisibility(View.GONE);
                adView.destroy();
            });
        }
    }

    /**
     * Called once all banner ids have failed in a single pass.
     */
    public interface AdCallback {
        void noAd();
    }

    /**
     * Built once in initBannerAd and reused for every banner, so loadBannerAd needs initAD to have
     * run first.
     */
    private static RelativeLayout relativeLayout;
    private static RelativeLayout.LayoutParams adViewParams;

    private static void initBannerAd(FrameLayout frameLayout) {
        relativeLayout = new RelativeLayout(sActivity);
        frameLayout.addView(relativeLayout);
        // Width is a fixed 1000 pixels and height follows the ad; the rules place it centered and
        // at the bottom of the frame.
        adViewParams = new RelativeLayout.LayoutParams(1000, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    /**
     * Replaces interstitialAd with a new ad for the current id, attaches the listener, marks it
     * loading and starts the load.
     */
    private static void initFbInterAd() {
        interstitialAd = new InterstitialAd(sActivity, interAdArr[interIdIndex]);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
                // Releases the shown ad and starts a fresh load, so isInterReady can report true
                // again later.
                if (interstitialAd != null) {
                    interstitialAd.destroy();

                }
                initFbInterAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                interAdLoading = false;
                // A failure on the last id wraps to 0 without a retry; the next isInterReady call
                // sees the cleared flag and starts loading again.
                interIdIndex++;
                if (interIdIndex >= interAdArr.length) {
                    interIdIndex = 0;
                } else {
                    initFbInterAd();
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage() + "retry" + interIdIndex);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e(TAG, "Interstitial ad is loaded and ready to be displayed!");
                interAdLoading = false;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e(TAG, "Interstitial ad impression logged!");
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);

        // Set before loadAd so that an isInterReady call during the load does not start a parallel
        // one.
        interAdLoading = true;
        interstitialAd.loadAd();
    }


    private static InterstitialAd interstitialAd;

    /**
     * Needs initAD first. If no ad is loaded or loading, this starts a new load with the current id;
     * it returns false while none is loaded, so callers may poll it.
     */
    public static boolean isInterReady() {

        if (interstitialAd.isAdLoaded()) {
            return true;
        }
        if (!interAdLoading) {
            initFbInterAd();
        }
        return false;
    }

    /**
     * Does nothing when no ad is loaded; unlike isInterReady, it starts no load.
     */
    public static void showInterAd() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Set in initAD; used to build every ad and to post work to the UI thread.
     */
    private static Activity sActivity;

    /**
     * Same pattern as the interstitial: a new ad for the current id, then the flag, then the load.
     * Here the load is posted to the UI thread.
     */
    private static void initFbRewardAd() {

        // Instantiate the RewardedVideoAd object.
        rewardedVideoAd = new RewardedVideoAd(sActivity, rewardAdArr[rewardAdIndex]);

        // Create listeners for the Rewarded Video Ad
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                rewardAdLoading = false;
                // A failure on the last id wraps to 0 and stops; isRewardReady restarts the load
                // later because the flag is now false.
                rewardAdIndex++;
                if (rewardAdIndex >= rewardAdArr.length) {
                    rewardAdIndex = 0;
                } else {
                    Log.e(TAG, "Rewarded video ad failed to load: " + adError.getErrorMessage() + "retry" + rewardAdIndex);
                    initFbRewardAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.e(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                rewardAdLoading = false;

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded Video ad clicked callback
                Log.e(TAG, "Rewarded video ad clicked!");

                Bundle params = new Bundle();
                params.putString("ad_type", "rewarded_video");

                // Forwards the click under this network's key.
                listener.OnRewardClicked(KEY);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression
                Bundle params = new Bundle();
                params.putString("ad_type", "rewarded_video");

                Log.e(TAG, "Rewarded video ad impression logged!");

                // The SDK's impression is reported to the listener as the ad being opened.
                listener.OnRewardOpened(KEY);
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                Log.e(TAG, "Rewarded video completed!");

                // This SDK callback carries no amount, so the listener always gets 0 for Facebook
                // completions.
                listener.OnRewardCallback(KEY, 0);
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed; release it and load the next one.
                Log.e(TAG, "Rewarded video ad closed!");
                destroyReward();
                initFbRewardAd();
            }
        };
        rewardedVideoAd.setAdListener(rewardedVideoAdListener);

        rewardAdLoading = true;
        // The flag is set before the posted load runs, so isRewardReady calls made in between
        // already see a load in progress.
        sActivity.runOnUiThread(() -> rewardedVideoAd.loadAd());
    }

    /**
     * Needs initAD first. If no ad is loaded or loading, this starts a new load; it returns false
     * while none is loaded.
     */
    public static boolean isRewardReady() {

        if (rewardedVideoAd.isAdLoaded()) {
            return true;
        }
        if (!rewardAdLoading) {
            initFbRewardAd();
        }
        return false;
    }

    /**
     * Runs on the UI thread and does nothing when no ad is loaded; unlike isRewardReady, it starts
     * no load.
     */
    public static void showReward() {
        sActivity.runOnUiThread(() -> {
            if (rewardedVideoAd.isAdLoaded()) {
                rewardedVideoAd.show();
            }
        });

    }


    /**
     * The null check covers calls made before initAD; the destroyed object stays in the field
     * until initFbRewardAd replaces it.
     */
    public static void destroyReward() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
    }

}
