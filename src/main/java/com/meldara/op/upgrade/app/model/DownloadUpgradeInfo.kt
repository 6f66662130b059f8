package com.meldara.op.upgrade.app.model

import com.meldara.tools.model.BaseQueryModel

/**
 * Description: 下载升级的数据模型
 *
 */
class DownloadUpgradeInfo: BaseQueryModel() {
  /**
   * 版本号
   */
  var versionNum:Long = 0;

  /**
   * 包名
   */
  var pkgName: String = ""

  /**
   * 应用文件名
   */
  var fileName: String = ""

  /**
   * 文件本地存储路径
   */
  var filePath: String = ""

  /**
   * 应用文件大小
   */
  var fileSize: Long = -1

  /**
   * 应用地址Md5校验码
   */
  var fileMd5: String? = ""

  /**
   * 应用下载地址
   */
  var url: String = ""
}
