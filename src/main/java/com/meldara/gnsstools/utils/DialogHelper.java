/*
 * Builds and shows Android AlertDialogs with a title, a message and one or two buttons, and
 * returns each shown dialog so the caller can dismiss it later through hideDialog. Overloads
 * without listeners wire every button to dismiss the dialog. Overloads that take listeners pass
 * them straight to the builder, and their canClick flag, true by default, decides whether back or
 * an outside touch cancels the dialog. A single shared instance comes from getInstance.
 */
package com.meldara.gnsstools.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框辅助类。
 *
 */
public class DialogHelper {
    private DialogHelper() {
    }

    /**
     * volatile, so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile DialogHelper singleton;

    /**
     * The first check skips locking once the instance exists; the second, made under the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static DialogHelper getInstance() {
        if (singleton == null) {
            synchronized (DialogHelper.class) {
                if (singleton == null) {
                    singleton = new DialogHelper();
                }
            }
        }
        return singleton;
    }

    public void hideDialog(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The dismiss target used by the built-in button listeners.
     */
    public void hideHintDialog(DialogInterface dialog) {
        hideDialog(dialog);
    }

    /**
     * show runs at once, so this must be called on the UI thread with a context that can host a
     * window, such as an Activity.
     */
    public AlertDialog showHintDialog(Context context, String title, String message, String positiveText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideHintDialog(dialog);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        return dialog;
    }

    public AlertDialog showHintDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener onPositiveClickListener) {
        return showHintDialog(context, title, message, positiveText, onPositiveClickListener, true);
    }

    public AlertDialog showHintDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener onPositiveClickListener, boolean canClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // canClick only controls cancelling by the back key or an outside touch; the button is
        // shown either way.
        builder.setCancelable(canClick);
        builder.setPositiveButton(positiveText, onPositiveClickListener);

        AlertDialog dialog = builder.create();
        dialog.show();

        return dialog;
    }

    /**
     * Both buttons only dismiss the dialog, so the caller cannot tell which one was pressed.
     */
    public AlertDialog showHintDialog(Context context, String title, String message, String positiveText, String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideHintDialog(dialog);
            }
        });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideHintDialog(dialog);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

        return dialog;
    }

    public AlertDialog showHintDialog(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener onPositiveClickListener, DialogInterface.OnClickListener onNegativeClickListener) {
        return showHintDialog(context, title, message, positiveText, negativeText, onPositiveClickListener, onNegativeClickListener, true);
    }

    public AlertDialog showHintDialog(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener onPositiveClickListener, DialogInterface.OnClickListener onNegativeClickListener, boolean canClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(canClick);
        builder.setPositiveButton(positiveText, onPositiveClickListener);
        builder.setNegativeButton(negativeText, onNegativeClickListener);

        AlertDialog dialog = builder.create();
        dialog.show();

        return dialog;
    }

}
