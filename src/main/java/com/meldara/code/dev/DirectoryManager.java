/*
 * Finds storage paths for the app. It asks StorageManager for volume lists and paths through
 * reflection and falls back to the standard Environment and Context directories.
 * getExtSdCardPathList builds a map of at most two entries, keyed inner_sd_card and
 * external_sd_card. getInnerSdCard and getSdCardPath keep that map in the static SD_CARD_PATHS and
 * use getRootPath when the entry they need is absent. The cache is filled on first use and
 * refilled only when it is empty or a forced refresh is requested.
 */
package com.meldara.code.dev;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * @name 路径管理
 *
 */
class DirectoryManager {
    /**
     * The map is replaced as a whole rather than updated in place. An empty map counts as not yet
     * loaded, so on a device with no usable storage the volumes are probed again on every call.
     */
    private static Map<String, File> SD_CARD_PATHS = new ConcurrentHashMap<>();
    private static final String EXTERNAL_SD_CARD = "external_sd_card";
    private static final String INNER_SD_CARD = "inner_sd_card";

    public DirectoryManager() {
    }

    public static StorageManager getStorageManager(Context context) {
        return (StorageManager) context.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
    }

    public static List<StorageVolume> getStorageVolumeList(Context context) {
        StorageManager sm = getStorageManager(context);
        List<StorageVolume> volumeList = new ArrayList<>();
        try {
            // getVolumeList is looked up by name at run time. If it is absent or throws, the
            // exception is printed and an empty list is returned.
            Method getVolumeList = sm.getClass().getMethod("getVolumeList");
            StorageVolume[] storageVolumes = (StorageVolume[]) getVolumeList.invoke(sm);
            if (storageVolumes != null) {
                volumeList.addAll(Arrays.asList(storageVolumes));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volumeList;
    }

    public static String getStorageVolumePath(StorageVolume volume) {
        if (volume == null) return "";
        String path = "";
        try {
            // getPath is called through reflection, and an empty or failed result leaves the path
            // as an empty string.
            Class<?> clz = Class.forName("android.os.storage.StorageVolume");
            Method getPath = clz.getMethod("getPath");
            String p = (String) getPath.invoke(volume);
            if (!TextUtils.isEmpty(p)) path = p;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }

    public static List<String> getVolumePaths(Context context) {
        StorageManager sm = getStorageManager(context);
        List<String> volumePathList = new ArrayList<>();
        try {
            Method getStoragePathList = sm.getClass().getMethod("getVolumePaths");
            String[] storagePaths = (String[]) getStoragePathList.invoke(sm);
            if (storagePaths == null) return volumePathList;
            for (String p: storagePaths) {
                if (TextUtils.isEmpty(p)) continue;
                volumePathList.add(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volumePathList;
    }

    public static StorageVolume getStorageVolumeByPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) return null;
        StorageVolume volume = null;
        // StorageManager.getStorageVolume(File) exists only from API 24 (N), so on older versions
        // this returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StorageManager storageManager = getStorageManager(context);
            volume = storageManager.getStorageVolume(new File(path));
        }
        return volume;
    }

    /**
     * From Android 10 (Q) the app's private files directory is used instead of the shared external
     * storage root.
     */
    public static String getRootPath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return context.getFilesDir().getAbsolutePath();
        else
            return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static Map<String, File> getExtSdCardPathList(Context context) {
        Map<String, File> map = new ConcurrentHashMap<>(2);
        String state = Environment.getExternalStorageState();
        File externalPath = Environment.getExternalStorageDirectory();
        // Primary storage counts as the inner card only when it is mounted, exists as a directory
        // and is writable.
        if ((Environment.MEDIA_MOUNTED.equals(state)) && externalPath.exists() &&
                externalPath.isDirectory() && externalPath.canWrite()) {
            map.put(INNER_SD_CARD, externalPath);
        }
        try {
            List<String> pathList = getVolumePaths(context);
            // The second reported volume path is taken as the external card, with the first
            // treated as primary storage. With fewer than two paths, no external entry is added.
            if (pathList.size() >= 2) {
                map.put(EXTERNAL_SD_CARD, new File(pathList.get(1)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return map;
    }

    public static String getInnerSdCard(Context context) {
        if (SD_CARD_PATHS.isEmpty())
            SD_CARD_PATHS = getExtSdCardPathList(context);
        if (SD_CARD_PATHS.isEmpty()) return getRootPath(context);
        File innerCard = SD_CARD_PATHS.get(INNER_SD_CARD);
        if (innerCard == null) return getRootPath(context);
        return innerCard.getAbsolutePath();
    }

    /**
     * external_sd_card 优先 ，否则 inner_sd_card
     * @param context 上下文
     * @param force 是否强制刷新
     * @return 结果
     * @note 获取外置SD卡路径
     */
    public static String getSdCardPath(Context context, boolean force) {
        // force re-reads the volumes even when the cache is already filled, which picks up a card
        // inserted or removed since the last call.
        if (force)
            SD_CARD_PATHS = getExtSdCardPathList(context);
        else if (SD_CARD_PATHS.isEmpty())
            SD_CARD_PATHS = getExtSdCardPathList(context);
        if (SD_CARD_PATHS.isEmpty()) {
            return getRootPath(context);
        }
        // The external card is chosen only when it exists and is writable at the time of the call.
        // Otherwise the inner card is used, and then getRootPath.
        if (SD_CARD_PATHS.containsKey(EXTERNAL_SD_CARD)) {
            File externalSdCard = SD_CARD_PATHS.get(EXTERNAL_SD_CARD);
            if ((externalSdCard != null) && (externalSdCard.exists() && externalSdCard.canWrite())) {
                return externalSdCard.getAbsolutePath();
            }
        }
        File innerCard = SD_CARD_PATHS.get(INNER_SD_CARD);
        if (innerCard == null) return getRootPath(context);
        return innerCard.getAbsolutePath();
    }
}
