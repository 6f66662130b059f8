/*
 * Adapts a list of SideSlipMenuItem to rows of the sideslipmenu_menu_item layout, filling a Font
 * Awesome icon view and a text view per row. Clicks and long clicks go to an optional
 * IItemClickCallback with the row's view, position and item. A null module list shows no rows.
 * Each listener reads the callback field when the click happens, so the callback can be set or
 * replaced after the rows exist.
 */
package com.meldara.gnsstools.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.callback.IItemClickCallback;

import java.util.List;

/**
 * 侧滑菜单列表: one row per menu module, its fa icon and its name; clicks go to the callback.
 */
public class SideSlipMenuAdpater extends BaseAdapter {
    private List<SideSlipMenuItem> modules;
    private IItemClickCallback<SideSlipMenuItem> callback;
    private LayoutInflater inflater;

    public SideSlipMenuAdpater(Context ctx, List<SideSlipMenuItem> modules) {
        this.modules = modules;
        inflater = LayoutInflater.from(ctx);
    }

    public void setCallback(IItemClickCallback<SideSlipMenuItem> callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return modules != null ? modules.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return modules.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled row keeps its old icon and text, so both branches below overwrite each of
        // them.
        if (view == null) {
            view = inflater.inflate(R.layout.sideslipmenu_menu_item, viewGroup, false);
        }
        final SideSlipMenuItem item = modules.get(i);
        AwesomeTextView itemIcon = view.findViewById(R.id.item_icon);
        TextView itemText = view.findViewById(R.id.item_text);
        if (item.getIcon() != null && !item.getIcon().isEmpty()) {
            itemIcon.setFontAwesomeIcon(item.getIcon());
        } else {
            itemIcon.setText("");
        }
        // A name id of 0 is not looked up as a string resource; the text is cleared instead.
        if (item.getNameId() != 0) {
            itemText.setText(item.getNameId());
        } else {
            itemText.setText("");
        }
        view.setOnClickListener(v -> {
            if (callback != null) callback.onItemClick(v, i, item);
        });
        // With no callback, a long click returns false, so the event is not consumed.
        view.setOnLongClickListener(v -> callback != null && callback.onItemLongClick(v, i, item));
        return view;
    }
}
