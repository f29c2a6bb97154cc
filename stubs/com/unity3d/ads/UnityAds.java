// Stand-in for the Unity Ads SDK, not the real one: ads are never fetched. After initialize a
// placement is ready unless it is in NO_FILL, or was shown and not loaded again; show() plays it
// through to COMPLETED, or SKIPPED when skipNextShow is set.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        INTERNAL_ERROR
    }

    /** Placements with no fill; empty unless a test or the example adds ids. */
    public static final Set<String> NO_FILL = new HashSet<>();

    /** Makes the next show one that the viewer skips; only a test or the example sets it. */
    public static boolean skipNextShow;

    private static final Set<String> shown = new HashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
    }

    public static boolean isReady(String placementId) {
        return listener != null && !NO_FILL.contains(placementId) && !shown.contains(placementId);
    }

    public static void load(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            shown.remove(placementId);
            if (isReady(placementId)) {
                listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        FinishState finishState = skipNextShow ? FinishState.SKIPPED : FinishState.COMPLETED;
        skipNextShow = false;
        shown.add(placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, finishState);
    }
}
