/*
 * Declares what the update flow needs from its host: context, user name, server URL and request
 * parameters, plus calls to check versions, download, record the file path and apply the update.
 */
package com.meldara.update.presenter;

import android.content.Context;

import com.meldara.update.constant.EnumUpgradeType;

import java.util.HashMap;

import com.meldara.update.bean.VersionInfo;

public interface IUpdateProxy {
  Context getContext();

  String getUsername();

  String getServerUrl();

  HashMap<String, Object> getParams();

  void checkVersionCode();

  void handleDownload(VersionInfo versionInfo);

  void setUpdateFilePath(String downloadFilePath);

  /**
   * 处理 软件更新或固件更新
   */
  boolean doUpdate(EnumUpgradeType enumUpgradeType);

}
