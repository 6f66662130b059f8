/*
 * Lists files offered over Wi-Fi Direct. Each row shows name, full path and a size text, with
 * buttons to receive or delete that file. One listener interface carries both actions, each called
 * with the row position and its FileInfo. setFileInfos refills the caller's list in place and
 * refreshes the view, and binding failures are rethrown with the row position in the message.
 */
package com.meldara.gnsstools.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.wifidirect.WifiDirectUtils;
import com.meldara.wifidirectlib.protocol.bean.FileInfo;

import java.util.List;

/**
 * wifi direct file adapter
 */

public class WifiDirectFileAdapter extends BaseAdapter {
    private WifiDirectFileAdapter.OnItemClickListener onItemClickListener = null;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference and refilled in place by setFileInfos, so the caller's list and the rows
     * share the same contents.
     */
    private List<FileInfo> fileInfos;

    public WifiDirectFileAdapter(Context context, List<FileInfo> fileInfos) {
        this.context = context;
        this.fileInfos = fileInfos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fileInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return fileInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            WifiDirectFileAdapter.ViewHolder vh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_wifi_direct_file_list, parent, false);
                vh = new WifiDirectFileAdapter.ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final FileInfo fileInfo = fileInfos.get(position);
            // Each format string resource receives one field of the FileInfo as its argument.
            vh.tvName.setText(String.format(context.getString(R.string.file_name), fileInfo.fileName));
            vh.tvPath.setText(String.format(context.getString(R.string.file_path), fileInfo.fileFullPath));
            // The raw size is turned into display text by WifiDirectUtils.convertFileLength before
            // formatting.
            vh.tvSize.setText(String.format(context.getString(R.string.file_size),
                    WifiDirectUtils.convertFileLength(fileInfo.fileSize)));

            // Both button handlers are reset on each bind, so a recycled row acts on its current
            // file. Nothing happens while no listener is registered.
            vh.btnReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onRetrievalFile(position, fileInfo);
                    }
                }
            });
            vh.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onDeleteFile(position, fileInfo);
                    }
                }
            });

            return convertView;
        } catch (Exception e) {
            throw new RuntimeException("Failed to bind file row at position " + position, e);
        }
    }

    /**
     * Copying into the held list means that passing that same list would clear it before the copy
     * and leave it empty.
     */
    public void setFileInfos(List<FileInfo> fileInfos) {
        this.fileInfos.clear();
        this.fileInfos.addAll(fileInfos);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Implementations must handle both callbacks. The position is the one captured at the last
     * bind, so it can be out of date if the list changed without a refresh.
     */
    public interface OnItemClickListener {
        void onRetrievalFile(int position, FileInfo fileInfo);

        void onDeleteFile(int position, FileInfo fileInfo);
    }

    /**
     * Caches the row's child views once per inflated row, so recycled rows skip the lookups.
     */
    public static class ViewHolder {
        private TextView tvName;
        private TextView tvPath;
        private TextView tvSize;
        private Button btnReceive;
        private Button btnDelete;

        public ViewHolder(View view) {
            this.tvName = (TextView) view.findViewById(R.id.tv_file_name);
            this.tvPath = (TextView) view.findViewById(R.id.tv_file_path);
            this.tvSize = (TextView) view.findViewById(R.id.tv_file_size);
            this.btnReceive = (Button) view.findViewById(R.id.btn_receive);
            this.btnDelete = (Button) view.findViewById(R.id.btn_delete);
        }
    }
}
