package com.github.dranorix.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * Density-independent pixels to pixels on the context's screen, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
