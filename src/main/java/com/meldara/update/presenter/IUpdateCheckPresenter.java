/*
 * Declares the version check contract: a check takes a server URL, software id and parameter map,
 * shows and closes a progress box around the request, and reports through a callback that either
 * succeeds or fails with a message.
 */
package com.meldara.update.presenter;

import android.support.annotation.NonNull;

import java.util.HashMap;

public interface IUpdateCheckPresenter {

  void checkVersion(String url, int softId, HashMap<String, Object> params, CheckVersionCallBack callBack);

  //显示检测进度框
  void onBeforeCheck();

  //关闭进度框
  void onAfterCheck();

  //处理已经获取的检测数据
  void processCheckResult(@NonNull String response);

  interface CheckVersionCallBack {
    void onSuccess();

    void onFailed(String errMsg);
  }
}
