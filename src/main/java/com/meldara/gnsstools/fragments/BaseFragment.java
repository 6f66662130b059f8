/*
 * Provides the shared frame for the app's screens: onCreateView inflates a common shell with a top
 * bar and a status strip, then inflates the subclass's content layout into its content area. While
 * the view exists, the fragment listens for device battery, channel signal, Wi-Fi signal and
 * status updates, and mirrors them into the top bar and status strip. onDestroyView calls release
 * and then unregisters those listeners. Subclasses supply the content layout plus initialize and
 * release, which onConfigurationChanged calls around re-inflating the content. The class also
 * keeps at most one progress dialog and forwards menu and UI-enable requests to the hosting
 * MainActivity.
 */
package com.meldara.gnsstools.fragments;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.listener.IPowerListener;
import com.meldara.communication.listener.ISignalListener;
import com.meldara.communication.listener.IWifiSignalListener;
import com.meldara.gnsstools.App;
import com.meldara.gnsstools.MainActivity;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.DialogUtil;
import com.meldara.gnsstools.controls.InterceptTouchRelativeLayout;
import com.meldara.gnsstools.controls.Topbar;
import com.meldara.gnsstools.ext.AppExtKt;

import unnamed.ListenerRegistry;
import unnamed.GnssToolsUtils;

@TargetApi(11)
public abstract class BaseFragment extends Fragment {
    /**
     * Argument key under which the creator must store the string resource ID of the screen's name.
     * onCreate reads it with getArguments, so the arguments bundle must be set before the fragment
     * is created.
     */
    public final static String TAG_FRAGMENT_NAME = "name";
    protected App app = null;
    protected SharedPreferences prefs = null;
    /**
     * Hosting activity, cast in onCreate. The fragment must be attached to a MainActivity or that
     * cast fails.
     */
    protected MainActivity parent = null;

    protected Topbar topbar = null;
    protected LinearLayout layoutStatus = null;
    protected TextView tvStatus = null;
    protected AwesomeTextView atvIconStatus = null;
    /**
     * Rotation loaded in onCreateView and attached to the status icon while a status without a
     * cancel action is shown.
     */
    private Animation rotateAnimation = null;

    /**
     * Holds 0 until onCreate reads it, and Bundle.getInt also yields 0 when the key is absent. It
     * feeds the left text and, after a configuration change, the title.
     */
    private int nameId = 0;
    /**
     * Null means no dialog is open. hideProgressbar resets it to null, so the next show call
     * builds a fresh dialog.
     */
    private ProgressDialog progressDlg = null;

    private View childView = null;
    /**
     * The inflater and container are kept from onCreateView so that onConfigurationChanged can
     * re-inflate the content against the same parent.
     */
    private LayoutInflater inflater = null;
    private ViewGroup container = null;
    private InterceptTouchRelativeLayout rlContent = null;

    public abstract void initialize(View v);

    public abstract void release();

    /**
     * onCreateView builds the shell only when this value is greater than -1. Otherwise it returns
     * a null view and registers no listeners.
     */
    @LayoutRes
    public abstract int getContentLayoutId();

    public void onScreenOn() {
    }

    public void onScreenOff() {
    }

    public void hideSoftInput() {
        GnssToolsUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = App.getInstance();
        this.prefs = app.getPrefs();
        this.parent = (MainActivity) getActivity();
        this.nameId = getArguments().getInt(TAG_FRAGMENT_NAME);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        int layoutId = getContentLayoutId();
        if (layoutId > -1) {
            v = inflater.inflate(R.layout.fragment_base, container, false);
            topbar = (Topbar) v.findViewById(R.id.topbar);
            rlContent = (InterceptTouchRelativeLayout) v.findViewById(R.id.rl_content);
            // The title starts empty, and the screen name goes in the left text beside the menu
            // icon.
            topbar.setTitle("");
            topbar.setLeftIcon("fa_align_justify");
            topbar.setLeftTextWithoutIcon(AppExtKt.getString(nameId));
            topbar.getLeftIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleMenu();
                }
            });

            // The battery icon and percentage are shown only for a connected network device. This
            // matches powerCheckListener, which clears the battery info for any other device.
            topbar.getRightIcon().setVisibility (DeviceManager.getInstance().isConnected()&&DeviceManager.getInstance().isNetworkDevice() ? View.VISIBLE : View.GONE);
            topbar.getRightIconDesc().setVisibility (DeviceManager.getInstance().isConnected()&&DeviceManager.getInstance().isNetworkDevice() ? View.VISIBLE : View.GONE);

            if (DeviceManager.getInstance().isMultiChannel()) {
                topbar.getSignalIntensityView().setVisibility(View.VISIBLE);
            } else {
                topbar.getSignalIntensityView().setVisibility(View.GONE);
            }

            if (DeviceManager.getInstance().isQbox30Family()) {
                topbar.getWifiSignalIntensityView().setVisibility(View.VISIBLE);
            } else {
                topbar.getWifiSignalIntensityView().setVisibility(View.GONE);
            }

            this.inflater = inflater;
            this.container = container;
            // Inflated without attaching, then added with -1, -1, which is
            // ViewGroup.LayoutParams.MATCH_PARENT for width and height, so the content fills
            // rl_content.
            childView = inflater.inflate(layoutId, container, false);
            rlContent.addView(childView, -1, -1);
            // Listeners are registered only when the shell was built, and onDestroyView removes
            // them.
            ListenerRegistry.addPowerListener(powerCheckListener);
            ListenerRegistry.addSignalListener(signalListener);
            ListenerRegistry.addWifiSignalListener(wifiSignalListener);
            layoutStatus = v.findViewById(R.id.layout_status);
            tvStatus = v.findViewById(R.id.tv_status);
            atvIconStatus = v.findViewById(R.id.atv_icon_status);

            rotateAnimation =
                    AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
            // A linear interpolator keeps the spinner turning at a constant speed instead of
            // easing in and out on each turn.
            rotateAnimation.setInterpolator(new LinearInterpolator());
            app.addStatusBarUpdateListener(statusBarUpdateListener);
        }

        // Runs even when no view was built, so the app's current fragment always follows the
        // latest onCreateView.
        app.setCurrentFragment(this);
        return v;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The order matters here. Release lets the subclass drop state tied to the old content
        // before it is removed. The new content is then inflated with the saved inflater and
        // container and handed to initialize.
        topbar.setTitle(AppExtKt.getString(nameId));
        release();
        rlContent.removeView(childView);
        childView = inflater.inflate(getContentLayoutId(), container, false);
        rlContent.addView(childView);
        // getRootView returns the top of the attached hierarchy rather than childView itself, so
        // initialize receives the whole tree to search.
        initialize(childView.getRootView());
    }

    @Override
    public void onDestroyView() {
        // Release runs first, while the views and listeners are still in place, and super is
        // called last.
        release();
        app.removeStatusBarUpdateListener(statusBarUpdateListener);
        ListenerRegistry.removePowerListener(powerCheckListener);
        ListenerRegistry.removeSignalListener(signalListener);
        ListenerRegistry.removeWifiSignalListener(wifiSignalListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The device connection is reset each time the fragment resumes, including the first time
        // it is shown.
        DeviceManager.getInstance().resetConnection();
    }

    public void enableUi(boolean enabled) {
        this.parent.enableUi(enabled);
        this.topbar.getLeftIcon().setEnabled(enabled);
    }

    public void showProgressbar(@StringRes int str) {
        showProgressbar(AppExtKt.getString(str));
    }

    public void showProgressbar(@NonNull String msg) {
        showProgressbar(msg, null);
    }

    /**
     * The dialog is reused: cancelListener takes effect only when this call creates the dialog. If
     * one is already open, only its message changes, and show is skipped if the dialog is already
     * visible.
     */
    public void showCancelableProgressbar(@StringRes int str,final DialogInterface.OnCancelListener cancelListener) {
        if (progressDlg == null) {
            progressDlg = DialogUtil.showProgressDialog(getActivity(),"","",cancelListener);
        }
        progressDlg.setMessage(AppExtKt.getString(str));
        if (!progressDlg.isShowing()) {
            progressDlg.show();
        }
    }

    public void showProgressbar(@StringRes int str, DialogInterface.OnCancelListener cancelListener) {
        showProgressbar(AppExtKt.getString(str), cancelListener);
    }

    public void showProgressbar(@NonNull String msg, DialogInterface.OnCancelListener cancelListener) {
        showProgressbar(msg,-1,cancelListener);
    }

    /**
     * Style and cancelListener are used only when no dialog exists yet. An open dialog keeps the
     * values it was created with and only gets the new message. Overloads without a style pass -1
     * here unchanged.
     */
    public void showProgressbar(@NonNull String msg, int style, DialogInterface.OnCancelListener cancelListener) {
        if (progressDlg == null) {
            progressDlg = DialogUtil.showProgressDialog(getActivity(),"", msg, style, cancelListener);
        }
        progressDlg.setMessage(msg);
        if (!progressDlg.isShowing()) {
            progressDlg.show();
        }
    }

    /**
     * Has no effect when no dialog is open.
     */
    public void setProgressbarCancelable(boolean cancelable) {
        if (progressDlg != null) {
            progressDlg.setCancelable(cancelable);
        }
    }

    public void hideProgressbar() {
        if (progressDlg != null) {
            progressDlg.dismiss();
            progressDlg =null;
        }
    }

    public void toggleMenu() {
        if (parent != null) {
            parent.toggleMenu();
        }
    }

    public void closeMenu() {
        // Checks isMenuOpen first, so closeMenu is only called on a menu that is open.
        if (parent != null && parent.isMenuOpen()) {
            parent.closeMenu();
        }
    }

    /**
     * Picks a battery icon from the reported percent. 80 and up is full, 55 to 79 is three
     * quarters and 30 to 54 is half, all without flashing. 10 to 29 is a quarter with
     * non-repeating flashing, 0 to 9 is empty with repeating fast flashing, and negative values
     * clear the info. For example, 42 shows the half icon with the text 42% and no flashing.
     */
    private final IPowerListener powerCheckListener = new IPowerListener() {
        private void reset() {
            setRightInfo("", "", false,false,AwesomeTextView.AnimationSpeed.MEDIUM);
        }

        private void setRightInfo(String icon, String msg, boolean isAnim) {
            setRightInfo(icon,msg,isAnim,false,AwesomeTextView.AnimationSpeed.MEDIUM);
        }

        @Override
        public void onUpdated(int percent) {
            if (topbar == null) {
                return;
            }

            // Devices that are not network devices get no battery display, matching the visibility
            // rule set in onCreateView.
            if (!DeviceManager.getInstance().isNetworkDevice()) {
                reset();
                return;
            }
            String msg = percent + "%";
            if (percent >= 80) {
                setRightInfo("{fa_battery_full}", msg,false);
            } else if (percent >= 55) {
                setRightInfo("{fa_battery_three_quarters}", msg,false);
            } else if (percent >= 30) {
                setRightInfo("{fa_battery_half}", msg,false);
            } else if (percent >= 10) {
                setRightInfo("{fa_battery_quarter}", msg,true);
            } else if (percent >= 0) {
                setRightInfo("{fa_battery_empty}", msg,true,true,AwesomeTextView.AnimationSpeed.FAST);
            } else {
                reset();
            }
        }

        private void setRightInfo(String icon, String msg, boolean isAnim,boolean repeatable,AwesomeTextView.AnimationSpeed speedUp) {
            if (topbar==null) {
                return;
            }

            topbar.setRightBootstrapText(icon);
            topbar.setRightDesText(msg);

            // Clearing the animation in the no-flash branch means that moving from a low band to a
            // higher one stops any flashing left from the earlier update.
            if (isAnim) {
                topbar.getRightIcon().startFlashing(repeatable,speedUp);
            } else {
                topbar.getRightIcon().clearAnimation();
            }
        }
    };

    private final ISignalListener signalListener = new ISignalListener() {
        @Override
        public void onUpdated(final int signal) {
            // post queues the update on the top bar's UI thread, so the view is only touched there
            // whatever thread calls onUpdated.
            topbar.post ( new Runnable () {
                @Override
                public void run() {
                    // A negative signal, or a device that is not multi-channel, hides the
                    // indicator. Otherwise the indicator is made visible if needed and set to the
                    // value; for example, signal 3 on a multi-channel device shows it with value
                    // 3.
                    if (signal > -1 && DeviceManager.getInstance().isMultiChannel()) {
                        if (topbar.getSignalIntensityView().getVisibility() != View.VISIBLE) {
                            topbar.getSignalIntensityView().setVisibility(View.VISIBLE);
                        }

                        topbar.getSignalIntensityView().setSignalValue(signal);
                    } else {
                        topbar.getSignalIntensityView().setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    private final IWifiSignalListener wifiSignalListener = new IWifiSignalListener() {
        @Override
        public void onUpdated(final int signal) {
            topbar.post ( new Runnable () {
                @Override
                public void run() {
                    // Same rule as the channel signal, but gated on isQbox30Family, which also
                    // decides this view's first visibility in onCreateView.
                    if (signal > -1 && DeviceManager.getInstance().isQbox30Family()) {
                        if (topbar.getWifiSignalIntensityView().getVisibility() != View.VISIBLE) {
                            topbar.getWifiSignalIntensityView().setVisibility(View.VISIBLE);
                        }
                        topbar.getWifiSignalIntensityView().setSignalValue(signal);
                    } else {
                        topbar.getWifiSignalIntensityView().setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    private final App.IStatusBarUpdateListener statusBarUpdateListener = new App.IStatusBarUpdateListener () {
        @Override
        public void onStatusUpdate(final String status,final View.OnClickListener cancelListener) {
            // Updates are posted through the main activity's runOnUiThread, so the status views
            // are changed on the UI thread.
            app.getMainActivity().runOnUiThread(new Runnable () {
                @Override
                public void run() {
                    // layoutStatus stays null when no shell was built, and then the update is
                    // ignored.
                    if (layoutStatus == null) {
                        return;
                    }

                    // A null or empty status hides the strip and drops the click handler. With a
                    // cancelListener, the icon becomes a clickable close button that does not
                    // spin. Without one, it becomes a spinning spinner that does not respond to
                    // clicks.
                    if (status != null && !status.isEmpty()) {
                        layoutStatus.setVisibility(View.VISIBLE);
                        if (cancelListener != null) {
                            // clearAnimation stops any rotation left from an earlier update that
                            // had no cancel listener.
                            atvIconStatus.clearAnimation();
                            atvIconStatus.setFontAwesomeIcon("fa_close");
                            atvIconStatus.setOnClickListener(cancelListener);
                            tvStatus.setText(status);
                        } else {
                            atvIconStatus.setFontAwesomeIcon("fa_spinner");
                            atvIconStatus.setAnimation(rotateAnimation);
                            atvIconStatus.setOnClickListener(null);
                            tvStatus.setText(status);
                        }
                    } else {
                        layoutStatus.setVisibility(View.GONE);
                        tvStatus.setText("");
                        atvIconStatus.setOnClickListener(null);
                    }
                }
            });
        }
    };
}
