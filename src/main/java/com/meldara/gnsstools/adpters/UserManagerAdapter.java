/*
 * Adapts the caller's list of UserInfo to one-text rows showing each user name, and reports taps
 * and long taps by row position through the two listener interfaces declared below. The list is
 * held by reference, so a caller that changes it must call notifyDataSetChanged; a null list shows
 * no rows. Listeners are read when the click happens and may be set after the rows exist.
 */
package com.meldara.gnsstools.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldara.communication.object.UserInfo;
import com.meldara.gnsstools.R;

import java.util.List;

/**
 * 用户列表: one user name a row (layout_only_text); a click or a long click hands the row's
 * position to its listener.
 */
public class UserManagerAdapter extends BaseAdapter {
    private List<UserInfo> userList;
    private UserManagerAdapter.onItemClickListener clickListener;
    private UserManagerAdapter.onItemLongClickListener longClickListener;
    private LayoutInflater inflater;

    public UserManagerAdapter(Context ctx, List<UserInfo> userList) {
        this.userList = userList;
        inflater = LayoutInflater.from(ctx);
    }

    public void setOnItemClickListener(UserManagerAdapter.onItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(UserManagerAdapter.onItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getCount() {
        return userList != null ? userList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return userList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Recycled rows are reused as they are, and the name view is looked up again on each
            // bind.
            view = inflater.inflate(R.layout.layout_only_text, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_user_name)).setText(userList.get(i).getUserName());
        view.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onItemClick(i);
        });
        // The long click always returns true, even with no listener, so it is consumed and does
        // not also fire the click listener.
        view.setOnLongClickListener(v -> {
            if (longClickListener != null) longClickListener.onItemLongClick(i);
            return true;
        });
        return view;
    }

    /**
     * Only the position is passed; the caller maps it back into its own list, which this adapter
     * shares.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public interface onItemLongClickListener {
        void onItemLongClick(int position);
    }
}
