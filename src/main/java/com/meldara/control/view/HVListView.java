/*
 * A ListView whose rows have a locked first column and a horizontally scrolling part kept in step
 * with a header. setListHead must be called first: it stores the header, adds prev and next arrow
 * images, and takes the header's first child as headContainer. Until then touches go to the plain
 * ListView. Once the header is set, every touch also reaches a GestureDetector. Its onScroll
 * clamps the drag, adds it to scrollOffset, toggles the arrows, scrolls each visible row's
 * scrollable child to that offset, and scrolls the header by the same amount.
 */
package com.meldara.control.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meldara.gnsstools.R;

import unnamed.DensityUtil;

/**
 * 锁定列的上下滚动的ListView
 * 
 * listHeadLayout的第一个孩子是表头中可滚动的ViewGroup。
 */
public class HVListView extends ListView {
    public GestureDetector gestureDetector;

    /**
     * Cached row width; 0 means not yet measured. Nothing in this class resets it.
     */
    public int rowWidth;

    /**
     * Running horizontal offset given to every row. It changes by the same clamped delta as the
     * header, so it tracks the header's scrollX.
     */
    public int scrollOffset = 0;
    public ViewGroup headContainer;
    public RelativeLayout listHeadLayout;
    public ImageView nextButton;
    public ImageView prevButton;
    
    public LinearLayout footerLayout;
    /**
     * When true, a visible footer, judged by its child 1, is left out of row scrolling. Row width
     * is then measured from the header instead of the first row.
     */
    public boolean hasFooter = false;

    /**
     * Width of the locked column, 80dp by default, added to the header's measured width.
     */
    public int fixedColWidth;

    public HVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, gestureListener);
        this.fixedColWidth = DensityUtil.dp2px(context, 80.0F);

        // 设定默认的行分割线
        this.setDividerHeight(1);
        this.setDivider(context.getResources().getDrawable(R.drawable.bg_list_devider));
    }

    public static ViewGroup getHeadContainer(HVListView view) {
        return view.headContainer;
    }

    public static int getMaxScrollWidthOf(HVListView view) {
        return view.getMaxScrollWidth();
    }

    public static int getScrollOffset(HVListView view) {
        return view.scrollOffset;
    }

    public static int addScrollOffset(HVListView view, int delta) {
        return view.scrollOffset += delta;
    }

    public static ImageView getPrevButton(HVListView view) {
        return view.prevButton;
    }

    public static ImageView getNextButton(HVListView view) {
        return view.nextButton;
    }

    public static boolean hasFooter(HVListView view) {
        return view.hasFooter;
    }

    public static LinearLayout getFooterLayout(HVListView view) {
        return view.footerLayout;
    }
    
    public void setFixedColWidth(int width) {
        this.fixedColWidth = width;
    }

    /**
     * 设置ListView的列表头
     * @param listHead
     */
    public void setListHead(RelativeLayout listHead) {
        // 创建列表头
        listHeadLayout = listHead;
        
        // The arrows are created once and reused. A view may have only one parent, so each arrow
        // is detached before being added again.
        if (nextButton == null) {
            nextButton = new ImageView(getContext());
        	nextButton.setImageResource(R.drawable.bg_button_next);
        	
        	RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
        			LayoutParams.WRAP_CONTENT,
        			LayoutParams.WRAP_CONTENT);
        	lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        	lp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        	nextButton.setLayoutParams(lp1);
        }
    	// Scrolling starts at 0, so only the next arrow is shown.
    	nextButton.setVisibility(View.VISIBLE);
    	if (nextButton.getParent() != null) {
    		((ViewGroup) nextButton.getParent()).removeView(nextButton);
    	}
    	listHeadLayout.addView(nextButton);
    	
        if (prevButton == null) {
        	prevButton = new ImageView(getContext());
        	prevButton.setImageResource(R.drawable.bg_button_prev);
        	
        	RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
        			LayoutParams.WRAP_CONTENT, 
        			LayoutParams.WRAP_CONTENT);
        	lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        	lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        	prevButton.setLayoutParams(lp2);
        }
        prevButton.setVisibility(View.GONE);
        if (prevButton.getParent() != null) {
            ((ViewGroup) prevButton.getParent()).removeView(prevButton);
        }
        listHeadLayout.addView(prevButton);
        
        
        // addView appends, so child 0 is still the header's own first child rather than one of the
        // arrows.
        headContainer = (ViewGroup) listHead.getChildAt(0);
    }
    
    /**
     * Requires setListHead to have run; otherwise headContainer is null.
     */
    public int getHeadScrollX() {
        // 表头容器当前的水平滚动量
        return headContainer.getScrollX();
    }
    
    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector go on to deliver scroll events.
            return true;
        }
        
        @Override
        /**
         * e1:起始操作MotionEvent
         * e2:最后终止操作MotionEvent
         * xDistance,yDistance:两次滚动之间的 X,Y距离
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, final float xDistance, float yDistance) {
            synchronized (HVListView.this) {
                // GestureDetector gives the previous X minus the current X, so dragging left
                // yields a positive value and scrolls further right.
                int xDis = (int)xDistance;

                int position = getHeadContainer(HVListView.this).getScrollX();
                int maxScrollWidth = getMaxScrollWidth();
                if (maxScrollWidth <= 0)
                    return true;
                // 将滚动范围限制在 [0, maxScrollWidth] 内
                int target = position + xDis;
                // Example with position 100 and max 300: a drag of -150 targets -50 and becomes
                // -100, landing at 0. A drag of 250 targets 350 and becomes 200, landing at 300.
                if (target < 0) {
                    xDis = -position;
                }
                if (target > maxScrollWidth) {
                    xDis = maxScrollWidth - position;
                }
                if (xDis == 0)
                    return true;

                scrollOffset += xDis;

                // 调整按钮显示
                if (scrollOffset > 5) {
                    prevButton.setVisibility(View.VISIBLE);
                } else {
                    prevButton.setVisibility(View.GONE);
                }
                final int rest = maxScrollWidth - scrollOffset;
                if (rest < 5) {
                    nextButton.setVisibility(View.GONE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }

                // 设置每一列的内容的Scroll值
                int count = getChildCount();
                // The footer is skipped only while it is visible and is the last child on screen.
                if (hasFooter && footerLayout.getChildAt(1).getVisibility() == View.VISIBLE && getChildAt(count-1) == footerLayout)
                {
                	// 显示中的footer不参与滚动
                	count--;
                }
                for (int i = 0 ; i < count ; i++) {
                    View headView = null;
                    // Same search as the adapter's alignListview: the first ViewGroup after child
                    // 0 is the scrollable part.
                    for (int ix = 1 ; ix < ((ViewGroup)getChildAt(i)).getChildCount() ; ix++) {
                        headView = ((ViewGroup)getChildAt(i)).getChildAt(ix);
                        if (headView instanceof ViewGroup) {
                            break;
                        }
                    }
                    // new ViewHolder的话，既新记录到来的话只用检查scroll位置信息即可，
                    // 已经scroll过的view，如果与位置信息一致，不需要再次进行scroll
                    if (headView != null && headView.getScrollX() != scrollOffset) {
                        headView.scrollTo(scrollOffset, 0);
                    }
                }

                // The header moves by the clamped delta, which keeps its scrollX equal to
                // scrollOffset.
                getHeadContainer(HVListView.this).scrollBy(xDis, 0);
            }
            HVListView.this.requestLayout();
            return true;
        };

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are consumed with no inertial scroll.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }
    };
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headContainer != null) {
            // The list still handles the event normally. The detector's result then decides
            // whether the event counts as consumed.
            super.dispatchTouchEvent(ev);
            return gestureDetector.onTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 获取整行宽
     * 
     * @return
     */
    private int getRowWidth() {
        if (rowWidth == 0) {
            // The first row is used only when there is no footer. Otherwise the header width plus
            // the locked column is used.
            if (!hasFooter && getChildAt(0) != null) {
                rowWidth = measureWidth(getChildAt(0));
            } else if (headContainer != null) {
                rowWidth = measureWidth(headContainer) + fixedColWidth;
            }
        }
        return rowWidth;
    }

    /**
     * Example: a row 1000 wide with a visible right edge of 720 gives 280. A result of 0 or less
     * disables horizontal scrolling.
     */
    private int getMaxScrollWidth() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        return getRowWidth() - rect.right;
    }

    /**
     * Sums the widths of all leaf views plus their left and right margins; a ViewGroup's own
     * padding and margins are not counted. Each leaf's layout params must be MarginLayoutParams,
     * or the cast throws.
     */
    public final int measureWidth(View view) {
        if (view instanceof ViewGroup) {
            int w = 0;
            for (int i = ((ViewGroup)view).getChildCount() - 1; i >= 0; i--) {
                w += measureWidth(((ViewGroup)view).getChildAt(i));
            }
            return w;
        } else {
            int w = view.getWidth();
            MarginLayoutParams params = (MarginLayoutParams)view.getLayoutParams();
            return w + params.leftMargin + params.rightMargin;
        }
    }
}
