/*
 * Static helpers that forward to View's own transform setters. Animation code passes the view and
 * one value to set its alpha, pivot, scale or horizontal translation.
 */
package unnamed;

import android.view.View;

/**
 * View transform setters of the side menu's animation.
 */
public final class ViewTransformUtil {
    private ViewTransformUtil() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /**
     * Pivot coordinates are pixels from the view's left and top edges and set the centre that the
     * scale calls below use.
     */
    public static void setPivotX(View view, float pivotX) {
        view.setPivotX(pivotX);
    }

    public static void setPivotY(View view, float pivotY) {
        view.setPivotY(pivotY);
    }

    public static void setScaleX(View view, float scaleX) {
        view.setScaleX(scaleX);
    }

    public static void setScaleY(View view, float scaleY) {
        view.setScaleY(scaleY);
    }

    public static void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }
}
