/*
 * Loads and shows AdMob banner, interstitial and rewarded ads through static state. It also
 * declares OnRewardListener, which FacebookAD and UnityAd use as well. initAD must run first: it
 * stores the activity and listener, builds a bottom-centered container in the given frame, and
 * starts the interstitial and rewarded loads. Each format walks an array of ad unit ids. When a
 * load fails, the index moves to the next id and loading retries; a failure on the last id wraps
 * the index to 0 and retrying stops. The readiness checks restart a load when none is running, and
 * closing an interstitial or a rewarded ad starts loading its replacement.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class GoogleAD {

    private static final String TAG = "adMob";
    /**
     * Set by initAD; the rewarded load and show callbacks call it with no null check.
     */
    private static OnRewardListener mRewardListener;

    /**
     * Replaced with a new object each time loadInterAd runs.
     */
    private static InterstitialAd mInterstitialAd;
    private static String[] sBannerAdArr = {"YOUR_ADMOB_BANNER_UNIT_ID_1",
            "YOUR_ADMOB_BANNER_UNIT_ID_2",
            "YOUR_ADMOB_BANNER_UNIT_ID_3",
    };
    private static String[] sRewardAdArr = {"YOUR_ADMOB_REWARD_UNIT_ID_1",
            "YOUR_ADMOB_REWARD_UNIT_ID_2",
            "YOUR_ADMOB_REWARD_UNIT_ID_3",
    };

    private static String[] sInterAdArr = {"YOUR_ADMOB_INTER_UNIT_ID_1",
            "YOUR_ADMOB_INTER_UNIT_ID_2",
            "YOUR_ADMOB_INTER_UNIT_ID_3",
    };

    /**
     * Each index points at the id for the next load; a failure advances it and a failure on the
     * last id wraps it to 0.
     */
    private static int bannerAdIndex = 0;
    private static int rewardAdIndex = 0;
    private static int interAdIndex = 0;
    /**
     * Only the rewarded ad keeps its own loading flag; the interstitial asks the SDK through
     * isLoading instead.
     */
    private static boolean rewardAdLoading = false;


    /**
     * sActivity must be set first, because the container and both loads are built from it.
     */
    public static void initAD(Activity activity, FrameLayout frameWeb, OnRewardListener listener) {
        sActivity = activity;
        relativeLayout = new RelativeLayout(sActivity);
        frameWeb.addView(relativeLayout);
        // Unlike FacebookAD's fixed width, both sides wrap the banner's own size.
        adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mRewardListener = listener;
        loadInterAd();
        createAndLoadRewardedAd();
    }

    private static Activity sActivity;

    /**
     * In these files, FacebookAD calls OnRewardClicked, OnRewardOpened and OnRewardCallback,
     * UnityAd calls OnRewardCallback, and this class calls the load, open, reward and close
     * methods.
     */
    public interface OnRewardListener {

        void OnRewardLoaded();

        void OnRewardLoadFailed(int errorCode);

        void OnRewardOpened(String key);

        void OnRewardCallback(String key, int amount);

        void OnRewardClosed();

        void OnRewardClicked(String key);

        void OnBannerShow();

        void OnBuy(int count);

    }

    /**
     * Makes a new interstitial for the current id on each call and starts its load.
     */
    private static void loadInterAd() {
        mInterstitialAd = new InterstitialAd(sActivity);
        mInterstitialAd.setAdUnitId(sInterAdArr[interAdIndex]);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.e(TAG, "InterstitialAd  is closed");
                // A closed interstitial is replaced by a fresh one, so the next isInterReady can
                // become true.
                loadInterAd();
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "InterstitialAd_onAdLoaded: is ready");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // With three ids, failures at 0 and 1 retry at 1 and 2; a failure at 2 resets to 0
                // and stops.
                interAdIndex++;
                if (interAdIndex >= sInterAdArr.length) {
                    interAdIndex = 0;
                } else {
                    Log.e(TAG, "InterstitialAd_onAdFailedToLoad: " + errorCode + "retry" + interAdIndex);
                    loadInterAd();
                }
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * When nothing is loaded or loading, it reloads the existing object, so it retries that
     * object's id. After a full failed pass this is the last id, not index 0.
     */
    public static boolean isInterReady() {
        if (mInterstitialAd.isLoaded()) {
            Log.e(TAG, "inter ad is loaded");
            return true;
        }
        if (!mInterstitialAd.isLoading()) {
            Log.e(TAG, "inter ad is reload");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else {
            Log.e(TAG, "inter ad is loading");
        }

        return false;
    }

    /**
     * Builds a new RewardedAd for the current id on each call; public, and also called after each
     * close and failed load.
     */
    public static void createAndLoadRewardedAd() {
        rewardedAd = new RewardedAd(sActivity, sRewardAdArr[rewardAdIndex]);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                Log.e(TAG, "loadRewardAd");
                rewardAdLoading = false;
                mRewardListener.OnRewardLoaded();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.

                rewardAdLoading = false;
                // The listener hears about every failure, including ones followed by a retry. With
                // three failing ids it gets OnRewardLoadFailed three times, each time after the
                // retry has already started.
                rewardAdIndex++;
                if (rewardAdIndex >= sRewardAdArr.length) {
                    rewardAdIndex = 0;
                } else {
                    Log.e(TAG, "RewardLoadRewardAd" + errorCode + "retry" + rewardAdIndex);
                    createAndLoadRewardedAd();
                }
                mRewardListener.OnRewardLoadFailed(errorCode);

            }
        };
        // Set before loadAd so that isRewardReady during the load does not start another one.
        rewardAdLoading = true;
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Creates a new BANNER-sized view with the current id on each call; it appears only once
     * onAdLoaded puts it in the container.
     */
    private static void loadBannerAd(AdCallback callback) {
        adView = new AdView(sActivity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(sBannerAdArr[bannerAdIndex]);
        adView.setEnabled(false);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "BannerOnAdLoaded");
                // Swaps out and destroys any earlier banner so that the container holds only the
                // newest one.
                View shown = relativeLayout.getChildAt(0);
                // Leaves the banner that has just loaded alone and destroys only an earlier AdView
                // before the container is cleared.
                if (shown instanceof AdView && shown != adView) {
                    ((AdView) shown).destroy();
                }
                relativeLayout.removeAllViews();
                relativeLayout.addView(adView, adViewParams);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                bannerAdIndex++;
                if (bannerAdIndex >= sBannerAdArr.length) {
                    // The callback is used without a null check, so showBanner needs a non-null
                    // callback once every id can fail.
                    callback.noAd();
                    bannerAdIndex = 0;
                } else {
                    Log.e(TAG, "BannerOnAdFailedToLoad " + errorCode + "retry" + bannerAdIndex);
                    loadBannerAd(callback);
                }
            }

            @Override
            public void onAdOpened() {
                Log.e(TAG, "onAdOpened");
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "onAdClosed");
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public interface AdCallback {
        void noAd();
    }

    /**
     * Latest banner; hideBanner acts only on this one.
     */
    private static AdView adView;
    private static RelativeLayout relativeLayout;
    private static RelativeLayout.LayoutParams adViewParams;

    /**
     * Posts the load to the UI thread; every call creates and loads a new banner.
     */
    public static void showBanner(AdCallback callback) {
        Log.e(TAG, "showBanner");
        sActivity.runOnUiThread(() -> loadBannerAd(callback));
    }

    /**
     * Hides, disables and destroys the latest banner; it stays in the container until a later
     * banner loads and clears it.
     */
    public static void hideBanner() {
        Log.e(TAG, "hideBanner");
        sActivity.runOnUiThread(() -> {
            if (adView != null) {
                adView.setVisibility(View.GONE);
                adView.setEnabled(false);
                adView.destroy();
            }
        });
    }

    public static void showInter() {
        //广告都应该在UI线程中执行
        sActivity.runOnUiThread(() -> {
            // When nothing is loaded, this only starts a load if none is running and shows
            // nothing, so the caller must call again later.
            if (mInterstitialAd.isLoaded()) {
                //显示广告
                Log.e(TAG, "showInter:");
                mInterstitialAd.show();
            } else {
                if (!mInterstitialAd.isLoading()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }

    private static RewardedAd rewardedAd;

    /**
     * Needs initAD first. A false result starts a fresh load unless one is in flight.
     */
    public static boolean isRewardReady() {
        // Throws if initAD has not created rewardedAd yet.
        if (rewardedAd.isLoaded()) {
            Log.e(TAG, "The rewarded ad loaded ");
            return true;
        } else {
            Log.e(TAG, "The rewarded ad wasn't loaded yet.");
        }
        if (!rewardAdLoading) {
            createAndLoadRewardedAd();
        }
        return false;
    }

    /**
     * Does nothing when no ad is loaded. The key passed to the listener is TAG, "adMob", and the
     * amount comes from the RewardItem.
     */
    public static void showReward() {

        sActivity.runOnUiThread(() -> {
            if (rewardedAd.isLoaded()) {
                RewardedAdCallback adCallback = new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdOpened() {
                        // Ad opened.
                        Log.e(TAG, "Ad opened.");
                        mRewardListener.OnRewardOpened(TAG);
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        // Ad closed.
                        Log.e(TAG, "Ad closed.");
                        mRewardListener.OnRewardClosed();
                        // Loads the next rewarded ad as soon as this one closes, so isRewardReady
                        // can become true again.
                        createAndLoadRewardedAd();
                    }

                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        // User earned reward.
                        mRewardListener.OnRewardCallback(TAG, reward.getAmount());

                        Log.e(TAG, "User earned reward");

                    }

                    // Only logs: no reload starts and the listener is not told.
                    @Override
                    public void onRewardedAdFailedToShow(int errorCode) {
                        // Ad failed to display.
                        Log.e(TAG, "Ad failed to display");
                    }
                };
                rewardedAd.show(sActivity, adCallback);
            }

        });

    }


}
