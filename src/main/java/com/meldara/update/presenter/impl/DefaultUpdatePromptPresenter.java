/*
 * Shows update toasts and the update prompt dialog for the given Context. showUpdatePrompt builds
 * a dialog titled with the new version and filled with UpdateUtils' message text. It uses the
 * support AlertDialog for an AppCompatActivity and the platform one otherwise. Confirming hands
 * the VersionInfo to UpdateCallback.onUpdateConfirmed. A forcible version makes the dialog
 * non-cancelable, and cancelling it finishes every activity from UpdateUtils.getActivities() when
 * updateType is Software.
 */
package com.meldara.update.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import unnamed.UpdateStrings;
import com.meldara.update.bean.VersionInfo;
import com.meldara.update.listener.UpdateCallback;
import com.meldara.update.listener.UpdatePrompter;
import com.torbetra.update.UpdateType;
import com.meldara.update.util.UpdateUtils;

public class DefaultUpdatePromptPresenter implements UpdatePrompter {
    private Context context;

    private UpdateCallback callback;

    private UpdateType updateType;

    public DefaultUpdatePromptPresenter(Context context, UpdateCallback callback, UpdateType updateType) {
        this.context = context;
        this.callback = callback;
        this.updateType = updateType;
    }


    @Override
    public void showToast(String msg) {
        // Null or empty messages are ignored, so callers may pass an unchecked string.
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDefaultError() {
        Toast.makeText(context, context.getString(UpdateStrings.defaultError), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUpdatePrompt(final VersionInfo version) {
        final boolean isForcible = version.isForcible();

        // The context must be an Activity, because the cast throws for any other Context. A
        // finishing activity gets no dialog, so nothing is attached to a closing window.
        Activity activity = (Activity) context;
        if (null == activity
                || activity.isFinishing()
                ) return;

        // Both branches build the same dialog and differ only in the AlertDialog class and theme,
        // so a change to one must be repeated in the other.
        if (activity instanceof AppCompatActivity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            builder.setTitle(String.format(context.getString(UpdateStrings.updateTitleFormat), version.getVersion()))
                    .setMessage(UpdateUtils.getUpdateMessage(context, version))
                    .setPositiveButton(context.getString(UpdateStrings.updateNow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onUpdateConfirmed(version);
                        }
                    }).setNegativeButton(context.getString(UpdateStrings.cancel), new DialogInterface.OnClickListener() {
                // For a non-forcible version nothing extra happens, and the dialog closes as
                // AlertDialog buttons do after a click. For a forcible version, Software updates
                // finish all activities from UpdateUtils.getActivities(), while other update types
                // only dismiss the dialog.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isForcible) {
                        if (updateType == UpdateType.Software) {
                            for (Activity activity : UpdateUtils.getActivities()) {
                                activity.finish();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
            });

            // Stops the back key from dismissing a forcible prompt, leaving the two buttons as the
            // only ways out.
            if (isForcible) {
                builder.setCancelable(false);
            }
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // Platform builder with the default dialog theme; otherwise the same as the branch
            // above.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setTitle(String.format(context.getString(UpdateStrings.updateTitleFormat), version.getVersion()))
                    .setMessage(UpdateUtils.getUpdateMessage(context, version))
                    .setPositiveButton(context.getString(UpdateStrings.updateNow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onUpdateConfirmed(version);
                        }
                    }).setNegativeButton(context.getString(UpdateStrings.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isForcible) {
                        if (updateType == UpdateType.Software) {
                            for (Activity activity : UpdateUtils.getActivities()) {
                                activity.finish();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
            });

            if (isForcible) {
                builder.setCancelable(false);
            }
            android.app.AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

}
