/*
 * Scales dp by the display density and adds 0.5 to round, so 10dp at density 1.5 gives 15px.
 */
package unnamed;

import android.content.Context;

/**
 * Density-independent pixels to screen pixels.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
