/*
 * Base adapter for HVListView rows. alignListview makes a recycled row's scrollable part match the
 * header's current horizontal scroll, so rows returned by getView line up with the header.
 * Subclasses supply the binding.
 */
package com.meldara.control.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meldara.core.utils.BaseAdapter;

import java.util.List;

/**
 * 锁定列表的Adapter实现类
 * 由于ListView是利用getView方法实现ViewHolder的，在View滚出ListView的界面后，销毁之前再次滚动到原位，
 * 没办法知道View的滚动位置。
 * 因此需要在getView后，检查View位置，若有不一致，将其scrollTo头部Layout中滚动量的距离。
 *
 */
public abstract class HVListAdapter<T> extends BaseAdapter<T> {
    private HVListView mHVListView;

    public HVListAdapter(HVListView listView, Context context, int layoutId, List<T> items) {
        super(context, layoutId, items);
        mHVListView = listView;
    }

    /**
     * 使滚动的listview行元素整行对齐。
     */
    public void alignListview(View view) {
        if (mHVListView == null || !(view instanceof ViewGroup)) {
            return;
        }

        View headView = null;
        int childCount = ((ViewGroup)view).getChildCount();
        // The search starts at child 1, skipping the fixed first column. If no later child is a
        // ViewGroup, headView is left as the last child checked, and that view is aligned.
        for (int i = 1; i < childCount; i++) {
            headView = ((ViewGroup)view).getChildAt(i);
            if (headView instanceof ViewGroup) {
                break;
            }
        }
        int headScrollX = mHVListView.getHeadScrollX();
        if (headView != null && headView.getScrollX() != headScrollX) {
            headView.scrollTo(headScrollX, 0);
        }
    }
}
