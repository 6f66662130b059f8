/*
 * Lists UserInfo entries as name and password rows and keeps a multi-selection in a list that
 * tapping toggles. changeItemSelectStatus serves both binding and tapping: on bind it only
 * repaints a row to match the selection, and on tap it flips membership and repaints. Click and
 * long-click callbacks receive only the position; the selection is read back through
 * getSelectedUserlist.
 */
package com.meldara.gnsstools.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldara.communication.object.UserInfo;
import com.meldara.gnsstools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Qbox 用户列表
 */

public class UsersManageAdapter extends BaseAdapter {
    private Context ctx;
    private List<UserInfo> userList;
    /**
     * Membership is tested with List.contains and remove, so it follows UserInfo's equals. The
     * list is kept apart from the rows, so a selected user stays selected when its row scrolls out
     * and is rebound.
     */
    private List<UserInfo> selectedUserlist;
    private UsersManageAdapter.onItemClickListener clickListener;
    private UsersManageAdapter.onItemLongClickListener longClickListener;
    private LayoutInflater inflater;

    public UsersManageAdapter(Context ctx, List<UserInfo> userList) {
        this.ctx = ctx;
        this.userList = userList;
        this.selectedUserlist = new ArrayList<>();
        inflater = LayoutInflater.from(ctx);
    }

    public void setOnItemClickListener(UsersManageAdapter.onItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(UsersManageAdapter.onItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public List<UserInfo> getSelectedUserlist(){
        return this.selectedUserlist;
    }

    /**
     * Replaces the list rather than emptying it, so a list previously returned by
     * getSelectedUserlist keeps its old contents. Rows already on screen keep their selected
     * colours until they are bound again.
     */
    public void clearSelected() {
        this.selectedUserlist = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null user list counts as zero rows.
        return userList != null ? userList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return userList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_user_name_password, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Called with turn false, so binding only repaints the recycled row to match the current
        // selection and leaves the selection unchanged.
        changeItemSelectStatus(userList.get(i), view, false);
        vh.tvUserName.setText(userList.get(i).getUserName());
        vh.tvPassword.setText(userList.get(i).getPassword());

        vh.llItemUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view passed here is the clicked LinearLayout, not the row, so the lookups in
                // changeItemSelectStatus find only views at or below that layout. The selection
                // changes before the listener runs, so the callback sees the updated list.
                changeItemSelectStatus(userList.get(i), v, true);
                if (clickListener != null) {
                    clickListener.onItemClick(i);
                }
            }
        });
        vh.llItemUser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(i);
                }
                // Long presses are always consumed, so a long press never also counts as a tap
                // that toggles the selection.
                return true;
            }
        });

        return view;
    }

    private void changeItemSelectStatus(UserInfo user, View finalView, boolean turn) {
        TextView mUserName = (TextView) finalView.findViewById(R.id.tv_qbox_user_name);
        TextView mPassword = (TextView) finalView.findViewById(R.id.tv_qbox_password);
        LinearLayout userItem = (LinearLayout) finalView.findViewById(R.id.ll_item_user_password);

        // On tap, a selected user takes this branch and is removed. On bind, an unselected user
        // takes it and is only repainted, since the remove finds nothing. For example, tapping an
        // unselected user goes to the else branch and adds it; tapping it again comes here and
        // removes it.
        if ((turn && selectedUserlist.contains(user))
                || (!turn && !selectedUserlist.contains(user))) {
            selectedUserlist.remove(user);
            mUserName.setBackgroundColor(ctx.getResources().getColor(R.color.app_background));
            mUserName.setTextColor(ctx.getResources().getColor(R.color.app_textColor));
            mPassword.setBackgroundColor(ctx.getResources().getColor(R.color.app_background));
            mPassword.setTextColor(ctx.getResources().getColor(R.color.app_textColor));
            userItem.setBackgroundColor(ctx.getResources().getColor(R.color.app_background));
        } else {
            // a rebind of an already selected item must not add it a second time
            if (!selectedUserlist.contains(user)) {
                selectedUserlist.add(user);
            }
            mUserName.setBackgroundColor(ctx.getResources().getColor(R.color.app_title_background_color));
            mUserName.setTextColor(ctx.getResources().getColor(R.color.app_bgColor));
            mPassword.setBackgroundColor(ctx.getResources().getColor(R.color.app_title_background_color));
            mPassword.setTextColor(ctx.getResources().getColor(R.color.app_bgColor));
            userItem.setBackgroundColor(ctx.getResources().getColor(R.color.app_title_background_color));
        }
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public interface onItemLongClickListener {
        void onItemLongClick(int position);
    }

    public static class ViewHolder {
        private TextView tvUserName;
        private TextView tvPassword;
        private LinearLayout llItemUser;

        public ViewHolder(View view) {
            this.tvUserName = (TextView) view.findViewById(R.id.tv_qbox_user_name);
            this.tvPassword = (TextView) view.findViewById(R.id.tv_qbox_password);
            this.llItemUser = (LinearLayout) view.findViewById(R.id.ll_item_user_password);
        }
    }
}
