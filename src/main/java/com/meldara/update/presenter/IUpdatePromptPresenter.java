/*
 * Declares the three outcomes shown after a check: an upgrade prompt, an up-to-date notice, or an
 * error.
 */
package com.meldara.update.presenter;

import com.meldara.update.bean.VersionInfo;

public interface IUpdatePromptPresenter {
  //显示升级提示, versionInfo升级的版本信息
  void showPrompt(VersionInfo versionInfo);

  //已经是最新版本
  void showAlreadyTheLatestToast();

  //显示错误提示
  void showError(String errMsg);
}
