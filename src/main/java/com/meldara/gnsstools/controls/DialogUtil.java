/*
 * Builds Android dialogs, shows them, and returns each one already on screen. The kinds are
 * confirmation alerts, a custom-layout alert, a frameless image alert, plain and horizontal
 * progress dialogs, and TimeOutProgressDialog instances that close themselves after a timeout. The
 * warn and toast overloads resolve string resources and then go through the private showDialog.
 * Those overloads differ only in their title and in whether a Cancel button appears. One progress
 * overload uses a static timer, shared across calls, to delay when its dialog becomes cancelable;
 * the others need no call order.
 */
package com.meldara.gnsstools.controls;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.meldara.gnsstools.R;

import java.util.Timer;
import java.util.TimerTask;

public class DialogUtil {
    /**
     * Shared by every delayed-cancel progress dialog. While it is non-null, a further delayed call
     * schedules no timer of its own, so that dialog stays non-cancelable. It is cleared when a
     * dialog from that method is cancelled, or when the dialog that scheduled it is dismissed.
     */
    private static Timer progressDlgCancelDelayTimer;

    /**
     * Draws a horizontal bar on a 0–100 scale, so callers pass percentages to setProgress. The
     * true flag turns on the timeout loop in TimeOutProgressDialog. After timeOut milliseconds
     * from show(), the dialog dismisses itself and shows a time-out toast.
     */
    public static TimeOutProgressDialog getHorizontalProgressDialog(final Context context, String title,
                                                                    String msg, boolean allowCancel, boolean isIndeterminate, int timeOut) {
        TimeOutProgressDialog progressDialog = new TimeOutProgressDialog(context, timeOut, true);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setMax(100);
        progressDialog.setCancelable(allowCancel);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(isIndeterminate);
        progressDialog.show();
        return progressDialog;

    }


    /**
     * Inflates layoutId without a parent and uses it as the whole dialog body. A null listener for
     * either button falls back to one that only dismisses, so the OK and Cancel buttons are both
     * always present.
     */
    public static AlertDialog showCustomDialog(Context context, @LayoutRes int layoutId,
                                               DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View textEntryView = inflater.inflate(layoutId, null);
        builder.setView(textEntryView);
        if (positive == null)
            builder.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        else
            builder.setPositiveButton(R.string.app_ok, positive);
        if (negative == null)
            builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        else
            builder.setNegativeButton(R.string.app_cancel, negative);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Shared builder behind every warn and toast variant. Cancel appears only when
     * showNegativeButton is set, and falls back to a dismiss-only listener if none is given. OK
     * appears only with a non-null positive listener, so a call with showNegativeButton false and
     * a null positive listener yields a dialog with no buttons.
     */
    private static AlertDialog showDialog(Context context, @NonNull String title, @DrawableRes int iconId, @NonNull String message, boolean showNegativeButton, DialogInterface.OnClickListener negativeClickListener, DialogInterface.OnClickListener positiveClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setIcon(iconId);
        builder.setMessage(message);
        if (showNegativeButton) {
            if (negativeClickListener == null)
                builder.setNegativeButton(R.string.app_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            else
                builder.setNegativeButton(R.string.app_cancel, negativeClickListener);
        }
        if (positiveClickListener != null)
            builder.setPositiveButton(R.string.app_ok, positiveClickListener);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }


    /**
     * The cancel listener decides whether the user can cancel. With a listener, both the back key
     * and the Cancel button cancel the dialog and run it. Without one, there is no button and the
     * dialog is not cancelable. Touching outside never cancels, and progress starts at 0 of max.
     */
    public static ProgressDialog showHorizontalProgressDialog(Context context,
                                                              String title, String message, DialogInterface.OnCancelListener cancelListener, int max) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        progressDialog.setCancelable(cancelListener != null);
        if (cancelListener != null) {
            // The button calls cancel() rather than dismiss() so that the OnCancelListener set
            // just below runs for button presses too, as it does for the back key.
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            progressDialog.setOnCancelListener(cancelListener);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(max);
        progressDialog.setProgress(0);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Shows only the drawable in an ImageView under the AppDialogNoFrame style, with no title,
     * message or buttons.
     */
    public static AlertDialog showImageDialog(Context context, @DrawableRes int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppDialogNoFrame);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(id);
        builder.setView(imageView);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * A delay of -1 fails the delayMs >= 0 check, so no timer is scheduled. The dialog stays
     * non-cancelable until the caller dismisses it.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String message) {

        return showProgressDialog(context, title, message, -1, null);
    }

    /**
     * Toast-titled alert that always shows Cancel, falling back to dismiss-only when
     * negativeClickListener is null.
     */
    public static AlertDialog showToastDialog(Context context, @NonNull String message, DialogInterface.OnClickListener negativeClickListener, DialogInterface.OnClickListener positiveClickListener) {
        return showDialog(context, context.getString(R.string.app_toast), R.mipmap.ic_msg_warning, message, true,
                negativeClickListener, positiveClickListener);
    }

    public static AlertDialog showWarnDialog(Context context, @StringRes int message, DialogInterface.OnClickListener positiveClickListener) {
        return showWarnDialog(context, context.getString(message), positiveClickListener);
    }

    /**
     * The dialog starts non-cancelable. For example, with delayMs 3000 and no other delayed dialog
     * holding the shared timer, the back key is ignored for three seconds and afterwards cancels
     * the dialog. The wrapping cancel listener releases the shared timer before it forwards to
     * listener, which may be null.
     */
    public static ProgressDialog showProgressDialog(Context context, final String title, final String message, final int delayMs, final DialogInterface.OnCancelListener listener) {
        final ProgressDialog finalProgressDialog = ProgressDialog.show(context, title, message,
                false, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Stops any pending enable task and empties the shared slot, so the next
                        // delayed dialog can schedule its own timer.
                        if (progressDlgCancelDelayTimer != null) {
                            progressDlgCancelDelayTimer.cancel();
                            progressDlgCancelDelayTimer = null;
                        }
                        if (listener != null)
                            listener.onCancel(dialog);
                    }
                });
        finalProgressDialog.setCanceledOnTouchOutside(false);

        // The dialog only becomes cancelable after the given delay
        if (delayMs >= 0 && progressDlgCancelDelayTimer == null) {
            // Kept in a local as well as the shared field, so the dismiss listener below cancels
            // exactly this timer even after the field has moved on.
            final Timer cancelDelayTimer = new Timer();
            progressDlgCancelDelayTimer = cancelDelayTimer;
            progressDlgCancelDelayTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    finalProgressDialog.setCancelable(true);
                }
            }, delayMs);
            finalProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelDelayTimer.cancel();
                    // Clears the field only if it still holds this dialog's timer, so a newer
                    // dialog's timer is not lost.
                    if (progressDlgCancelDelayTimer == cancelDelayTimer)
                        progressDlgCancelDelayTimer = null;
                }
            });
        }
        return finalProgressDialog;
    }

    /**
     * Resolves the resource and delegates to the String overload, which gives a toast dialog
     * without a Cancel button.
     */
    public static AlertDialog showToastDialog(Context context, @StringRes int message, DialogInterface.OnClickListener positiveClickListener) {
        return showToastDialog(context, context.getString(message), positiveClickListener);
    }

    /**
     * No Cancel button; with a null positive listener the dialog has no buttons at all.
     */
    public static AlertDialog showToastDialog(Context context, @NonNull String message, DialogInterface.OnClickListener positiveClickListener) {
        return showDialog(context, context.getString(R.string.app_toast), R.mipmap.ic_msg_warning, message, false,
                null, positiveClickListener);
    }

    /**
     * Warn-titled alert whose Cancel button only dismisses.
     */
    public static AlertDialog showWarnDialog(Context context, String message, DialogInterface.OnClickListener positiveClickListener) {
        return showDialog(context, context.getString(R.string.app_warn), R.mipmap.ic_msg_warning, message, true,
                null, positiveClickListener);
    }

    public static AlertDialog showWarnDialog(Context context, @NonNull String message, DialogInterface.OnClickListener negativeClickListener,
                                             DialogInterface.OnClickListener positiveClickListener) {

        return showDialog(context, context.getString(R.string.app_warn), R.mipmap.ic_msg_warning, message, true,
                negativeClickListener, positiveClickListener);
    }

    /**
     * With the flag false, the timeout task's loop never runs, so the Integer.MAX_VALUE timeout is
     * never checked. The spinner stays until it is dismissed or cancelled.
     */
    public static TimeOutProgressDialog getTimeoutDialog(Context context,String title, String msg, boolean allowCancel) {
        TimeOutProgressDialog progressDialog = new TimeOutProgressDialog(context, Integer.MAX_VALUE, false);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(allowCancel);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Same spinner as the overload above, but the true flag arms the timeout. After timeOut
     * milliseconds the dialog dismisses itself and shows a time-out toast.
     */
    public static TimeOutProgressDialog getTimeoutDialog(Context context,String title, String msg, boolean allowCancel, boolean isIndeterminate, int timeOut) {

        TimeOutProgressDialog progressDialog = new TimeOutProgressDialog(context, timeOut, true);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(allowCancel);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(isIndeterminate);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Unlike the delayed overload, this one is cancelable at once: the back key runs
     * cancelListener, while touching outside does nothing.
     */
    public static ProgressDialog showProgressDialog(Context context,
                                                    String title, String message, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog progressDialog = ProgressDialog.show(context, title, message,
                false, true, cancelListener);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }
}
