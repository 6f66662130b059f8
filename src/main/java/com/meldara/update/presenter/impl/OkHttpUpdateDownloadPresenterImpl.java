/*
 * Downloads an update file with OkHttp while showing a horizontal ProgressDialog, then installs
 * it. showDownloadDialog sets up the dialog, fixes tempFilePath in the external Downloads folder
 * and calls startDownload, which checks the storage permission and enqueues the request. A
 * successful response body is streamed to tempFilePath with progress updates. onDownloadComplete
 * then enables the install button, notifies the listener and, for Software updates, renames the
 * .tmp file and hands it to installApk. Failed, unsuccessful and cancelled downloads reach
 * onFailure, which calls onDownloadError and shows a failure toast. onDownloadFinished,
 * onDownloadError and onProgressChanged are hooks for subclasses.
 */
package com.meldara.update.presenter.impl;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import unnamed.UpdateStrings;
import com.meldara.update.bean.VersionInfo;
import com.meldara.update.listener.UpdateCallback;
import com.torbetra.update.UpdateType;
import com.meldara.update.util.UpdateUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OkHttpUpdateDownloadPresenterImpl extends BaseUpdatePresenter{
    /**
     * Kept so the dialog's cancel button can cancel the request in flight.
     */
    protected Call downloadCall;
    /**
     * Set by showDownloadDialog before it calls startDownload; writeResponseToFile and the install
     * button rely on it being set.
     */
    protected String tempFilePath;
    protected UpdateType updateType;
    private static final String TAG = OkHttpUpdateDownloadPresenterImpl.class.getSimpleName();
    public OkHttpUpdateDownloadPresenterImpl(Context context, UpdateCallback listener , UpdateType updateType) {
        super(context, listener);
        this.updateType = updateType;
    }

    /**
     * Field initializers run after the superclass constructor, so context here is the one passed
     * to super. API 21 and later get the Material light dialog theme.
     */
    private ProgressDialog progressDialog = Build.VERSION.SDK_INT >= 21 ?
            new ProgressDialog(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar) : new ProgressDialog(context);
    /**
     * Bound to the main looper. OkHttp callbacks run on OkHttp's own threads, so UI changes made
     * from them are posted here.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Wraps the network response body so reads pass through a ForwardingSource. read returns the
     * byte counts unchanged, and the content type and length come from the original body.
     */
    public class ProgressResponseBody extends ResponseBody {

        private Response response;

        ProgressResponseBody(Response response) {
            this.response = response;
        }

        @Override
        public MediaType contentType() {
            return response.body().contentType();
        }

        @Override
        public BufferedSource source() {
            return Okio.buffer(new ForwardingSource(response.body().source()) {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);

                    return bytesRead;
                }
            });
        }

        @Override
        public long contentLength() {
            return response.body().contentLength();
        }
    }

    /**
     * Returns true when the whole body was copied to tempFilePath, and false on any IOException
     * while opening, reading, writing or closing. An existing file at that path is deleted first.
     */
    private boolean writeResponseToFile(ResponseBody body) {
        boolean ret = true;
        try {
            File downLoadFile = new File(tempFilePath);
            if (downLoadFile.exists()) {
                downLoadFile.delete();
            }

            InputStream is = null;
            byte[] buf = new byte[4096];
            int len = 0;
            FileOutputStream fos = null;
            try {
                long total = body.contentLength();
                long current = 0;
                is = body.byteStream();
                fos = new FileOutputStream(downLoadFile);
                // Progress is set before each read of up to 4096 bytes is written. Example with a
                // 10000-byte body read in full chunks: 0 before the first chunk, then 40
                // (4096*100/10000), then 81. The value 100 comes only from onDownloadComplete. An
                // unknown length (-1) reports 0 throughout.
                while ((len = is.read(buf)) != -1) {
                    // 按写入本块之前已写入的字节数计算进度
                    int percent = total > 0 ? (int) (100L * current / total) : 0;
                    if (progressDialog != null)
                        progressDialog.setProgress(percent);
                    onProgressChanged(percent);
                    fos.write(buf, 0, len);
                    current += len;
                }
                fos.flush();
            } catch (IOException e) {
                ret = false;
                e.printStackTrace();
            } finally {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            }
        } catch (IOException e) {
            ret = false;
        }
        return ret;
    }

    @Override
    public void showDownloadDialog(final VersionInfo version) {
        if (progressDialog == null) return;
        progressDialog.setTitle(context.getString(UpdateStrings.downloading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // Cancel shows a toast, closes the dialog and cancels the call, which ends the download
        // through onFailure. For a forcible version it also finishes every activity from
        // UpdateUtils.getActivities().
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(UpdateStrings.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(context, UpdateStrings.downloadCancelled, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                if (downloadCall != null)
                    downloadCall.cancel();
                if(version.isForcible()){
                    for(Activity activity: UpdateUtils.getActivities()){
                        activity.finish();
                    }
                }
            }
        });
        // The install button gets a null listener here and its View listener after show(), because
        // getButton returns the button only once the dialog is shown. With a View listener, a
        // click does not close the dialog by itself. The button stays disabled until
        // onDownloadComplete enables it.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(UpdateStrings.install), (DialogInterface.OnClickListener) null);
        progressDialog.show();
        progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tempFilePath != null) {
                    progressDialog.dismiss();
                    installPackage(updateType, tempFilePath);
                }
            }
        });

        // Example: a file name of update.apk gives <external storage>/Download/update.apk.tmp;
        // installPackage strips the .tmp suffix after the download.
        tempFilePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator
                + version.getFileName() + ".tmp";

        startDownload(version);
    }

    @Override
    public void onDownloadComplete(String downloadPath) {
        // Called from the OkHttp callback thread after the file is written, so enabling the
        // install button is posted to the main thread. For Software updates installPackage renames
        // the file and starts installation at once, and the presenter is released afterwards.
        progressDialog.setProgress(100);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            }
        });
        listener.notifyDownloaded(downloadPath);
        installPackage(updateType,downloadPath);
        if(listener != null){
            release();
        }
    }

    @Override
    public void startDownload(final VersionInfo version) {
        final String[] PERMISSIONS_STORAGE = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};

        // 0 is PackageManager.PERMISSION_GRANTED. Without write access this asks for both storage
        // permissions with request code 1 and returns without downloading, so startDownload has to
        // be called again after the grant. The cast needs context to be an Activity.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS_STORAGE, 1);
        } else {
            // The URL is the listener's download directory joined with the version's download
            // path, passed through UpdateUtils.buildFilePath.
            String filePath= UpdateUtils.buildFilePath(listener.getDownloadDir() + version.getDownloadPath());

            // Added as a network interceptor, so it wraps the body of each network response before
            // the callback sees it.
            Interceptor ipr = new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse))
                            .build();
                }
            };
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addNetworkInterceptor(ipr);
            Request request = new Request.Builder()
                    .url(filePath)
                    .build();
            OkHttpClient client = builder.build();
            downloadCall=client.newCall(request);
            downloadCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onDownloadError(e);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, UpdateStrings.downloadFailed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // A non-2xx status closes the body and is reported through the same onFailure
                    // path as an IOException such as "HTTP 404".
                    if (!response.isSuccessful()) {
                        response.body().close();
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // This hook runs before any bytes are written and receives the version's
                    // forcible flag; it does nothing here.
                    onDownloadFinished(call,version.isForcible());
                    boolean writtenToDisk = writeResponseToFile(response.body());
                    // Used only as the IOException message, which reads downloadfalse on failure.
                    String message = "download" + writtenToDisk;

                    if(writtenToDisk) {
                        onDownloadComplete(tempFilePath);
                    } else {
                        onFailure(call, new IOException(message));
                    }
                }
            });

        }
    }

    protected void onDownloadFinished(Call call,boolean forcible) {
    };

    public void installPackage(UpdateType type, String apkPath) {
        // Only Software updates are installed; for other types the .tmp file is left as
        // downloaded.
        if (type == UpdateType.Software) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Example: .../Download/update.apk.tmp is renamed to .../Download/update.apk, and that
            // path, parsed as a Uri, goes to installApk.
            renameTempFile(apkPath, stripTempSuffix(apkPath));
            Uri resultUri = Uri.parse(stripTempSuffix(apkPath));
            installApk(resultUri);
        }
    }

    protected void onDownloadError(IOException e) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Subclass hook, called on the download thread before each chunk with the same integer percent
     * that is set on the dialog.
     */
    protected void onProgressChanged(float progress) {
    }

    /**
     * Removes one trailing .tmp (4 characters), so a.apk.tmp becomes a.apk. Other names, null and
     * empty strings are returned unchanged.
     */
    protected String stripTempSuffix(String file) {
        if (TextUtils.isEmpty(file)) return file;
        if (file.endsWith(".tmp")) {
            return file.substring(0, file.length() - 4);
        } else {
            return file;
        }
    }

    /**
     * Returns null when either path is empty, or when orig is missing or is a directory. Otherwise
     * it returns a File for newFile whether or not renameTo succeeded.
     */
    protected File renameTempFile(String orig, String newFile) {
        if (TextUtils.isEmpty(orig)) return null;
        if (TextUtils.isEmpty(newFile)) return null;
        File origFile = new File(orig);
        if (!origFile.exists() || origFile.isDirectory())
            return null;
        origFile.renameTo(new File(newFile));
        File renamedFile = new File(newFile);
        return renamedFile;
    }

}
