package com.meldara.op.upgrade.app.model

import com.meldara.tools.model.BaseQueryModel

/**
 * @description 版本通知数据模型
 */
open class AppNewVersionInfo: BaseQueryModel() {

  /**
   * 版本名
   */
  var versionName:String = "";
  /**
   * 显示名称
   */
  var proName:String = "";
  /**
   * 包名(意义不大)
   */
  var packageName:String = "";
  /**
   * 版本号
   */
  var versionNum:Long = 0;

  /**
   * 版本更新内容
   */
  var content: String = ""

  /**
   * 下载地址
   */
  var url:String = ""

  /**
   * 文件大小
   */
  var fileSize: Long = 0

  /**
   * 文件名
   */
  var fileName:String = ""

  /**
   * 文件的Md5
   */
  var fileMd5: String? = ""

  /**
   * 是否强制升级
   */
  var coerceUpdate:Int = 0;

  /**
   * 是否后台静默安装
   */
  var silentInstall:Int = 0;
}
