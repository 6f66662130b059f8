/*
 * Lists the files of a given array by name, one row per file, and highlights one selected row in
 * white-on-colour. Names are read once in the constructor, so rows, items and ids share one index,
 * and a new selection shows only when rows are redrawn.
 */
package com.meldara.coord.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldara.coord.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DamAdapter extends BaseAdapter
{
    private Context mContext;
    /**
     * Filled in array order, so index i names mDamInfo[i]; it stays empty when the array is null,
     * giving a count of zero.
     */
    private List<String> mDamInfoNames = new ArrayList<String>();
    private File[] mDamInfo;
    public class ViewHandler
    {
        public TextView zhdMenuButtonItem;
    }
    /**
     * -1 matches no row position, so no row is highlighted until an index is set.
     */
    private int selected_index = -1;
    public DamAdapter(Context context, File[] damInfo)
    {
        mContext = context;
        mDamInfo = damInfo;
        if (mDamInfo != null) {
            int count = mDamInfo.length;
            for (int i = 0; i < count; i++) {
                mDamInfoNames.add(mDamInfo[i].getName());
            }
        }
    }

    public int getCount()
    {
        if (mDamInfoNames == null) {
            return 0;
        }
        return mDamInfoNames.size();
    }

    public Object getItem(int position)
    {
        if (mDamInfo == null) {
            return null;
        }
        return mDamInfo[position];
    }

    public long getItemId(int position)
    {
        return position;
    }

    public int getSelectItem()
    {
        return selected_index;
    }

    public void setSelectItem(int index)
    {
        selected_index = index;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        ViewHandler holder;
        // Recycled rows reuse the holder stored in their tag, so the TextView lookup happens once
        // per inflated row.
        if (view == null) {
            view = (LayoutInflater.from(mContext).inflate(R.layout.layout_coord_dam_item, parent, false));
            holder = new ViewHandler();
            holder.zhdMenuButtonItem = ((TextView) view.findViewById(R.id.btn_item));
            view.setTag(holder);
        }
        else {
            holder = (ViewHandler) view.getTag();
        }

        // Both branches set background and text colour, because a recycled row may still carry
        // another row's colours.
        if (position == selected_index) {
            holder.zhdMenuButtonItem.setBackgroundColor(mContext.getResources().getColor(R.color.button_background));
            holder.zhdMenuButtonItem.setTextColor(Color.WHITE);
        }
        else {
            holder.zhdMenuButtonItem.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            holder.zhdMenuButtonItem.setTextColor(Color.BLACK);
        }
        holder.zhdMenuButtonItem.setText("");
        setShowText(holder, position);
        return view;
    }

    /**
     * Position 2, for example, shows mDamInfo[2].getName().
     */
    public void setShowText(ViewHandler holder, int position)
    {
        holder.zhdMenuButtonItem.setText(mDamInfoNames.get(position));
    }
}
