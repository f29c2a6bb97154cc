/*
 * Starts Unity Ads with one listener and shows two fixed placements, an interstitial and a
 * rewarded video, only when the SDK reports them ready. init must run first; it stores the
 * activity used by the show methods and the OnRewardListener that hears about completed rewarded
 * views. After any placement finishes, the listener asks the SDK to load that same placement
 * again.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAd {

    /**
     * Passed to UnityAds.initialize together with testMode.
     */
    private static String unityGameID = "YOUR_UNITY_GAME_ID";
    private static boolean testMode = false;

    private static final String TAG = "UnityAd";

    private static Activity sActivity;

    /**
     * Placement ids used both to show ads and to match the placementId in finish callbacks.
     */
    private static String sInterstitial = "Interstitial";

    private static String sRewardId = "rewardedVideo";

    /**
     * Stores the activity and listener before initialize, since callbacks and show calls rely on
     * them.
     */
    public static void init(Activity activity, GoogleAD.OnRewardListener listener) {
        sActivity = activity;
        onRewardListener = listener;
        UnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.initialize(activity, unityGameID, unityAdsListener, testMode);
    }



    private static class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            Log.e(TAG, "onUnityAdsReady" + placementId);

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

            Log.e(TAG, "onUnityAdsFinish" + placementId);
            // Requests the placement again after each finish, so the same placement can be shown
            // later.
            UnityAds.load(placementId);

            // Only a fully watched rewarded video counts; an interstitial, or a skipped or failed
            // ad, gives no reward. The key is an empty string and the amount is 0.
            if (finishState == UnityAds.FinishState.COMPLETED && sRewardId.equals(placementId)) {
                onRewardListener.OnRewardCallback("", 0);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            Log.e(TAG, message);
        }
    }

    /**
     * Set by init and called with no null check when a rewarded video completes.
     */
    private static GoogleAD.OnRewardListener onRewardListener;

    /**
     * Does nothing when the placement is not ready; it requests no load.
     */
    public static void showRewardVideoAd() {
        if (UnityAds.isReady(sRewardId)) { // 判断是否准备就绪
            UnityAds.show(sActivity, sRewardId);
        }

    }

    //调用插屏广告
    public static void showInterstitialAd() {
        if (UnityAds.isReady(sInterstitial)) {
            UnityAds.show(sActivity, sInterstitial);
        } else {
            Log.e(TAG, "showInterstitialAd: no ready for show");
        }

    }

    /**
     * Only queries the SDK; unlike the other networks' ready checks, it starts no load.
     */
    public static boolean isInterstitialAdReady() {
        return UnityAds.isReady(sInterstitial);
    }

    public static boolean isRewardReady() {
        return UnityAds.isReady(sRewardId);
    }
}
