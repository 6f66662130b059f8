/*
 * Encodes how an upgrade is installed as an Int code. fromInt maps any unknown code, such as 7,
 * back to Default.
 */
package com.meldara.op.upgrade.app.model

enum class AppInstallType(private var value: Int) {
  Default(0),  //默认进入提示
  Force(1),  //强制更新
  Silent(2),  //静默安装
  ;

  fun toInt(): Int {
    return this.value;
  }

  companion object {
    @JvmStatic
    fun fromInt(value: Int): AppInstallType {
      AppInstallType.values().forEach() {
        if (it.value == value) {
          return it;
        }
      }
      return Default;
    }

  }
}
