package com.meldara.update.presenter;

import com.meldara.update.constant.EnumUpgradeType;

import com.meldara.update.bean.VersionInfo;

/**
 * <pre>
 *     desc  :  下载控制器
 * </pre>
 */

public interface IUpdateDownloadPresenter {
  //开始下载前要做的事
  void beforeDownload(VersionInfo versionInfo);

  //开始下载
  void startDownload(VersionInfo versionInfo);

  //下载完成后要做的事
  void afterDownload(String filePath);

  /**
   * 处理 软件更新或固件更新
   * @param fileUrl downloadFilePath 文件路径
   */
  void doUpdate(EnumUpgradeType enumUpgradeType, String fileUrl);
}
