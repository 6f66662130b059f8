/*
 * Turns download manager change notifications into progress messages: each change queries the
 * configured download, computes a whole percentage and posts the bytes and percentage to the
 * handler in the bundle. The query, manager, handler and bundle fields are used unchecked, so they
 * must be set before changes arrive.
 */
package com.meldara.update.receiver;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class DownloadObserver extends ContentObserver {
  public Cursor cursor;
  public Handler handler;
  public Bundle bundle;
  public Message message;

  public DownloadManager.Query query;
  public DownloadManager downloadManager;

  protected DownloadObserver() {
    super(null);
  }

  @Override
  public void onChange(final boolean selfChange) {
    super.onChange(selfChange);
    try {
      cursor = downloadManager.query(query);

      if (cursor != null) {
        cursor.moveToFirst();

        long bytesSoFar = cursor.getLong(cursor.getColumnIndexOrThrow(
            DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

        long downloadSize = cursor.getLong(cursor.getColumnIndexOrThrow(
            DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

        // A zero total is skipped, so there is no division by zero before the size is known.
        if (downloadSize != 0) {
          // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
          // 2048 = 25.
          int progress = (int) ((bytesSoFar * 100) / downloadSize);

          message = handler.obtainMessage();

          bundle.putLong("curBytes", bytesSoFar);

          bundle.putLong("totalBytes", downloadSize);

          bundle.putInt("progress", progress);
          // bundle message
          message.setData(bundle);

          handler.sendMessage(message);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
