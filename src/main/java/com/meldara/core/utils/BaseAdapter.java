package com.meldara.core.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items, one row layout per item; a subclass fills a row in
 * bindItemView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected final Context mContext;
    protected final int mLayoutId;
    protected final List<T> mItems;
    private boolean mNotifyOnChange = true;

    public BaseAdapter(Context context, int layoutId, List<T> items) {
        mContext = context;
        mLayoutId = layoutId;
        mItems = items != null ? items : new ArrayList<T>();
    }

    /**
     * Fills the row convertView for the item at position and returns the view to show.
     */
    public abstract View bindItemView(View convertView, int position, int columnIndex, boolean isVisible, T obj);

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        return bindItemView(convertView, position, 0, true, mItems.get(position));
    }

    /**
     * With false, remove, clear and replaceAll leave the redraw to a later notifyDataSetChanged.
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    public void remove(int position) {
        mItems.remove(position);
        changed();
    }

    public void clear() {
        mItems.clear();
        changed();
    }

    public void replaceAll(List<T> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        changed();
    }

    private void changed() {
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }
}
