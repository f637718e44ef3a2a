package com.mopub.common.util;

import android.content.Context;

/** Stand-in for the ad SDK's density-independent pixel helper. */
public final class Dips {

    private Dips() {
    }

    public static int asIntPixels(float dips, Context context) {
        return Math.round(dips * context.getResources().getDisplayMetrics().density);
    }
}
