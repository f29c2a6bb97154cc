// Stand-in for the Facebook Audience Network SDK, not the real one: ads are never fetched; a load
// fills later on the main looper unless its placement id is in NO_FILL_PLACEMENT_IDS.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class AdError {

    public static final AdError NO_FILL = new AdError("No fill");

    /** Placement ids that get no fill; empty unless a test or the example adds ids. */
    public static final Set<String> NO_FILL_PLACEMENT_IDS = new HashSet<>();

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Later, on the main looper: runs onFill and tells onAdLoaded, or tells onError(NO_FILL). */
    static void answer(Ad ad, String placementId, AdListener listener, Runnable onFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (NO_FILL_PLACEMENT_IDS.contains(placementId)) {
                listener.onError(ad, NO_FILL);
            } else {
                onFill.run();
                listener.onAdLoaded(ad);
            }
        });
    }
}
