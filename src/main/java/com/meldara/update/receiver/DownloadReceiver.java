/*
 * Listens for download manager broadcasts and reacts only to the download whose id it was built
 * with. A matching completion or notification click triggers a status query; success passes the
 * local URI to the presenter's afterDownload, failure unregisters the receiver, and other states
 * are only logged.
 */
package com.meldara.update.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meldara.update.presenter.IUpdateDownloadPresenter;

/**
 *  广播状态监听
 */
public class DownloadReceiver extends BroadcastReceiver {
  public long downloadId;
  /**
   * The tag is the framework class's simple name, DownloadManager, not this receiver's.
   */
  public final static String TAG = DownloadManager.class.getSimpleName();

  public IUpdateDownloadPresenter presenter;

  public DownloadReceiver(long downloadId, IUpdateDownloadPresenter presenter) {
    this.downloadId = downloadId;
    this.presenter  = presenter;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras == null) return;

    // A missing id reads as 0, which matches only when downloadId is also 0.
    long completeDownloadId = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
    Log.d(TAG, downloadId + "-" + completeDownloadId + " action: " + intent.getAction());
    // Notification clicks are handled like completions, so a click on a finished download also
    // reaches afterDownload.
    if (TextUtils.equals(intent.getAction(), DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            || TextUtils.equals(intent.getAction(), DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
      if (downloadId == completeDownloadId) {
        handleDownloadStatus(context, completeDownloadId);
      }
    }
  }

  /**
   * 判断下载结果
   */
  public final void handleDownloadStatus(Context context, long completeDownloadId) {
    // Can be called directly with any id; returns quietly when the download service or cursor is
    // null, and reads only the first row.
    DownloadManager dm = (DownloadManager) context.getSystemService(
        Context.DOWNLOAD_SERVICE);
    // 构建查询实例
    DownloadManager.Query query = new DownloadManager.Query();
    // 设置过滤条件，指定按照给定的id过滤
    query.setFilterById(completeDownloadId);
    // 执行请求，返回cursor
    if (dm == null) return;
    Cursor cursor = dm.query(query);

    if (cursor != null) {
      try {
      // 取得下载信息
      if (cursor.moveToFirst()) {
        int columnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
        switch (cursor.getInt(columnIndex)) {
          // 暂停
          case DownloadManager.STATUS_PAUSED:
            Log.d(TAG, "STATUS_PAUSED");
            break;
          // 等待
          case DownloadManager.STATUS_PENDING:
            Log.d(TAG, "STATUS_PENDING");
            break;
          // 运行
          case DownloadManager.STATUS_RUNNING:
            Log.d(TAG, "STATUS_RUNNING");
            break;
          // 失败
          case DownloadManager.STATUS_FAILED:
            Log.d(TAG, "STATUS_FAILED");
            // Only this branch unregisters; unregisterReceiver throws IllegalArgumentException if
            // this receiver is not registered on the given context.
            context.unregisterReceiver(this);
            break;
          // 成功
          case DownloadManager.STATUS_SUCCESSFUL:
            Log.d(TAG, "STATUS_SUCCESSFUL");
            String url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            Log.d(TAG, "url -> " + url);
            presenter.afterDownload(url);
            break;
          default:

            break;
        }
      }
      } finally {
        // Closing in finally releases the cursor even if a column lookup throws.
        cursor.close();
      }
    }

  }
}
