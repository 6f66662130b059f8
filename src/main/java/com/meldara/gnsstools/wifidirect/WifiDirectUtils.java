/*
 * Static helpers for the Wi-Fi Direct screens. They convert byte counts to megabytes, map a
 * WifiP2pDevice status code to a localized label, and read a video's duration. getVideoDuration
 * chains getLocalVideoDuration into formatTime to produce hh:mm:ss text.
 */
package com.meldara.gnsstools.wifidirect;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.wifi.p2p.WifiP2pDevice;
import android.text.TextUtils;

import com.meldara.gnsstools.R;

import java.util.Locale;

public class WifiDirectUtils {

    /**
     * 文件大小(Byte)转换 MB
     */
    public static double convertFileLength(long fileLength){
        // Divides by 1,048,576 in floating point, so 5,242,880 bytes gives 5.0 and 1,572,864 bytes
        // gives 1.5.
        return (double) fileLength / (1024 * 1024);
    }

    /**
     * 毫秒转 hh:mm:ss
     */
    private static String formatTime(Long mis) {
        // Units in milliseconds: second 1,000, minute 60,000, hour 3,600,000. For example,
        // 3,725,000 ms gives hour 1, minute 125,000/60,000 = 2 and second 5,000/1,000 = 5, which
        // formats as "01:02:05". Hours are not wrapped at 24.
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        int hour = (int) (mis / hh);
        int minute = (int) ((mis - hour * hh) / mi);
        int second = (int) ((mis - hour * hh - minute * mi) / ss);
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 获取设备状态
     */
    public static String getDeviceStatus(Context context,int status) {
        // A null context yields an empty label instead of throwing.
        if(context == null){
            return "";
        }
        switch (status) {
            case WifiP2pDevice.CONNECTED:
                return context.getString(R.string.device_status_connected);
            case WifiP2pDevice.INVITED:
                return context.getString(R.string.device_status_invited);
            case WifiP2pDevice.FAILED:
                return context.getString(R.string.device_status_failed);
            case WifiP2pDevice.AVAILABLE:
                return context.getString(R.string.device_status_available);
            case WifiP2pDevice.UNAVAILABLE:
                return context.getString(R.string.device_status_unavailable);
            // Any code outside the five listed constants gets the unknown label.
            default:
                return context.getString(R.string.device_status_unknown);
        }
    }

    /**
     * 获取本地视频时长
     */
    public static long getLocalVideoDuration(String path) {
        // Every failure returns 0, including an unreadable path and a missing duration that makes
        // parseLong throw, so the caller shows 00:00:00. The retriever is released in finally on
        // both paths.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            long duration =0;
            mmr.setDataSource(path);    //时间单位是毫秒
            duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取视频时长
     */
    public static String getVideoDuration(String path) {
        // A null or empty path skips the retriever entirely.
        if(TextUtils.isEmpty(path)){
            return "00:00:00";
        }else{
            return formatTime(getLocalVideoDuration(path));
        }
    }


}
