/*
 * Shows an update offer as soon as it is constructed, then lets the caller fill in version, size,
 * notes and the update action. Calling startProgress() switches the same dialog into a download
 * view that the caller drives through setProgress and setProgressText. Only the "not now" button
 * closes it, because back and outside taps are disabled.
 */
package com.meldara.gnsstools.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;

import com.meldara.gnsstools.databinding.DialogNotifyUpdateBinding;

/**
 * 升级提示框: the new version, its size and content, an update and a "not now" button; once the
 * update starts, the buttons give way to a progress bar and its text.
 */
public class UpgradeDialog extends Dialog {

    private final DialogNotifyUpdateBinding binding;
    private String version = "";
    private String updateSize = "";

    public UpgradeDialog(Context context) {
        super(context);
        binding = DialogNotifyUpdateBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.layoutUpdateProgress.setVisibility(View.GONE);
        // A max of 100 means setProgress takes a percentage.
        binding.progressBar.setMax(100);
        // No update listener is set here, so the update button does nothing until
        // setUpdateButtonOnClickListener is called.
        binding.btnNotUpdate.setOnClickListener(v -> dismiss());
        setCancelable(false);
        show();
    }

    public void setVersion(String version) {
        // Null becomes "" so that showVersion can call isEmpty safely; version and size may be set
        // in either order.
        this.version = version == null ? "" : version;
        showVersion();
    }

    public void setUpdateSize(String updateSize) {
        this.updateSize = updateSize == null ? "" : updateSize;
        showVersion();
    }

    private void showVersion() {
        // For example, version "2.1.0" with size "12MB" shows "2.1.0 (12MB)", and with no size it
        // shows just "2.1.0".
        binding.tvVersion.setText(updateSize.isEmpty() ? version : version + " (" + updateSize + ")");
    }

    public void setUpdateContent(String content) {
        binding.tvUpdateContent.setText(content);
    }

    public void setUpdateButtonOnClickListener(View.OnClickListener listener) {
        binding.btnUpdate.setOnClickListener(listener);
    }

    /**
     * Hides the buttons and shows the progress bar.
     */
    public void startProgress() {
        // The layout and both buttons are hidden together, so no button is left visible in the
        // progress view.
        binding.layoutUpdateButton.setVisibility(View.GONE);
        binding.btnUpdate.setVisibility(View.GONE);
        binding.btnNotUpdate.setVisibility(View.GONE);
        binding.layoutUpdateProgress.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void setProgress(int progress) {
        binding.progressBar.setProgress(progress);
    }

    public void setProgressText(String text) {
        binding.tvUpdateProgress.setText(text);
    }

    public void setProgressText(@StringRes int resId) {
        binding.tvUpdateProgress.setText(resId);
    }
}
