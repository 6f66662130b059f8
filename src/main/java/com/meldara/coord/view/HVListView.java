/*
 * Keeps a list's rows and a separate header in step when the user drags sideways. Touches go to
 * the normal list and also to a gesture detector, whose scroll callback clamps the drag to the
 * widest row and moves each row's second child and the header together. Left and right arrow
 * images placed in the header layout are shown or hidden depending on whether more content lies on
 * each side. setListHead must be called first; until then touches are handled like a plain list.
 */
package com.meldara.coord.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meldara.coord.R;
import com.meldara.coord.U;

public class HVListView extends ScrollListView {

    private GestureDetector mGesture;

    private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        // Returning true on the initial touch lets the detector go on to report scroll events.
        public boolean onDown(MotionEvent e) {
            return true;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            synchronized (HVListView.this) {
                int d = (int) distanceX;
                int scroll = mListHead.getScrollX();
                int maxScroll = getMaxScrollWidth();
                // The arrows use the position from before this step, with a tolerance of 5 pixels
                // at each edge.
                if (scroll > 5) {
                    mLeftImage.setVisibility(View.VISIBLE);
                } else {
                    mLeftImage.setVisibility(View.GONE);
                }
                if ((maxScroll - scroll) < 5) {
                    mRightImage.setVisibility(View.GONE);
                } else {
                    mRightImage.setVisibility(View.VISIBLE);
                }
                if (maxScroll <= 0) {
                    return true;
                }
                // The step is clamped to the range 0 to maxScroll. With scroll 100, maxScroll 150
                // and distanceX 80, d becomes 50.
                if (scroll + d < 0) {
                    d = -scroll;
                } else if (scroll + d > maxScroll) {
                    // clamp to the right edge
                    d = maxScroll - scroll;
                }
                if (d == 0) {
                    return true;
                }
                // Running horizontal offset that is shared by every row.
                mOffset += d;
                // In more mode the last child is the footer, which has no scrollable part.
                int count = mMoreMode ? getChildCount() - 1 : getChildCount();
                for (int i = 0; i < count; i++) {
                    ViewGroup listRow = (ViewGroup) getChildAt(i);
                    View child = listRow.getChildAt(1);
                    // scrollTo with the shared offset, unlike the header's relative scrollBy, also
                    // catches up rows that were laid out after earlier scrolls.
                    if (child.getScrollX() != mOffset) child.scrollTo(mOffset, 0);
                }
                mListHead.scrollBy(d, 0);
            }

            requestLayout();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // Flings are not handled, so the content stops as soon as the finger lifts.
            return false;
        }

    };

    private int mOffset = 0;
    /**
     * Width added to the header's measured width in more mode, where no row is used for the
     * measurement.
     */
    private int mFixedColWidth;
    private int mRowWidth;
    private ViewGroup mListHead;
    private LinearLayout mFootView;
    private ImageView mLeftImage;
    private ImageView mRightImage;

    private RelativeLayout mListLayout;

    private boolean mMoreMode = false;

    public HVListView(Context c, AttributeSet attrs) {
        super(c, attrs);
        mGesture = new GestureDetector(c, mOnGesture);
        mFixedColWidth = U.dip2px(c, 80);
    }

    /**
     * Visible right edge subtracted from the full row width; a result of 0 or less turns off
     * horizontal scrolling.
     */
    private int getMaxScrollWidth() {
        Rect r = new Rect();
        getLocalVisibleRect(r);
        return getRowWidth() - r.right;
    }


    private int getRowWidth() {
        // The width is worked out once and then cached, so later size changes are not picked up.
        if (0 == mRowWidth) {
            if (!mMoreMode && getChildAt(0) != null) {
                mRowWidth = getTotalWidth(getChildAt(0));
            } else if (mListHead != null) {
                // In more mode, or when no row exists yet, the width comes from the header plus
                // the fixed column.
                mRowWidth = getTotalWidth(mListHead) + mFixedColWidth;
            }

        }
        return mRowWidth;
    }

    private int getTotalWidth(View view) {
        int w = 0;

        // Adds up the widths of all leaf views at any depth, so nested groups count only their
        // leaves.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                View v = vg.getChildAt(i);

                w += getTotalWidth(v);
            }
        } else {
            // Measure the width of the leaf child.
            w += view.getWidth();
            // Each leaf must have MarginLayoutParams, or the cast throws a ClassCastException.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view
                    .getLayoutParams();
            w += lp.leftMargin + lp.rightMargin;
        }
        return w;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The list still receives every event so that vertical scrolling and clicks keep working,
        // but the gesture detector's result is returned.
        if (mListHead != null) {
            super.dispatchTouchEvent(ev);
            return mGesture.onTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public int getHeadScrollX() {
        // setListHead must have been called first, or mListHead is null.
        return mListHead.getScrollX();
    }

    public void hideView() {
        if (!mMoreMode) {
            return;
        }

        mFootView.setVisibility(View.GONE);
    }

    public boolean isViewVisible() {
        if (!mMoreMode) {
            return false;
        }

        return mFootView.getVisibility() == View.VISIBLE;
    }

    public void removeMoreView() {
        if (mFootView != null) {
            removeFooterView(mFootView);
            mFootView = null;
            mMoreMode = false;
        }
    }

    public void setFixedColWidth(int width) {
        mFixedColWidth = width;
    }

    public void setListHead(RelativeLayout head) {
        mListLayout = head;

        // The arrows are created once and reused; each call moves them to the given head.
        if (mRightImage == null) {
            mRightImage = new ImageView(getContext());
            mRightImage.setImageResource(R.drawable.ic_next);
            RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A value of -1 is RelativeLayout.TRUE for rules that take no anchor view.
            rLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            rLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            rLp.addRule(RelativeLayout.BELOW, R.id.ll_dam_head);
            mRightImage.setLayoutParams(rLp);
        }
        mRightImage.setVisibility(View.VISIBLE);
        if (mRightImage.getParent() != null) {
            ((ViewGroup) mRightImage.getParent()).removeView(mRightImage);
        }
        mListLayout.addView(mRightImage);

        if (mLeftImage == null) {
            mLeftImage = new ImageView(getContext());
            mLeftImage.setImageResource(R.drawable.ic_prev);
            RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            rLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            rLp.addRule(RelativeLayout.BELOW, R.id.ll_dam_head);
            mLeftImage.setLayoutParams(rLp);
        }
        mLeftImage.setVisibility(View.GONE);
        if (mLeftImage.getParent() != null) {
            ((ViewGroup) mLeftImage.getParent()).removeView(mLeftImage);
        }
        mListLayout.addView(mLeftImage);
        // The header's first child is the part that scrolls sideways, which the arrows sit below.
        mListHead = (ViewGroup) head.getChildAt(0);
    }

    public void showView() {
        if (!mMoreMode) {
            return;
        }

        mFootView.setVisibility(View.VISIBLE);
    }
}
