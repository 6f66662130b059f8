/*
 * Copies an asset path into the file system, recursing into directories found by AssetManager.list
 * and writing single files through StreamFileUtils.writeStream.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;

/**
 * 拷贝assets的文件到文件系统
 */

public final class AssetCopier {

    public static boolean copyAssets(String fromPath,String toPath) {

        boolean copied = false;
        try {
            AssetManager am = AppContextHolder.getContext().getAssets();
            String[] fileNames = am.list(fromPath);
            // A non-empty listing means a directory; a null or empty listing is treated as one
            // file and opened directly.
            if (fileNames != null && fileNames.length > 0) {
                // 目录：逐个拷贝子项，全部成功才算成功
                boolean allCopied = true;
                for (String fileName : fileNames) {
                    allCopied &= copyAssets(fromPath + "/" + fileName, toPath + "/" + fileName);
                }
                copied = allCopied;
            } else {
                copied = StreamFileUtils.writeStream(toPath, AppContextHolder.getContext().getAssets().open(fromPath));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copied;
    }
}
