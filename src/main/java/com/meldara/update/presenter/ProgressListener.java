/*
 * Callback for download progress as bytes received, total bytes and percentage.
 */
package com.meldara.update.presenter;

public interface ProgressListener {
  void onProgressChange(long curBytes, long totalBytes,int progress);
}
