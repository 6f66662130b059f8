package com.meldara.op.upgrade.base.utils;

import android.annotation.SuppressLint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射读取系统属性Prop
 */
public class SystemProperties {
    // 是否是管理员
    private static final String PROP_ZHD_PATROL_ISADMIN = "zhd.patrol.isadmin";
    // 设备系统类型
    private static final String PROP_ZHD_SYSTEM_TYPE = "ro.zhd.yunwei.type";

    // 获取OEM版本类型
    private static final String PROP_ZHD_FIRMWARE_OEM_TYPE = "ro.zhd.fota.oem";

    /**
     * 根据提供的{@code key},获取相应的boolean值.反射失败时返回false
     *
     * @param key      属性键
     * @param defValue the default value if there is already no existing set key.
     * @return the value for {@code key} if set, or {@code def} if not set.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        // Starts at false, so a reflection failure returns false whatever defValue is.
        // IllegalArgumentException is rethrown; the other reflection errors are only printed.
        boolean ret = false;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("getBoolean", String.class, boolean.class);
            // The target is static, so the receiver argument is ignored.
            ret = (boolean) method.invoke(clazz, key, defValue);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException |
                 ClassNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int getFirmwareOemType() {
        // Example: property unset gives 0, reflection failure gives -1.
        return getFirmwareOemType(0);
    }

    /**
     * 根据提供的{@code key},获取相应的int值.反射失败时返回-1
     *
     * @param key      属性键
     * @param defValue the default value if there is already no existing set key.
     * @return the value for {@code key} if set, or {@code def} if not set.
     */
    @SuppressLint("PrivateApi")
    public static int getInt(String key, int defValue) {
        // Starts at -1, so a reflection failure returns -1 rather than defValue.
        int ret = -1;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("getInt", String.class, int.class);
            ret = (int) method.invoke(clazz, key, defValue);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取系统属性，反射失败时返回null
     *
     * @param key      属性键
     * @param defValue the default value if there is already no existing set key.
     */
    public static String getString(String key, String defValue) {
        // Starts at null, so a reflection failure returns null even when defValue is set. The
        // version checks below put the constant first, so they return false instead of throwing.
        String ret = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            ret = (String) method.invoke(clazz, key, defValue);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException |
                 ClassNotFoundException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 获取系统的“型号”配置
     *
     * @return 系统类型
     */
    private static String getSystemType() {
        // The "Railway" default makes an unset property count as the railway version.
        // isRailwayVersion is true then, unless reflection fails.
        return getSystemType("Railway");
    }

    /**
     * 是否是管理员
     *
     * @return true：是；false：否
     */
    public static boolean isAdmin() {
        return SystemProperties.getBoolean(PROP_ZHD_PATROL_ISADMIN, false);
    }

    /**
     * 是否是“普通”版本
     *
     * @return true：是；false：否
     */
    public static boolean isCommonVersion() {
        return "Zhongxing".equalsIgnoreCase(getSystemType());
    }

    /**
     * 是否是“定制”版本
     *
     * @return true：是；false：否
     */
    public static boolean isCustomVersion() {
        return "Custom".equalsIgnoreCase(getSystemType());
    }

    public static boolean isF9pUpgradeServiceRunning() {
        // True only when the property is exactly 1. Unset gives 0 and a reflection failure gives
        // -1, and both yield false.
        return getInt("torbetra.f9pup.service.start", 0) == 1;
    }

    /**
     * 是否是“铁路”版本
     *
     * @return true：是；false：否
     */
    public static boolean isRailwayVersion() {
        return "Railway".equalsIgnoreCase(getSystemType());
    }

    /**
     * 是否是“标准”版本
     *
     * @return true：是；false：否
     */
    public static boolean isStandardVersion() {
        return "Standard".equalsIgnoreCase(getSystemType());
    }

    /**
     * 判断系统是否是交钥匙平台
     *
     * @return true代表总是交钥匙
     */
    public static boolean isTurnkeyPlatform() {
        // Always true; no property is read.
        return true;
    }

    public static int getFirmwareOemType(int defaultValue) {
        return getInt(PROP_ZHD_FIRMWARE_OEM_TYPE, defaultValue);
    }

    /**
     * 获取系统的“型号”配置
     *
     * @param defaultValue 未设置时的默认值
     * @return 系统类型
     */
    private static String getSystemType(String defaultValue) {
        return SystemProperties.getString(PROP_ZHD_SYSTEM_TYPE, defaultValue);
    }
}
