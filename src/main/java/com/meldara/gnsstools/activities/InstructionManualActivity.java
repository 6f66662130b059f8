/*
 * Shows a PDF manual as a list of pages. onCreate opens a cancellable progress dialog, then runs
 * the load as a task submitted to DeviceManager. The task picks a file in the UserManual folder
 * under the cache directory, copying the "pdf" assets there when the named file is absent. It then
 * opens the file with PdfRenderer and, on the UI thread, gives a PdfAdapter the renderer and the
 * page indices 0..n-1. If the file is not valid or opening fails, the progress dialog is closed
 * and a non-cancellable alert appears, whose only button closes the page.
 */
package com.meldara.gnsstools.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.meldara.communication.DeviceManager;
import com.meldara.tools.utils.ThreadUtils;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.adpters.PdfAdapter;
import com.meldara.gnsstools.ext.AppExtKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AssetCopier;
import unnamed.FileUtils;

public class InstructionManualActivity extends BaseActivity {

    private static final String DEFAULT_INSTRUCTIONMANUAL_PREFIX = "InstructionManual_";
    private PdfAdapter pdfAdapter;
    private RecyclerView rvList;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_instruction_manual;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rvList = findViewById(R.id.rv_list);
        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(AppExtKt.getString(R.string.layout_set_instruction_manual));
        // The dialog can be cancelled by the user, but that does not stop the background load,
        // which still dismisses it later.
        ProgressDialog dialog = ProgressDialog.show(this, getString(R.string.communication_toast),
                getString(R.string.msg_loading_data), false, true);
        DeviceManager.getInstance().submitTask(new Runnable() {
            @Override
            public void run() {
                //加载pdf,文件路径不为空使用文件，文件路径为空使用内部资源
                File pdfDir = new File(AppExtKt.getCtx().getCacheDir().getAbsolutePath(), "UserManual");
                // The result of mkdirs is not checked; a missing folder shows up later as an
                // invalid file.
                if(!pdfDir.exists()){
                    pdfDir.mkdirs();
                }
                String instructionManual = "";
                final File file;
                // An empty name takes the first branch and leaves file null; a non-empty name is
                // looked up in pdfDir.
                if (TextUtils.isEmpty(instructionManual)) {
                    //加载内部pdf
                    file = null;
                } else {
                    // The match is on the exact file name, and only the first match is used.
                    List<File> files = FileUtils.listFiles(pdfDir, pathname -> instructionManual.equals(pathname.getName()));
                    if (files.isEmpty()) {
                        //沙盒中没有文件,拷贝文件
                        AssetCopier.copyAssets("pdf", pdfDir.getAbsolutePath());
                        file = new File(pdfDir.getAbsolutePath(), instructionManual);
                    } else {
                        file = files.get(0);
                    }
                }

                if (!FileUtils.isFileValid(file)) {
                    //文件不存在,显示提示窗
                    ThreadUtils.runOnUiThread(() -> {
                        dialog.dismiss();
                        new AlertDialog.Builder(activity)
                                .setTitle(getString(R.string.msg_box_hint))
                                .setMessage(getString(R.string.layout_set_instruction_manual_not_exists))
                                .setPositiveButton(getString(R.string.app_exit), (dialogInterface, which) -> {
                                    dialogInterface.dismiss();
                                    finish();
                                }).setCancelable(false).create().show();
                    });
                    // Returns after posting the alert, so nothing below runs with an unusable
                    // file.
                    return;
                }

                List<Integer> pageIndex = new ArrayList<>();
                ParcelFileDescriptor fileDescriptor = null;
                try {
                    fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    // The renderer is not closed here on success; the adapter receives it to draw
                    // the pages.
                    PdfRenderer pdfRenderer = new PdfRenderer(fileDescriptor);
                    int pageCount = pdfRenderer.getPageCount();
                    for (int i = 0; i < pageCount; i++) {
                        pageIndex.add(i);
                    }
                    // The adapter is built and attached on the UI thread because it changes the
                    // RecyclerView.
                    ThreadUtils.runOnUiThread(() -> {
                        pdfAdapter = new PdfAdapter(pdfRenderer);
                        rvList.setAdapter(pdfAdapter);
                        pdfAdapter.submitList(pageIndex);
                        dialog.dismiss();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The descriptor is closed only on failure; on success it stays open for the
                    // renderer.
                    if (fileDescriptor != null) {
                        try {
                            fileDescriptor.close();
                        } catch (Exception ignored) {
                        }
                    }
                    ThreadUtils.runOnUiThread(() -> {
                        dialog.dismiss();
                        new AlertDialog.Builder(activity)
                                .setTitle(getString(R.string.msg_box_hint))
                                .setMessage(getString(R.string.layout_set_instruction_manual_load_error))
                                .setPositiveButton(getString(R.string.app_confirm), (dialogInterface, which) -> {
                                    dialogInterface.dismiss();
                                    finish();
                                }).setCancelable(false).create().show();
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the base class.
        super.onResume();
    }
}
