/*
 * Constants for the update feature: server folders per package kind, local download folders, file
 * suffixes, upload result codes and messages, preference keys, and the device type names that
 * UpdateManager compares case-insensitively.
 */
package com.torbetra.update;

import android.os.Environment;

import com.torbetra.util.L;

import java.io.File;

public class UpdateUtil {
    public static final String PATH_SERVER_ROOT = "https://update-server.example:8888/UAV_Update/";


    public static final String BOARD_FW_ROOT_PATH = PATH_SERVER_ROOT + "GNSS-Board-FW/";
    public static final String RECEIVER_FW_ROOT_PATH = PATH_SERVER_ROOT + "Firmware/";
    public static final String SOFT_ROOT_PATH = PATH_SERVER_ROOT + "Software/";
    public static final String FM_ROOT_PATH = PATH_SERVER_ROOT + "Firmware/";
    /**
     * Rooted in external storage under the logging tag's folder.
     */
    public static final String DOWNLOAD_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + L.MAIN_TAG ;
    /**
     * SOFT_STORE_DIR is declared below, but as a compile-time constant its value is inlined, so
     * the path ends in "Download" rather than "null".
     */
    public static final String SOFT_DOWNLOAD_ROOT_PATH = DOWNLOAD_ROOT_PATH + File.separator + UpdateUtil.SOFT_STORE_DIR;
    public static final String FM_DOWNLOAD_ROOT_PATH = DOWNLOAD_ROOT_PATH + File.separator + UpdateUtil.FM_STORE_DIR;

    public static final String SOFT_NAME = "Hi-UAV";



    public static final String IS_TRUE = "1";
    public static final String IS_FALSE = "0";

    /**
     * Result codes for upload callbacks, as reported to onUploadResult.
     */
    public static final int UPLOAD_CODE_SUCCESS = 1;
    public static final int UPLOAD_CODE_NO_FILE = 2;
    public static final int UPLOAD_CODE_FAIL = 3;
    public static final int UPLOAD_CODE_SERVER_ERROR = 4;
    public static final int UPLOAD_CODE_CANCEL = 5;

    public static final String UPLOAD_MSG_SUCCESS = "upload success";
    public static final String UPLOAD_MSG_FAIL = "upload fail";
    public static final String UPLOAD_MSG_TIMEOUT = "upload timeout";
    public static final String UPLOAD_MSG_CANCEL = "upload cancel";
    public static final String UPLOAD_MSG_SESSION_ERROR = "send file error";
    public static final String UPLOAD_MSG_SHARE_INTERRUPTED = "Interrupted when waitingForRemote";
    public static final String UPLOAD_MSG_NOT_SUPPORT = "not support upload";


    public static final String SUFFIX_SOFT = ".apk";

    public static final String VERSION_CN = "versionInfo_cn.txt";
    /**
     * Not final, so other code may reassign it at run time, unlike VERSION_CN.
     */
    public static String VERSION_EN = "versionInfo_en.txt";

    public static String SUFFIX_IRTK_BOARD_FM = ".brd";
    public static String SUFFIX_RTK_FM = ".htb";


    /**
     * Keys under which the last check times are stored.
     */
    public static final String FIRM_CHECK_TIME = "firmware_check_time";
    public static final String SOFT_CHECK_TIME = "software_check_time";
    public static final String FM_STORE_DIR = "Firmware Package";
    public static final String SOFT_STORE_DIR = "Download";


    public static String FM_UPDATE_VERSION_URL_CN = "";
    public static String FM_UPDATE_VERSION_URL_EN = "";
    public static String FM_DOWNLOAD_URL = "";

    /**
     * Compared case-insensitively against the device type in getMachineCode.
     */
    public static final String DEV_TYPE_SKY2 = "sky2";
    public static final String DEV_TYPE_UBASE = "UBase";


}
