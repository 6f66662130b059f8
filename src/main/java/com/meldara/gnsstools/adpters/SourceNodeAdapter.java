/*
 * Shows a list of CorsNode entries, one row each with its name, identifier and reference type,
 * plus an info icon. The icon's touch listener splits each gesture into a press callback and a
 * release callback. Rows are recycled through ViewHolder, and the listener is replaced on every
 * bind so callbacks carry the row's current position and node.
 */
package com.meldara.gnsstools.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.communication.object.CorsNode;
import com.meldara.gnsstools.R;

import java.util.List;

/**
 * 差分数据源列表适配器
 */

public class SourceNodeAdapter extends BaseAdapter {
    private OnIconTouchActionDownListener onIconTouchActionDownListener = null;
    private OnIconTouchActionUpListener onIconTouchActionUpListener = null;

    private LayoutInflater inflater;
    private Context ctx;

    /**
     * Read in place; the caller owns the list and must notify the adapter after changing it.
     */
    private List<CorsNode> corsNodes;

    public SourceNodeAdapter(Context ctx, List<CorsNode> corsNodes) {
        this.ctx = ctx;
        this.corsNodes = corsNodes;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return corsNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return corsNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_source_node_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CorsNode node = corsNodes.get(position);
        // Every field of the node is written on every bind, overwriting whatever a recycled row
        // showed before.
        holder.tvSourceNodeMountpoint.setText(node.name);
        holder.tvSourceNodeIdentifier.setText(node.identifier);
        holder.tvSourceNodeFormat.setText(node.refType);
        // The icon is made visible on each bind, so a recycled row always shows it.
        holder.atvInfo.setVisibility(View.VISIBLE);
        holder.atvInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only press, release and cancel are acted on. Cancel is reported as a release, so
                // each press callback is followed by a release callback even when a parent view
                // takes over the gesture.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        if (onIconTouchActionDownListener != null) {
                            onIconTouchActionDownListener.onIconTouch(position, node);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (onIconTouchActionUpListener != null) {
                            onIconTouchActionUpListener.onIconTouch(position, node);
                        }
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the icon receiving the rest of the gesture;
                // returning false on the down event would stop the up and cancel events from
                // arriving here.
                return true;
            }
        });
        return convertView;
    }

    public void setOnIconTouchActionDownListener(OnIconTouchActionDownListener onIconTouchActionDownListener) {
        this.onIconTouchActionDownListener = onIconTouchActionDownListener;
    }

    public void setOnIconTouchActionUpListener(OnIconTouchActionUpListener onIconTouchActionUpListener) {
        this.onIconTouchActionUpListener = onIconTouchActionUpListener;
    }

    /**
     * The press and release listeners share one method signature but are separate types, so each
     * can be registered on its own.
     */
    public interface OnIconTouchActionDownListener {
        void onIconTouch(int position, CorsNode data);
    }

    public interface OnIconTouchActionUpListener {
        void onIconTouch(int position, CorsNode data);
    }

    /**
     * Caches the row's child views once per inflated row.
     */
    public static class ViewHolder {
        private LinearLayout layoutSourceNodeInfo;
        private TextView tvSourceNodeMountpoint;
        private TextView tvSourceNodeIdentifier;
        private TextView tvSourceNodeFormat;
        private AwesomeTextView atvInfo;

        public ViewHolder(View view) {
            this.layoutSourceNodeInfo = (LinearLayout) view.findViewById(R.id.layout_source_node_info);
            this.tvSourceNodeMountpoint = (TextView) view.findViewById(R.id.tv_source_node_mountpoint);
            this.tvSourceNodeIdentifier = (TextView) view.findViewById(R.id.tv_source_node_identifier);
            this.tvSourceNodeFormat = (TextView) view.findViewById(R.id.tv_source_node_format);
            this.atvInfo = (AwesomeTextView) view.findViewById(R.id.atv_info);
        }
    }
}
