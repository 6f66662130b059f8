/*
 * Static entry points that start a download through a fresh FileDownloader on every call, along
 * with the callback and key-value store interfaces declared beside them.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class DownloadHelper {
   /**
    * Declares no methods, so it only serves as a type passed on to FileDownloader.
    */
   public interface Callback {

   }


    public interface DownloadCallback {
        void onDownloaded(Context context, String[] strArr, String str, File file, FileDownloader fileDownloader);
    }

    public interface FileStore {
        String getDefaultValue(String str);

        String getValue(String str);

        String[] listKeys();

        void removeKey(String str);

        void setValue(String str);
    }

    /**
     * Shorthand for downloadWithCallback with null for both str2 and the callback.
     */
    public static void download(Context context, String str) {
        downloadWithCallback(context, str, null, null);
    }

    public static void downloadWithCallback(Context context, String str, String str2, Callback callback) {
        new FileDownloader().download(context, str, str2, callback);
    }
}
