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

import com.meldara.update.UpdateStrings;
import com.meldara.update.bean.VersionInfo;
import com.meldara.update.listener.UpdateCallback;
import com.meldara.update.type.UpdateType;
import com.meldara.update.util.UpdateUtils;

import e.a0;
import e.b0;
import e.d0;
import e.g0;
import e.i0;
import e.j;
import e.j0;
import e.k;

import f.e_2;
import f.h;
import f.l;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OkHttpUpdateDownloadPresenterImpl extends BaseUpdatePresenter{
    protected j downloadCall;
    protected String tempFilePath;
    protected UpdateType updateType;
    private static final String TAG = OkHttpUpdateDownloadPresenterImpl.class.getSimpleName();
    public OkHttpUpdateDownloadPresenterImpl(Context context, UpdateCallback listener , UpdateType updateType) {
        super(context, listener);
        this.updateType = updateType;
    }

    private ProgressDialog progressDialog = Build.VERSION.SDK_INT >= 21 ?
            new ProgressDialog(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar) : new ProgressDialog(context);
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    public class ProgressResponseBody extends j0 {

        private i0 response;

        ProgressResponseBody(i0 response) {
            this.response = response;
        }

        @Override
        public b0 D() {
            return response.c().D();
        }

        @Override
        public e_2 G() {
            return l.b(new h(response.c().G()) {
                @Override
                public long b(f.c_2 sink, long byteCount) throws IOException {
                    long bytesRead = super.b(sink, byteCount);

                    return bytesRead;
                }
            });
        }

        @Override
        public long w() {
            return response.c().w();
        }
    }

    private boolean writeResponseToFile(j0 body) {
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
                long total = body.w();
                long current = 0;
                is = body.c();
                fos = new FileOutputStream(downLoadFile);
                while ((len = is.read(buf)) != -1) {
                    // 按写入本块之前已写入的字节数计算进度
                    int percent = (int) (100L * current / total);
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
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(UpdateStrings.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(context, UpdateStrings.downloadCancelled, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                downloadCall.cancel();
                if(version.isForcible()){
                    for(Activity activity: UpdateUtils.getActivities()){
                        activity.finish();
                    }
                }
            }
        });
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

        tempFilePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator
                + version.getFileName() + ".tmp";

        startDownload(version);
    }

    @Override
    public void onDownloadComplete(String downloadPath) {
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

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS_STORAGE, 1);
        } else {
            String filePath= UpdateUtils.buildFilePath(listener.getDownloadDir() + version.getDownloadPath());

            a0 ipr = new a0() {
                @Override
                public i0 a(a0.a_2 chain) throws IOException {
                    i0 originalResponse = chain.e(chain.c());
                    return originalResponse.I()
                            .b(new ProgressResponseBody(originalResponse))
                            .c();
                }
            };
            d0.b_2 builder = new d0.b_2()
                    .a(ipr);
            g0 request = new g0.a_2()
                    .g(filePath)
                    .a();
            d0 client = builder.b();
            downloadCall=client.a(request);
            downloadCall.k(new k() {
                @Override
                public void b(j call, IOException e) {
                    onDownloadError(e);
                    Toast.makeText(context, UpdateStrings.downloadFailed, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void a(j call, i0 response) {
                    onDownloadFinished(call,version.isForcible());
                    boolean writtenToDisk = writeResponseToFile(response.c());
                    String message = "download" + writtenToDisk;

                    if(writtenToDisk) {
                        onDownloadComplete(tempFilePath);
                    }
                }
            });

        }
    }

    protected void onDownloadFinished(j call,boolean forcible) {
    };

    public void installPackage(UpdateType type, String apkPath) {
        if (type == UpdateType.Software) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            renameTempFile(apkPath, stripTempSuffix(apkPath));
            Uri resultUri = Uri.parse(stripTempSuffix(apkPath));
            installApk(resultUri);
        }
    }

    protected void onDownloadError(IOException e) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    protected void onProgressChanged(float progress) {
    }

    protected String stripTempSuffix(String file) {
        if (TextUtils.isEmpty(file)) return file;
        if (file.endsWith(".tmp")) {
            return file.substring(0, file.length() - 4);
        } else {
            return file;
        }
    }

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
