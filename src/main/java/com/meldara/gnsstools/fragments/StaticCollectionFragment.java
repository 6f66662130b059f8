/*
 * Lets the user set up, start and stop a static GNSS data collection on the connected device, and
 * shows the state of that collection. The input fields come from shared preferences when no status
 * is known, or from the collector's status after a query. updateUI decides which source to use,
 * and switchRecordButton swaps between the start bar and the stop bar. Start checks the interval,
 * cutoff and slant height before calling app.startStatic, while stop and status queries run as
 * background tasks through app.async and report back on the UI thread. The app-level status
 * listener is added in onCreateView and removed in release.
 */
package com.meldara.gnsstools.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.StaticCollector;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumModuleType;
import com.meldara.communication.object.StatusStaticCollection;
import com.meldara.gnsstools.App;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.activities.StaticFileManageActivity;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.NameValueLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.FileLogger;
import unnamed.FileSizeFormat;
import unnamed.ErrorLoggingTask;

public class StaticCollectionFragment extends BaseFragment {
	/**
	 * Preference keys under which updateUI saves the last reported interval, cutoff, slant height
	 * and PPK state, so that the form can be refilled when no status is available.
	 */
	public static final String PREF_STATIC_COLLECTION_INTERVAL = "static_interval";
	public static final String PREF_STATIC_COLLECTION_ECUTOFF = "static_ecutoff";
	public static final String PREF_STATIC_COLLECTION_SLANT_HEIGHT = "static_slant_height";
	public static final String PREF_STATIC_COLLECTION_PPK = "static_ppk";
	public static final String PREF_STATIC_COLLECTION_PURE_STATIC = "static_pure_static";
	private ButtonSimpleLayout btnRefresh;
	private ButtonSimpleLayout btnStart;
	private ButtonSimpleLayout btnStaticFileManage;
	private ButtonSimpleLayout btnStop;
	private LinearLayout layoutStart;
	private LinearLayout layoutStop;
	private CheckBox mCheckPPK;
	private NameValueLayout mEditEcutoff;
	private NameValueLayout mEditFile;
	private NameValueLayout mEditInterval;
	private NameValueLayout mEditSlantHeight;
	private NameValueLayout mFileSizeView;
	/**
	 * One listener dispatches by view id for all four buttons. It is attached in onResume and
	 * detached in onPause, so clicks are handled only while the fragment is resumed.
	 */
	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_start) {
				btnStartOnClick(v);
			} else if (id == R.id.btn_stop) {
				btnStopOnClick(v);
			} else if (id == R.id.btn_static_file_manage) {
				btnStaticFileManageOnClick(v);
			} else if (id == R.id.btn_refresh) {
				btnRefreshOnClick(v);
			}
		}
	};
	/**
	 * When isHandlerThread is true, this only disables the stop button. Otherwise it reads the
	 * collector's current status without running a query task, redraws the form and enables the
	 * button again.
	 */
	private App.IStaticCollectionStatusListener staticCollectionStatusListener = new App.IStaticCollectionStatusListener() {
		@Override
		public void onStatusUpdate(final boolean isHandlerThread) {
			if (isHandlerThread) {
				btnStop.setEnabled(false);
			} else {
				StatusStaticCollection status = StaticCollector.getInstance().getStaticStatus();
				updateUI(status);
				btnStop.setEnabled(true);
			}
		}
	};

	private void btnRefreshOnClick(View v) {
		refreshUI();
	}

	private void btnStartOnClick(View v) {
		this.hideSoftInput();
		// A SYSTEM device must pass checkDevice, and any other type must pass checkDeviceConnect.
		// If either check fails, this method just returns without showing a message of its own.
		EnumDeviceType type = DeviceManager.getInstance().getDeviceType();
		if (type == EnumDeviceType.SYSTEM) {
			if (!this.app.checkDevice()) {
				return;
			}
		} else if (!this.app.checkDeviceConnect()) {
			return;
		}
		if (!DeviceManager.getInstance().isSurveySupported()) {

			// A SYSTEM device whose module is CM_Without_Static gets the "not registered" message,
			// and every other unsupported case gets the generic "not supported" message.
			if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM && DeviceManager.getInstance().getModuleType() == EnumModuleType.CM_Without_Static) {
				this.app.toast(R.string.layout_static_no_regist);
			} else {
				this.app.toast(R.string.app_not_support_device);
			}
		} else {
			int interval;
			String intervalInput = mEditInterval.getValue();
			// The file name is trimmed and lowercased before it is sent. It may be empty.
			String fileName = mEditFile.getValue().trim().toLowerCase();
			int ecutoff = mEditEcutoff.getIntValue();
			float slantHeight = mEditSlantHeight.getFloatValue();
			// 数据模式输入的采样率有限制
			if (!StaticCollector.getInstance().isQboxDevice()) {// 非Qbox设备
				// The whole string must be an integer from 1 to 20 with no leading zero. For
				// example, "20" passes, while "21" and "05" are rejected.
				if (!match("^([1-9]|1[0-9]|20)$", intervalInput)) {// 采样率为1-20正整数
					this.app.toast(R.string.layout_static_error_collect_interval);
					return;
				} else {
					interval = Integer.parseInt(intervalInput);
				}
			} else {// 是Qbox设备
				if (match("^([1-9]|[1-9][0-9])$", intervalInput)) {// 采样率为1-99正整数
					interval = Integer.parseInt(intervalInput);
				} else if (match("^(0\\.01|0\\.02|0\\.05|0\\.1|0\\.2|0\\.5)$", intervalInput)) {
					// A fractional interval is sent as seconds*100+100, truncated to int. For
					// example, "0.5" gives 50+100=150. Encoded values stay above 100 and whole
					// seconds stay at or below 99, and updateUI uses that split to decode them.
					interval = (int) (Double.parseDouble(intervalInput) * 100) + 100;// 小数采样率按 秒*100+100 编码
				} else {
					this.app.toast(R.string.layout_static_error_collect_interval_qbox8u);
					return;
				}
			}

			// The elevation cutoff must be from 5 to 30 inclusive.
			if (ecutoff < 5 || ecutoff > 30) {
				this.app.toast(R.string.layout_static_error_ecutoff);
				return;
			}
			// Despite its name, this value is the lower bound. The slant height must lie between
			// the antenna height and 65.535 inclusive, otherwise the message shows the antenna
			// height and nothing starts.
			float maxSlantHeight = DeviceManager.getInstance().getAntennaHeight();
			if (slantHeight < maxSlantHeight || slantHeight > 65.535f) {
				this.app.toast(getString(R.string.layout_static_error_slant_height, String.valueOf(maxSlantHeight)));
			} else {
				mFileSizeView.setValue(FileSizeFormat.format(0));
				// The last argument is the inverse of the PPK checkbox. updateUI sets the checkbox
				// from !status.isActive(), so the two stay consistent.
				this.app.startStatic(interval, ecutoff, slantHeight, fileName, !mCheckPPK.isChecked());
			}

		}
	}

	private void btnStaticFileManageOnClick(View v) {
		this.parent.startActivityFromFragment(this, new Intent(getActivity(), StaticFileManageActivity.class), 0);
	}

	private void btnStopOnClick(View v) {
		if (!this.app.checkDeviceConnect()) {
			return;
		}
		// The start bar stays disabled until StopStaticTask finishes, whether with a result or an
		// exception.
		this.layoutStart.setEnabled(false);
		showProgressbar(R.string.layout_static_stopping_static_collect);
		FileLogger.logOperator("static stop");
		this.app.async(new StopStaticTask());
	}

	/**
	 * The pattern is compiled again on every call. matches() requires the whole input to match,
	 * not just a prefix.
	 */
	private static boolean match(String str, String strInput) {
		Pattern patten = Pattern.compile(str);
		Matcher matcher = patten.matcher(strInput);
		return matcher.matches();
	}

	private void refreshUI() {
		// When the device is offline or does not support surveys, nothing changes. A non-SYSTEM
		// device gets a background query, and cancelling the progress dialog cancels the
		// collector. A SYSTEM device's status is read directly.
		if (!DeviceManager.getInstance().isDeviceOnline()) {
		} else if (!DeviceManager.getInstance().isSurveySupported()) {
		} else if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.SYSTEM) {
			showCancelableProgressbar(R.string.layout_static_loading_static_status, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					StaticCollector.getInstance().cancel();
				}
			});
			app.async(new RefreshTask());
		} else {
			StatusStaticCollection status = StaticCollector.getInstance().getStaticStatus();
			updateUI(status);
		}
	}

	/**
	 * isStop is true when no collection is running. In that case the start bar is shown, the
	 * inputs are editable and the file size is hidden.
	 */
	private void switchRecordButton(boolean isStop) {
		this.layoutStart.setVisibility(isStop ? View.VISIBLE : View.GONE);
		this.layoutStop.setVisibility(isStop ? View.GONE : View.VISIBLE);
		mEditEcutoff.setEnabled(isStop);
		mEditFile.setEnabled(isStop);
		mEditInterval.setEnabled(isStop);
		mEditSlantHeight.setEnabled(isStop);
		mFileSizeView.setVisibility(isStop ? View.GONE : View.VISIBLE);
		mCheckPPK.setEnabled(isStop);
		// While connected and stopped, the PPK checkbox is re-enabled only if the link is serial,
		// which overrides the line above.
		if (DeviceManager.getInstance().isConnected() && isStop) {
			mCheckPPK.setEnabled(DeviceManager.getInstance().isSerialLinked());
		}
	}

	private void updateUI(StatusStaticCollection status) {
		// mEditInterval is null before initialize has bound the views, and then the call does
		// nothing.
		if (mEditInterval == null) {
		} else if (status == null) {
			// Defaults apply when nothing is saved: interval 5, cutoff 20, slant height 2.0 and
			// PPK off.
			int interval = this.prefs.getInt(PREF_STATIC_COLLECTION_INTERVAL, 5);
			if (StaticCollector.getInstance().isQboxDevice()) {
				// Decodes the stored interval. For example, 150 is shown as "0.5", and 5 is shown
				// as "5".
				if (interval > 100) {
					mEditInterval.setValue((interval - 100) / 100.0 + "");
				} else {
					mEditInterval.setValue(interval + "");
				}
			} else {
				mEditInterval.setValue(interval + "");
			}
			mEditEcutoff.setValue(this.prefs.getInt(PREF_STATIC_COLLECTION_ECUTOFF, 20) + "");
			mEditSlantHeight.setValue(this.prefs.getFloat(PREF_STATIC_COLLECTION_SLANT_HEIGHT, 2f) + "");
			mEditFile.setValue("");
			mFileSizeView.setValue("0");
			mCheckPPK.setChecked(this.prefs.getBoolean(PREF_STATIC_COLLECTION_PPK, false));
			switchRecordButton(true);
		} else {
			int interval = status.getIntervalSeconds();
			if (StaticCollector.getInstance().isQboxDevice()) {// 如果是Qbox设备，采集间隔需要区分显示
				if (interval > 100) {
					mEditInterval.setValue((interval - 100) / 100.0 + "");
				} else {
					mEditInterval.setValue(interval + "");
				}
			} else {
				mEditInterval.setValue(interval + "");
			}
			mEditEcutoff.setData(status.getMaxCount());
			// A flagged status is treated as a collection in progress. Its label and level fill
			// the file name and the file size, and the stop bar is shown.
			if (status.isFlagged()) {
				mEditFile.setValue(status.getLabel());
				mFileSizeView.setValue(FileSizeFormat.format(status.getLevel()));
				mCheckPPK.setChecked(!status.isActive());
			} else {
				mEditFile.setValue("");
				mFileSizeView.setValue("0");
			}
			// The interval is saved in its encoded form, so the null-status branch decodes it the
			// same way. The slant height is taken from the field, not from the status.
			this.prefs.edit().putInt(PREF_STATIC_COLLECTION_INTERVAL, interval)
					.putInt(PREF_STATIC_COLLECTION_ECUTOFF, mEditEcutoff.getIntValue())
					.putFloat(PREF_STATIC_COLLECTION_SLANT_HEIGHT, mEditSlantHeight.getFloatValue())
					.putBoolean(PREF_STATIC_COLLECTION_PPK, mCheckPPK.isChecked()).apply();
			switchRecordButton(!status.isFlagged());
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_static_collection;
	}

	@Override
	public void initialize(View v) {
		// Qbox的采样间隔是1-99的整数或0.01,0.02,0.05,0.1,0.2,0.5
		// 非Qbox的采样间隔是1-20的整数数值
		this.mEditInterval = (NameValueLayout) v.findViewById(R.id.device_setstatic_interval);
		this.mEditFile = (NameValueLayout) v.findViewById(R.id.device_setstatic_filename);
		this.mEditEcutoff = (NameValueLayout) v.findViewById(R.id.device_setstatic_ecutoff);
		this.mEditSlantHeight = (NameValueLayout) v.findViewById(R.id.device_setstatic_slant_height);
		this.mFileSizeView = (NameValueLayout) v.findViewById(R.id.current_file_size);
		this.mCheckPPK = (CheckBox) v.findViewById(R.id.check_ppk);
		this.layoutStop = (LinearLayout) v.findViewById(R.id.layout_bar_stop);
		this.btnRefresh = (ButtonSimpleLayout) v.findViewById(R.id.btn_refresh);
		this.btnStop = (ButtonSimpleLayout) v.findViewById(R.id.btn_stop);
		this.layoutStart = (LinearLayout) v.findViewById(R.id.layout_bar_start);
		this.btnStaticFileManage = (ButtonSimpleLayout) v.findViewById(R.id.btn_static_file_manage);
		this.btnStart = (ButtonSimpleLayout) v.findViewById(R.id.btn_start);

		// updateUI(null) fills the form from preferences first, so the fields are populated even
		// if no query follows.
		this.mEditFile.setAutoLowcase();
		updateUI(null);

		// When connected over a non-serial link, PPK is forced off and hidden.
		if (DeviceManager.getInstance().isConnected()) {
			if (DeviceManager.getInstance().isSerialLinked()) {
				this.mCheckPPK.setEnabled(true);
				this.mCheckPPK.setVisibility(View.VISIBLE);
			} else {
				this.mCheckPPK.setChecked(false);
				this.mCheckPPK.setEnabled(false);
				this.mCheckPPK.setVisibility(View.GONE);
			}
		}
		refreshUI();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The support warning is shown before the views are bound. It repeats the branching used
		// in btnStartOnClick.
		if (this.app.checkDeviceConnect() && !DeviceManager.getInstance().isSurveySupported()) {
			if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM && DeviceManager.getInstance().getModuleType() == EnumModuleType.CM_Without_Static) {
				this.app.toast(R.string.layout_static_no_regist);
			} else {
				this.app.toast(R.string.app_not_support_device);
			}
		}
		initialize(v);
		// Pairs with the removal in release. Without that removal, status updates would still
		// reach this fragment after it is released.
		this.app.addStaticCollectionStatusListner(this.staticCollectionStatusListener);

		return v;
	}

	@Override
	public void onPause() {
		this.btnStart.setOnClickListener(null);
		this.btnStop.setOnClickListener(null);
		this.btnStaticFileManage.setOnClickListener(null);
		this.btnRefresh.setOnClickListener(null);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.btnStart.setOnClickListener(this.onClickListener);
		this.btnStop.setOnClickListener(this.onClickListener);
		this.btnStaticFileManage.setOnClickListener(this.onClickListener);
		this.btnRefresh.setOnClickListener(this.onClickListener);
		// If the device is offline on resume, the form is reset to the stored preferences.
		if (!DeviceManager.getInstance().isDeviceOnline()) {
			updateUI(null);
		}
	}

	@Override
	public void release() {
		this.app.removeStaticCollectionStatusListner(this.staticCollectionStatusListener);
	}

	public class RefreshTask extends ErrorLoggingTask {

		private RefreshTask() {
		}

		@Override
		public Object onBGThread(Object... params) {
			EnumCommResult result = StaticCollector.getInstance().queryStaticStatus();
			try {
				// Waits 300 ms after the query before the result goes to the UI thread. An
				// interruption is logged and then ignored.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				FileLogger.ignoreException(e);
			}
			return result;
		}

		@Override
		public void onException(Exception e, Object... params) {
			StaticCollectionFragment.this.app.toast(R.string.layout_static_static_get_set_fail);
			hideProgressbar();
		}

		@Override
		public void onUIThread(Object t, Object... params) {
			EnumCommResult result = (EnumCommResult) t;
			if (result != EnumCommResult.OK) {
				// Any result other than OK shows the failure message and leaves the form
				// unchanged.
				StaticCollectionFragment.this.app.toast(R.string.layout_static_static_get_set_fail);
			} else {
				StatusStaticCollection status = StaticCollector.getInstance().getStaticStatus();
				updateUI(status);
			}
			hideProgressbar();
		}
	}

	/**
	 * Stops the collection off the UI thread. The form is redrawn only on an OK result, but the
	 * start bar is re-enabled and the progress hidden in every outcome.
	 */
	public class StopStaticTask extends ErrorLoggingTask {

		private StopStaticTask() {
		}

		@Override
		public Object onBGThread(Object... params) {
			return StaticCollector.getInstance().stopStaticCollection();
		}

		@Override
		public void onException(Exception e, Object... params) {
			StaticCollectionFragment.this.layoutStart.setEnabled(true);
			hideProgressbar();
		}

		@Override
		public void onUIThread(Object t, Object... params) {
			EnumCommResult result = (EnumCommResult) t;
			if (result == EnumCommResult.OK) {
				StatusStaticCollection status = StaticCollector.getInstance().getStaticStatus();
				updateUI(status);
			}
			StaticCollectionFragment.this.layoutStart.setEnabled(true);
			hideProgressbar();
		}
	}
}
