package com.meldara.mqtt.model

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import java.util.UUID

object MqttConfig {

  /**
   * 构造Uri
   */
  @JvmStatic
  fun buildMqttUri(mqttUriScheme: MqttUriScheme, ip: String, port: Int): String {
    return "${mqttUriScheme.value}://$ip:${port}"
  }

  @JvmStatic
  @SuppressLint("HardwareIds")
  fun buildMqttClientId(context: Context, deviceNum: String): String {
    // An empty deviceNum falls back to ANDROID_ID. If reading that throws, a random UUID is used
    // instead, so the ID then changes on every call.
    val tempDeviceNum = deviceNum.ifEmpty {
      try {
        @SuppressLint("MissingPermission")
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
      }catch (e: Exception){
        UUID.randomUUID().toString()
      }
    }

    return try {
      val packageName = context.packageName
      val packageManager = context.packageManager ?: return tempDeviceNum
      val packageInfo = packageManager.getPackageInfo(packageName, 0)
      // On API 28 and later the version comes from longVersionCode, otherwise from the int
      // versionCode. For example, package com.x at version 5 with device abc gives com.x_5_abc.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        "${packageName}_${packageInfo.longVersionCode}_${tempDeviceNum}"
      } else {
        "${packageName}_${packageInfo.versionCode}_${tempDeviceNum}"
      }
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
      tempDeviceNum
    }
  }
}
