/*
 * Shows the live bubble (tilt) view, lets the user run a bubble calibration on the connected
 * receiver, and sets how many days a calibration stays valid. The bubble view owned by
 * app.getBubbleManage() is moved into this screen's container at scale 1 while the receiver is
 * active, fed by BubbleDataListener, and in onStop it is stopped, given back its earlier scale and
 * removed. Calibration calls DeviceManager.initializeDevice() off the UI thread through
 * CalibrateTask; while it runs the start button is disabled, and back navigation is refused. The
 * days left are the age limit minus whole days between the device's last sync time and its current
 * timestamp. A reconnect listener restarts logging when the link comes back.
 */
package com.meldara.gnsstools.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.listener.IBubbleDataListener;
import com.meldara.communication.listener.IReconnectListener;
import com.meldara.communication.object.BubbleBias;
import com.meldara.communication.object.GpsPoint;
import com.meldara.core.object.EnumAngleType;
import com.meldara.core.object.AngleValue;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.bussiness.bubble.BubbleEntity;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;

import unnamed.ListenerRegistry;
import unnamed.CommonUtils;
import unnamed.ErrorLoggingTask;
import unnamed.GnssToolsUtils;

public class BubbleCalibrateActivity extends BaseActivity {

	private BubbleDataListener bubbleDataListener = new BubbleDataListener();
	private FrameLayout layoutBubbleContainer;
	private TextView txtPrompt;
	private ButtonSimpleLayout btnStartCalibrate;
	private ProgressBar progressCalibratring;
	private TextView txtTiltedAngle;
	private TextView txtExpiration;
	private EditText etAgeLimit;
	private Button btnSetAgeLimit;

	/**
	 * Scale the bubble view had before this screen forced it to 1.0; onStop puts it back.
	 */
	private float bubbleViewScaleOld = 1.0f;

	public int getContentLayoutId() {
		return R.layout.activity_bubble_calibrate;
	}

	@Override
	public void onBackPressed() {
		// A disabled start button means calibration is running; back is refused until
		// CalibrateTask enables the button again.
		if (!btnStartCalibrate.isEnabled()) {
			app.toast(R.string.layout_bubble_calibration_calibrating);
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txtExpiration = (TextView) findViewById(R.id.txt_expiration);
		etAgeLimit = (EditText) findViewById(R.id.et_age_limit);
		btnSetAgeLimit = (Button) findViewById(R.id.btn_set_age_limit);
		txtTiltedAngle = (TextView) findViewById(R.id.txt_tilted_angle);
		progressCalibratring = (ProgressBar) findViewById(R.id.progress_calibratring);
		layoutBubbleContainer = (FrameLayout) findViewById(R.id.layout_bubble_container);
		txtPrompt = (TextView) findViewById(R.id.txt_prompt);
		btnStartCalibrate = (ButtonSimpleLayout) findViewById(R.id.btn_start_calibrate);
		topbar.setTitle("");
		topbar.setLeftTextWithoutIcon(getString(R.string.layout_bubble_calibration_title));
		btnSetAgeLimit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GnssToolsUtils.hideKeyboard(BubbleCalibrateActivity.this);
				String strAgeLimit = etAgeLimit.getText().toString();
				app.getBubbleManage().setCalibrateAgeLimit(CommonUtils.parseInt(strAgeLimit));
				long rdifTime = DeviceManager.getInstance().getTimestamp().getTime()
						- DeviceManager.getInstance().getLastSyncTime().getTime();
				// Integer division keeps whole days only, for example a limit of 30 with 2.5 days
				// since sync gives 30 - 2 = 28; a negative result is shown as expired.
				int days = (int) (app.getBubbleManage().getCalibrateAgeLimit() - (rdifTime / (1000 * 60 * 60 * 24)));
				if (days >= 0) {
					txtExpiration.setText(GnssToolsUtils.intToString(days)
							+ getString(R.string.layout_bubble_calibration_unit_day));
				} else {
					txtExpiration.setText(R.string.layout_bubble_calibration_expirted);
				}
				app.toast(R.string.app_success);
			}
		});
		btnStartCalibrate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (btnStartCalibrate.isEnabled()) {
					DialogUtil.showWarnDialog(BubbleCalibrateActivity.this,
							R.string.layout_bubble_calibration_operator_intrduction, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// 判断是否有位置信息
									if (!DeviceManager.getInstance().hasValidPosition()) {
										app.toast(R.string.layout_bubble_calibration_no_position);
										return;
									}
									// Disabling the button first makes updateCalibratingView show
									// the progress bar and hide the bubble and the angle.
									btnStartCalibrate.setEnabled(false);
									txtPrompt.setText(R.string.layout_bubble_calibration_calibrating);
									updateCalibratingView();
									app.async(new CalibrateTask());
								}
							});
				} else {
					app.toast(R.string.layout_bubble_calibration_calibrating);
				}
			}
		});
		// 重连监听
		ListenerRegistry.addReconnectListener(mReconnectListener = new ReconnectListener());
		initBubbleData();
	}

	private void initBubbleData() {
		if (DeviceManager.getInstance().isReceiverActive()) {
			prepareBubble();
		}
		try {
			// An exception while moving the view is swallowed so that the limit, the expiry text
			// and logging below are still set up.
			updateBubbleViewState();// 显示气泡View
		} catch (Exception e) {
			// 忽略显示气泡时的异常
		}
		if (app.getBubbleManage().getBubbleView() != null) {
			double antHeight = app.getBubbleManage().getAntHeight(DeviceManager.getInstance().getDeviceType());
			GpsPoint gpsPoint = DeviceManager.getInstance().getPositionCopy();
			// Without a position, getBubblePrec(-1) gives the precision; otherwise the fix quality
			// picks it; calLimitSlant combines it with antenna height into the limit set on the
			// bubble controller.
			double precision = gpsPoint == null ? app.getBubbleManage().calLimitSlant(antHeight,
					app.getBubbleManage().getBubblePrec(-1)) : app.getBubbleManage().calLimitSlant(antHeight,
					app.getBubbleManage().getBubblePrec(gpsPoint.quality));
			app.getBubbleManage().getBubbleView().getController().setLimit(precision);
		}
		long rdifTime = DeviceManager.getInstance().getTimestamp().getTime()
				- DeviceManager.getInstance().getLastSyncTime().getTime();
		int days = (int) (app.getBubbleManage().getCalibrateAgeLimit() - (rdifTime / (1000 * 60 * 60 * 24)));
		// A sync time later than the device timestamp makes rdifTime negative, so days exceeds the
		// limit (limit 30, sync 2 days ahead gives 32) and the expiry shows as unknown.
		if (days > app.getBubbleManage().getCalibrateAgeLimit()) {// 同步时间大于当前时间，说明该时间有问题
			txtExpiration.setText(getString(R.string.layout_bubble_calibration_unknown));
		} else {
			if (days >= 0) {
				txtExpiration.setText(GnssToolsUtils.intToString(days)
						+ getString(R.string.layout_bubble_calibration_unit_day));
			} else {
				txtExpiration.setText(R.string.layout_bubble_calibration_expirted);
			}
		}
		etAgeLimit.setText(GnssToolsUtils.intToString(app.getBubbleManage().getCalibrateAgeLimit()));
		// Logging starts on every entry; onStop stops it again unless the bubble is enabled
		// app-wide.
		DeviceManager.getInstance().startLogging();
	}

	private void prepareBubble() {
		// Removing before adding means repeated calls from onCreate and onRestart do not leave the
		// listener registered twice.
		ListenerRegistry.removeBubbleDataListener(bubbleDataListener);
		ListenerRegistry.addBubbleDataListener(bubbleDataListener);
		if (app.getBubbleManage().getBubbleView().isRunning()) {
			return;
		}
		app.getBubbleManage().getBubbleView().start();
	}

	private void removeBubbleView() {
		layoutBubbleContainer.removeAllViews();
		layoutBubbleContainer.setBackgroundResource(0);
		layoutBubbleContainer.invalidate();
	}


	private void updateBubbleViewState() {
		if (DeviceManager.getInstance().isReceiverActive()) {
			// The view is rebuilt only when the container does not already hold the bubble view
			// first; a View can have just one parent, so it is first detached from wherever it is.
			if (layoutBubbleContainer.getChildCount() == 0
					|| layoutBubbleContainer.getChildAt(0) != app.getBubbleManage().getBubbleView()) {
				if (app.getBubbleManage().getBubbleView().getParent() != null) {
					((FrameLayout) app.getBubbleManage().getBubbleView().getParent()).removeView(app
							.getBubbleManage().getBubbleView());
				}
				removeBubbleView();
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				bubbleViewScaleOld = app.getBubbleManage().getBubbleView().getScale();
				app.getBubbleManage().getBubbleView().scale(1.0f);
				layoutBubbleContainer.addView(app.getBubbleManage().getBubbleView(), 0, params);
				// removeAllViews also removed the progress bar; adding it after the bubble view
				// puts it on top.
				layoutBubbleContainer.addView(progressCalibratring);
				layoutBubbleContainer.setVisibility(View.VISIBLE);
			}
			app.getBubbleManage().getBubbleView().resume();
		} else {
			removeBubbleView();
			layoutBubbleContainer.setVisibility(View.GONE);
		}
	}

	private void updateCalibratingView() {
		if (!btnStartCalibrate.isEnabled()) {
			progressCalibratring.setVisibility(View.VISIBLE);
			txtTiltedAngle.setVisibility(View.GONE);
			app.getBubbleManage().getBubbleView().setVisibility(View.GONE);
		} else {
			progressCalibratring.setVisibility(View.GONE);
			txtTiltedAngle.setVisibility(View.VISIBLE);
			app.getBubbleManage().getBubbleView().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Restores what onStop removed; initBubbleData re-adds the bubble listener through
		// prepareBubble when the receiver is active.
		ListenerRegistry.addReconnectListener(mReconnectListener);
		initBubbleData();
	}

	@Override
	public void onStop() {
		ListenerRegistry.removeReconnectListener(mReconnectListener);
		ListenerRegistry.removeBubbleDataListener(bubbleDataListener);
		if (!app.isEnableBubble()) {
			DeviceManager.getInstance().stopLogging();
		} else {
			DeviceManager.getInstance().startLogging();
		}
		app.getBubbleManage().getBubbleView().stop();
		app.getBubbleManage().getBubbleView().scale(bubbleViewScaleOld);
		removeBubbleView();
		super.onStop();
	}

	public class BubbleDataListener implements IBubbleDataListener {
		@Override
		public void onReceived(BubbleBias bias) {
			// Each bias sample moves the bubble and refreshes the tilt text, computed from x and y
			// and shown in degrees, minutes and seconds.
			app.getBubbleManage().getBubbleView().getController().pushRotation(bias.x, bias.y, bias.direction);
			double tilted = BubbleEntity.calSlant(bias.x, bias.y);
			txtTiltedAngle.setText(AngleValue.getInstance().format(tilted, EnumAngleType.DMS, 0, false, false,
					true));
		}
	}

	public class CalibrateTask extends ErrorLoggingTask {
		@Override
		public Object onBGThread(Object... params) {
			// onUIThread reads this result as an Integer, where 0 means success.
			return DeviceManager.getInstance().initializeDevice();
		}

		@Override
		public void onException(Exception e, Object... params) {
			txtPrompt.setText(getString(R.string.app_fail) + "\n"
					+ getString(R.string.layout_bubble_calibration_start_calibrating));
			// Re-enabling the button restores the bubble view and allows back navigation again.
			btnStartCalibrate.setEnabled(true);
			updateCalibratingView();
			super.onException(e, params);
		}

		@Override
		public void onUIThread(Object result, Object... params) {
			String prompt = getString(R.string.layout_bubble_calibration_start_calibrating);
			btnStartCalibrate.setEnabled(true);
			updateCalibratingView();
			// Any other result, null included, counts as failure; on success the expiry resets to
			// the full age limit.
			if (result != null && (Integer) result == 0) {
				txtExpiration.setText(GnssToolsUtils.intToString(app.getBubbleManage().getCalibrateAgeLimit())
						+ getString(R.string.layout_bubble_calibration_unit_day));
				prompt = getString(R.string.app_success) + "\n" + prompt;
				app.toast(R.string.app_success);
			} else {
				prompt = getString(R.string.app_fail) + "\n" + prompt;
				app.toast(R.string.app_fail);
			}
			txtPrompt.setText(prompt);
			super.onUIThread(result, params);
		}
	}

	private IReconnectListener mReconnectListener;

	public class ReconnectListener implements IReconnectListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onResult(boolean isConnected) {
			// Logging restarts only when reconnection succeeded.
			if (isConnected) {
				DeviceManager.getInstance().startLogging();
			}
		}

	}
}
