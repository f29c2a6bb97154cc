// Stand-in for the AdMob SDK, not the real one: ads are never fetched; a load fills later on the
// main looper unless its unit id is in NO_FILL.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    /** Unit ids that get no fill; empty unless a test or the example adds ids. */
    public static final Set<String> NO_FILL = new HashSet<>();

    /** Tells later, on the main looper, whether the unit id fills. */
    public void answer(String adUnitId, Consumer<Boolean> filled) {
        new Handler(Looper.getMainLooper()).post(() -> filled.accept(!NO_FILL.contains(adUnitId)));
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
