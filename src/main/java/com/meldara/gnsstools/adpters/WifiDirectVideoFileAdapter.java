/*
 * Shows video files in a ListView, each row showing the file's name and duration through string
 * resources, and opens a tapped file in an external player. getView inflates a row or reuses a
 * recycled one through its ViewHolder, then binds the file and sets a click handler. The handler
 * builds a VIEW intent with getVideoFileIntent, which gets its Uri from getUriFromFile: a
 * FileProvider content Uri from Android N on, or a plain file Uri before that. The adapter keeps
 * the caller's list itself, so changes to that list show after notifyDataSetChanged.
 */
package com.meldara.gnsstools.adpters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.meldara.gnsstools.R;
import com.meldara.gnsstools.wifidirect.WifiDirectUtils;

import java.io.File;
import java.util.List;

/**
 * @des 视频文件 ListView Adapter
 */
public class WifiDirectVideoFileAdapter extends BaseAdapter {

    private Context context;//上下文
    private LayoutInflater inflater;//布局加载器
    /**
     * Held by reference; getCount, getItem and getView all read this list directly.
     */
    private List<File> fileInfos;//列表数据

    public WifiDirectVideoFileAdapter(Context context, List<File> fileInfos) {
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
        // The id is just the position, so an item's id changes when the list is reordered or
        // shrunk.
        return position;
    }

    /**
     * Reuses the row and its ViewHolder when convertView is passed in. The click listener is set
     * again on every bind, so a recycled row opens the file it now shows. If binding throws, the
     * error is logged and the row is still returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        try {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_wifi_direct_video_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final File fileInfo = fileInfos.get(position);
            holder.tvName.setText(String.format(context.getString(R.string.file_name), fileInfo.getName()));
            // The duration is worked out again on every bind, recycled rows included, by passing
            // the file's absolute path to WifiDirectUtils.getVideoDuration.
            holder.tvDuration.setText(String.format(context.getString(R.string.video_file_duration), WifiDirectUtils.getVideoDuration(fileInfo.getAbsolutePath())));
            holder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //调用手机播放器
                    Intent intent = getVideoFileIntent(context, fileInfo);
                    // startActivity throws ActivityNotFoundException when no app handles the
                    // intent, so the resolve check makes a tap do nothing when no video player is
                    // installed.
                    if (intent != null && intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                }
            });
        } catch (Exception ex) {
            Log.e("WifiDirectVideoFileAdapter", "Failed to bind video row at " + position, ex);
            // A failure before inflation finished leaves no view to return, so the error is
            // rethrown instead of handing the ListView a null row.
            if (convertView == null) {
                throw new IllegalStateException("Failed to create video row at " + position, ex);
            }
        }
        return convertView;
    }

    private Intent getVideoFileIntent(Context context, File videoFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = getUriFromFile(context, videoFile);
        //添加临时读取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The read grant lets the receiving player open the content Uri that FileProvider
            // hands out. setFlags replaces every flag, so it must run before addFlags, or it would
            // wipe out CLEAR_TOP.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        // setDataAndType sets both values together; calling setData and then setType would clear
        // the Uri again.
        intent.setDataAndType(uri, "video/*");
        return intent;
    }

    private Uri getUriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared as the package name plus
            // ".provider". getUriForFile throws IllegalArgumentException for a file outside that
            // provider's configured paths.
            return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Holds the row's views, found once when the row is inflated and kept in the row's tag.
     */
    public static class ViewHolder {
        private LinearLayout llRoot;
        private TextView tvName;//文件名
        private TextView tvDuration;//时长

        public ViewHolder(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.tv_wifi_direct_video_name);
            tvDuration = (TextView) convertView.findViewById(R.id.tv_wifi_direct_video_duration);
            llRoot = (LinearLayout) convertView.findViewById(R.id.ll_root);
        }
    }
}
