/*
 * Lays out checkable items side by side with equal widths and keeps one of them checked. Once more
 * items are added than fit on a page, it adds previous and next arrows and shows a page of them at
 * a time. Items are added with addView(ICheckView), then init() is called once to add the arrows
 * and hide the overflow. Item clicks, moveNext and movePrev all update mOffset and the checked id,
 * and clicks also pass mOffset to the listener. In paging mode child 0 is the previous arrow, so
 * item n sits at child n + 1.
 */
package com.meldara.coord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meldara.coord.R;

import java.util.HashMap;

public class DynamicGroup extends LinearLayout {

    /**
     * Receives the 0-based item index, not counting arrows, after an item or an arrow is clicked.
     */
    public interface OnCheckChangeListener {
        public void checkChanged(int which);
    }

    public interface ICheckView {
        public void setChecked(boolean check);

        public void getChecked();

        public View getView();
    }

    /**
     * Paging starts only when there are more items than this.
     */
    private int MAX_VISIBLE_ITEM_SIZE = 4;
    /**
     * Index of the selected item among the items alone, which is the value reported to the
     * listener.
     */
    private int mOffset = 0;
    private int mCheckedId = -1;
    /**
     * Item index of the first visible item while paging; it stays 0 otherwise.
     */
    private int visiable_index = 0;
    /**
     * Set by init() and excludes the two arrows, so it is the number of real items.
     */
    private int mItemCount;
    private OnCheckChangeListener listener;
    /**
     * Links each item's view to its wrapper so that checking a view by id can call the wrapper's
     * setChecked.
     */
    private HashMap<View, ICheckView> views = new HashMap<View, ICheckView>();

    private View mView_prev;
    private View mView_next;

    private Context mContext;

    MoreItemOnClickAdapter clickAdapter = new MoreItemOnClickAdapter();

    private class MoreItemOnClickAdapter implements OnClickListener {
        @Override
        public void onClick(View v) {
            int index = 0;
            // Starting from the first visible item makes movePrev select the item just before the
            // page, which pages back.
            if (v.getId() == R.id.more_prev) {
                index = visiable_index;
                mOffset = index;
                movePrev();
                if (listener != null)
                    listener.checkChanged(mOffset);

            } else if (v.getId() == R.id.more_next) {
                // Starting from the last visible item makes moveNext select the next item. With a
                // page size of 4, 10 items and visiable_index 0, mOffset goes 3 to 4, child 5 is
                // checked and the page moves to items 4 to 7.
                index = visiable_index + MAX_VISIBLE_ITEM_SIZE - 1;
                mOffset = index;
                moveNext();
                if (listener != null)
                    listener.checkChanged(mOffset);
            } else {
                check(v.getId());
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    if (getChildAt(i) == v) {
                        // In paging mode the previous arrow is child 0, so child i holds item i -
                        // 1.
                        mOffset = mItemCount > MAX_VISIBLE_ITEM_SIZE ? i - 1 : i;
                        if (listener != null)
                            listener.checkChanged(mOffset);
                        break;
                    }
                }

            }

        }

    }

    private void check(int id) {
        // Clicking the already checked item does nothing, so it is never unchecked.
        if (id != -1 && (id == mCheckedId)) {
            return;
        }

        if (mCheckedId != -1) {
            setCheckedStateForView(mCheckedId, false);
        }

        if (id != -1) {
            setCheckedStateForView(id, true);
        }
    }

    private int getCheckedId() {
        return mCheckedId;
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        // Only views added through addView(ICheckView) are found here; any other id leaves
        // mCheckedId unchanged.
        ICheckView _view = views.get(checkedView);
        if (_view != null) {
            mCheckedId = checked ? checkedView.getId() : -1;
            _view.setChecked(checked);
        }
    }

    public DynamicGroup(Context context) {
        this(context, null);
    }

    public DynamicGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    /**
     * use addView(View, LayoutParams) instead
     */
    @Override
    public void addView(View view) {
        // Plain views are dropped so that every child has a wrapper in views.
        return;
    }

    public void addView(ICheckView view) {
        if (!ICheckView.class.isInstance(view)) {
            return;
        }
        View v = view.getView();
        // A view with no id (-1) gets its hash code as its id, so findViewById in
        // setCheckedStateForView can find it.
        if (v.getId() == -1) {
            v.setId(v.hashCode());
        }
        // The first item added becomes the checked id, so the first later check of another item
        // unchecks it.
        if (mCheckedId == -1) {
            mCheckedId = v.getId();
        }

        v.setOnClickListener(clickAdapter);
        // A zero width with weight 1 splits the row's width equally among the items.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        super.addView(v, lp);
        views.put(v, view);

    }

    public OnCheckChangeListener getOnCheckChangeListener() {
        return listener;
    }

    /**
     * 使用addView和removeXXXView()必须在调用该方法之前
     */
    public void init() {
        mItemCount = this.getChildCount();
        // On a second call the old arrows are counted in getChildCount, so each one removed is
        // also taken off mItemCount.
        if (mItemCount > MAX_VISIBLE_ITEM_SIZE) {
            if (mView_prev != null) {
                removeView(mView_prev);
                mItemCount -= 1;
            }
            if (mView_next != null) {
                removeView(mView_next);
                mItemCount -= 1;
            }
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView_next = layoutInflater.inflate(R.layout.next_button, null);
            mView_prev = layoutInflater.inflate(R.layout.prev_button, null);
            mView_next.setOnClickListener(clickAdapter);
            mView_prev.setOnClickListener(clickAdapter);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            addView(mView_prev, 0, lp);
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // An index of -1 appends the next arrow after the last item.
            addView(mView_next, -1, lp);
            mView_prev.setVisibility(View.GONE);
            // Children 1 to MAX_VISIBLE_ITEM_SIZE, which are the first page, stay visible; the
            // loop stops at mItemCount, the last item, before the next arrow.
            for (int i = MAX_VISIBLE_ITEM_SIZE + 1; i <= mItemCount; i++) {
                getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void moveNext() {
        // Without arrows the child index equals the item index.
        if (mItemCount <= MAX_VISIBLE_ITEM_SIZE) {
            if (mOffset < getChildCount() - 1) {
                mOffset++;
                check(getChildAt(mOffset).getId());
            }
            return;
        }
        if (mOffset < mItemCount - 1) {
            mOffset++;
            // The + 1 skips the previous arrow at child 0.
            check(getChildAt(mOffset + 1).getId());
            // The selection is still on the current page, so no page change is needed.
            if (mOffset < (visiable_index + MAX_VISIBLE_ITEM_SIZE))
                return;
            mView_prev.setVisibility(View.VISIBLE);
            int count = MAX_VISIBLE_ITEM_SIZE;
            // The last page is aligned to the end. With 10 items, a page size of 4 and mOffset 8,
            // visiable_index becomes 6 and count becomes 2, which hides children 6 and 5, shows
            // children 9 and 10 and leaves items 6 to 9 visible.
            if (mOffset + MAX_VISIBLE_ITEM_SIZE >= mItemCount) {
                visiable_index = mItemCount - MAX_VISIBLE_ITEM_SIZE;
                count -= mOffset - visiable_index;
                mView_next.setVisibility(View.GONE);
            } else {
                visiable_index += MAX_VISIBLE_ITEM_SIZE;
            }

            for (int i = 0; i < count; i++) {
                getChildAt(visiable_index - i).setVisibility(View.GONE);
                getChildAt(mOffset + 1 + i).setVisibility(View.VISIBLE);
            }
        }
    }

    public void movePrev() {
        if (mItemCount <= MAX_VISIBLE_ITEM_SIZE) {
            if (mOffset > 0) {
                mOffset--;
                check(getChildAt(mOffset).getId());
            }
            return;
        }
        if (mOffset > 0) {
            mOffset--;
            check(getChildAt(mOffset + 1).getId());
            if (mOffset >= visiable_index)
                return;
            mView_next.setVisibility(View.VISIBLE);
            int count = MAX_VISIBLE_ITEM_SIZE;
            // Going back a full page is allowed only while it stays above 0; otherwise the page
            // snaps to the start and the previous arrow is hidden.
            if (visiable_index - count > 0) {
                visiable_index -= count;
            } else {
                count = mOffset - 0 + 1;
                visiable_index = 0;
                mView_prev.setVisibility(View.GONE);
            }
            for (int i = 0; i < count; i++) {
                // Shows the new page's children and hides the page that followed it. With
                // visiable_index 2, children 3 to 6 are shown and children 7 to 10 are hidden.
                getChildAt(visiable_index + i + 1).setVisibility(View.VISIBLE);
                getChildAt(visiable_index + MAX_VISIBLE_ITEM_SIZE + i + 1)
                        .setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drops the arrows and resets all paging and check state so that init() can build a fresh
     * group.
     */
    public void removeAllViews() {
        views.clear();
        mView_next = mView_prev = null;
        visiable_index = mOffset = 0;
        mCheckedId = -1;
        mItemCount = 0;
        super.removeAllViews();
    }

    /**
     * init() reads this value to decide which children to hide, so it must be set before init() is
     * called.
     */
    public void setMaxItemSize(int size) {
        this.MAX_VISIBLE_ITEM_SIZE = size;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

}
