package com.meldara.update.view;

import com.meldara.update.constant.EnumUpgradeType;

import com.arialyy.aria.core.task.DownloadTask;

/**
 * <pre>
 *     desc  :  进度条控制
 * </pre>
 */

public interface IProgressView {
  //设置 View 提示文字
  void updateView(String str);

  //重置 View 显示
  void progressRest();

  //显示进度条
  void onProgressChange(float progress);

  //显示错误
  void onDownloadError(Exception e);

  //初始化监听
  void initProgressView();

  //获取升级任务的软硬件类型
  EnumUpgradeType getUpgradeType();

  //取消进度条
  //true :显示用户强制升级，直接退出app
  //false:可以取消升级，点击确定按钮进入首页
  void cancelDownload(DownloadTask task, boolean bForce);
}
