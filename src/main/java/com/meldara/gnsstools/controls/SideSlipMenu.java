/*
 * A horizontal scroll view that slides a left menu beside full-width content. Scroll x 0 shows the
 * menu, and scroll x equal to the menu width shows only the content. It expects one LinearLayout
 * child holding the menu and then the content. onMeasure sizes both once from the screen width,
 * and onLayout scrolls to the closed position. Releasing a touch snaps open or closed, and
 * onScrollChanged scales, fades and shifts both panes by how far the view has scrolled. mIsOpen
 * changes when a snap starts, not when the scroll ends.
 */
package com.meldara.gnsstools.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.meldara.gnsstools.R;

import unnamed.ViewTransformUtil;

public class SideSlipMenu extends HorizontalScrollView {
    private LinearLayout mWrapper;
    private ViewGroup mLeftSideSlipMenu;
    private ViewGroup mContent;
    /**
     * The menu width is the screen width minus the right gap, and it is also the scroll x of the
     * closed position.
     */
    private int mLeftSideSlipMenuWidth, mContentWidth;
    private boolean mIsInit = false, mIsOpen = false;
    private int mWindowWidth;
    /**
     * When the attribute is present, the constructor stores its pixel size. When it is absent, 80
     * stays as raw pixels with no dp conversion.
     */
    private int mLeftMenuRightPadding = 80;
    /**
     * The content minimums apply when the menu is fully open (scroll 0), and the menu minimums
     * apply when it is fully closed. The opposite end uses 1 for each.
     */
    float mMinContentScale = 0.7f, mMinContentAlpha = 0.6f, mMinMenuScale = 0.7f, mMinMenuAlpha = 0.6f;
    private boolean mIsAllowGestures = true;

    public SideSlipMenu(Context context) {
        this(context, null);
    }

    public SideSlipMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.SideSlipMenu);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.SideSlipMenu_menuViewRightPadding:
                    mLeftMenuRightPadding = a.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, mLeftMenuRightPadding,
                                    context.getResources().getDisplayMetrics()));
                    break;
                case R.styleable.SideSlipMenu_contentScale:
                    mMinContentScale = a.getFloat(attr, mMinContentScale);
                    break;
                case R.styleable.SideSlipMenu_contentAlpha:
                    mMinContentAlpha = a.getFloat(attr, mMinContentAlpha);
                    break;
                case R.styleable.SideSlipMenu_menuScale:
                    mMinMenuScale = a.getFloat(attr, mMinMenuScale);
                    break;
                case R.styleable.SideSlipMenu_menuAlpha:
                    mMinMenuAlpha = a.getFloat(attr, mMinMenuAlpha);
                    break;
            }
        }
        a.recycle();
        // The width is read once from the default display, so the pane sizes set in onMeasure do
        // not follow later window width changes.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        mWindowWidth = metrics.widthPixels;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs once. The casts need child 0 to be a LinearLayout with the menu at index 0 and the
        // content at index 1.
        if (!mIsInit) {
            mWrapper = (LinearLayout) getChildAt(0);
            mLeftSideSlipMenu = (ViewGroup) mWrapper.getChildAt(0);
            mContent = (ViewGroup) mWrapper.getChildAt(1);
            // Widths are set before super.onMeasure so that this first pass already uses them. For
            // example, a 1080 px screen with a 180 px gap gives a 900 px menu, 1080 px content and
            // a scroll range of 900.
            mLeftSideSlipMenuWidth = mWindowWidth - mLeftMenuRightPadding;
            mLeftSideSlipMenu.getLayoutParams().width = mLeftSideSlipMenuWidth;
            mContentWidth = mWindowWidth;
            mContent.getLayoutParams().width = mWindowWidth;
            mIsInit = true;
            // A tap on the content while the menu is open closes the menu.
            mContent.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mIsOpen)
                        closeMenu(false);
                }
            });
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Every layout change scrolls back to the closed position, so the view starts with the
        // menu hidden.
        if (changed) {
            smoothScrollTo(mLeftSideSlipMenuWidth, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                int scrollX = getScrollX();
                // Releasing at or past a third of the menu width closes the menu. With a 900 px
                // menu, scroll x 300 or more closes and anything less opens. Both branches
                // consume the event.
                if (scrollX >= mLeftSideSlipMenuWidth / 3) {
                    this.smoothScrollTo(mLeftSideSlipMenuWidth, 0);
                    mIsOpen = false;
                    return true;
                } else {
                    this.smoothScrollTo(0, 0);
                    mIsOpen = true;
                    return true;
                }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Factor 0 means open and 1 means closed. With a 900 px menu and l 450, the factor is 0.5
        // and the menu shifts 180 px right, so on screen it moves at 60% of the scroll speed.
        // Content scale is 0.7 + 0.5 × 0.3 = 0.85 with alpha 0.8, and menu scale is 0.85 with
        // alpha 0.8.
        float currentFactor = l * 1.0f / mLeftSideSlipMenuWidth;
        float menuTransX = 0.4f * (mLeftSideSlipMenuWidth * currentFactor);
        ViewTransformUtil.setTranslationX(mLeftSideSlipMenu, menuTransX);

        float contentScale = mMinContentScale + currentFactor * (1.0f - mMinContentScale);
        float contentAlpha = mMinContentAlpha + currentFactor * (1.0f - mMinContentAlpha);
        ViewTransformUtil.setScaleX(mContent, contentScale);
        ViewTransformUtil.setScaleY(mContent, contentScale);
        ViewTransformUtil.setAlpha(mContent, contentAlpha);
        // The pivot is the left edge at mid-height, so the content shrinks toward the side that
        // borders the menu.
        ViewTransformUtil.setPivotX(mContent, 0);
        ViewTransformUtil.setPivotY(mContent, mContent.getHeight() / 2);

        float menuScale = 1.0f - currentFactor * (1.0f - mMinMenuScale);
        float menuAlpha = 1.0f - currentFactor * (1.0f - mMinMenuAlpha);
        ViewTransformUtil.setScaleX(mLeftSideSlipMenu, menuScale);
        ViewTransformUtil.setScaleY(mLeftSideSlipMenu, menuScale);
        ViewTransformUtil.setAlpha(mLeftSideSlipMenu, menuAlpha);
    }

    /**
     * Skipped when the menu is already marked open.
     */
    public void openMenu() {
        if (mIsOpen)
            return;
        this.smoothScrollTo(0, 0);
        mIsOpen = true;
    }

    /**
     * noCheck true forces the scroll even when the menu is already marked closed. A width of zero
     * or less means onMeasure has not run yet, so there is no closed position to scroll to.
     */
    public void closeMenu(boolean noCheck) {
        if (!noCheck && !mIsOpen)
            return;
        if (mLeftSideSlipMenuWidth <= 0)
            return;
        this.smoothScrollTo(mLeftSideSlipMenuWidth, 0);
        mIsOpen = false;
    }

    public void toggleMenu() {
        if (mIsOpen)
            closeMenu(false);
        else
            openMenu();
    }

    public boolean isMenuOpen() {
        return mIsOpen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With gestures disabled the view never intercepts, so drags go to its children and the
        // menu can only be moved through openMenu, closeMenu and toggleMenu.
        return mIsAllowGestures && super.onInterceptTouchEvent(ev);
    }

    public void setAllowGesture(boolean allow) {
        mIsAllowGestures = allow;
    }
}
