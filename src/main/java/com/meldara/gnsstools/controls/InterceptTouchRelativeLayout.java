/*
 * A RelativeLayout that takes every touch gesture away from its children while the app's main
 * activity reports its menu as open, so content under the menu cannot be tapped. Otherwise it
 * intercepts exactly as a plain RelativeLayout does.
 */
package com.meldara.gnsstools.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.meldara.gnsstools.App;

public class InterceptTouchRelativeLayout extends RelativeLayout {
    public InterceptTouchRelativeLayout(Context context) {
        super(context);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true sends the gesture to this layout's own onTouchEvent instead of its
        // children. The null check covers the case where App has no main activity.
        if (App.getInstance().getMainActivity() != null && App.getInstance().getMainActivity().isMenuOpen()) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
    public InterceptTouchRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InterceptTouchRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
