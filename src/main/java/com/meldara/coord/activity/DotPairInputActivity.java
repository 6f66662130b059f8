/*
 * Lets the user view and edit a DotPair, a source and a target point, and hands it back to the
 * caller in the result intent. Each side has a spinner with three formats. Format 0 and format 1
 * fill the B, L and H fields. Format 2 fills the x, y and z fields. -1.0 marks a value as unset.
 * Spinner changes reload the three input fields from the stored pair, and a background thread can
 * average several GPS fixes into the source fields. Pressing OK calls saved() to write the fields
 * back into the pair.
 */
package com.meldara.coord.activity;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.meldara.coord.CoordSystemManager;
import com.meldara.coord.DotPair;
import com.meldara.coord.R;
import com.meldara.coord.view.EditTextHelper;

public class DotPairInputActivity extends BaseActivity {
    /**
     * Intent extra key, used both for the pair passed in and for the edited pair returned with
     * RESULT_OK.
     */
    public static final String EXTRA_DOT_PAIR = "extra_dot_pair";
    private Spinner spinnerInputTypeSrc, spinnerInputTypeTarget;
    private EditTextHelper et_srcB, et_srcL, et_srcH;
    private EditTextHelper et_dstB, et_dstL, et_dstH;
    private EditTextHelper et_gps;
    private TextView tv_srcB, tv_srcL, tv_srcH;
    private TextView tv_dstB, tv_dstL, tv_dstH;
    private Button bt_gps;
    private LinearLayout bt_ok;
    /**
     * Pair being edited; the listeners and saved() read and write it in place, treating -1.0 in
     * any coordinate as unset.
     */
    private DotPair dot;
    /**
     * Spinner labels from resources; positions 0, 1 and 2 map to the three switch cases in both
     * spinner listeners and in saved().
     */
    private String[] inputTypes;
    /**
     * Written on the UI thread and read by the GPS worker, so it is volatile; true while a
     * sampling session should keep going.
     */
    private volatile boolean isRunning = false;
    /**
     * The thread of the current GPS session; a worker whose own thread no longer matches this
     * stops and leaves the UI alone.
     */
    private volatile Thread gpsThread;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dot_pair_input);

        Toolbar toolbar = findViewById(R.id.toolBar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.activity_dot_pair_input_title);

        // With no extra, a fresh DotPair is used, so OK always returns a non-null pair.
        dot = (DotPair) getIntent().getSerializableExtra(EXTRA_DOT_PAIR);
        if (dot == null)
            dot = new DotPair();

        tv_srcB = findViewById(R.id.input_srcB_tv);
        tv_srcL = findViewById(R.id.input_srcL_tv);
        tv_srcH = findViewById(R.id.input_srcH_tv);
        tv_dstB = findViewById(R.id.input_dstB_tv);
        tv_dstL = findViewById(R.id.input_dstL_tv);
        tv_dstH = findViewById(R.id.input_dstH_tv);

        inputTypes = getResources().getStringArray(R.array.coord_input_format);
        // One adapter backs both spinners, so source and target offer the same formats in the same
        // order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, inputTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerInputTypeSrc = findViewById(R.id.spinner_input_type_src);
        spinnerInputTypeSrc.setAdapter(adapter);
        spinnerInputTypeSrc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching format only reloads what the fields show from the stored pair; nothing
                // is written back until saved() runs.
                switch (position) {
                    case 0: {
                        et_srcB.setInput(EditTextHelper.InputType.latitude);
                        et_srcL.setInput(EditTextHelper.InputType.longitude);
                        // Format 0 shows the stored value unchanged and leaves B and L empty when
                        // unset, while H falls back to "0".
                        if (dot.srcB != -1.0)
                            et_srcB.setDefaultText(String.valueOf(dot.srcB));
                        else
                            et_srcB.setDefaultText("");
                        if (dot.srcL != -1.0)
                            et_srcL.setDefaultText(String.valueOf(dot.srcL));
                        else
                            et_srcL.setDefaultText("");
                        if (dot.srcH != -1.0)
                            et_srcH.setDefaultText(String.format("%f", dot.srcH));
                        else
                            et_srcH.setDefaultText("0");
                        tv_srcB.setText(R.string.const_B);
                        tv_srcL.setText(R.string.const_L);
                        tv_srcH.setText(R.string.const_H);
                        bt_gps.setEnabled(true);
                        break;
                    }
                    case 1: {
                        // Format 1 takes plain numbers limited to ±90 and ±180 and shows the
                        // stored value times 180/π, e.g. a stored 0.5 shows as 28.64788975654116.
                        et_srcB.setInput(EditTextHelper.InputType.doubleNumber);
                        et_srcB.setMaxValue(90);
                        et_srcB.setMinValue(-90);
                        et_srcL.setInput(EditTextHelper.InputType.doubleNumber);
                        et_srcL.setMaxValue(180);
                        et_srcL.setMinValue(-180);
                        if (dot.srcB != -1.0)
                            et_srcB.setDefaultText(String.valueOf(dot.srcB * 180.0 / Math.PI));
                        else
                            et_srcB.setDefaultText("0");
                        if (dot.srcL != -1.0)
                            et_srcL.setDefaultText(String.valueOf(dot.srcL * 180.0 / Math.PI));
                        else
                            et_srcL.setDefaultText("0");
                        if (dot.srcH != -1.0)
                            et_srcH.setDefaultText(String.format("%f", dot.srcH));
                        else
                            et_srcH.setDefaultText("0");
                        tv_srcB.setText(R.string.const_B);
                        tv_srcL.setText(R.string.const_L);
                        tv_srcH.setText(R.string.const_H);
                        bt_gps.setEnabled(true);
                        break;
                    }
                    case 2: {
                        et_srcB.setInput(EditTextHelper.InputType.doubleNumber);
                        // Format 2 is a planar position, so the same B and L fields lose their
                        // range limits and show x and y instead.
                        et_srcB.setMaxValue(Double.MAX_VALUE);
                        et_srcB.setMinValue(-Double.MAX_VALUE);
                        et_srcL.setInput(EditTextHelper.InputType.doubleNumber);
                        et_srcL.setMaxValue(Double.MAX_VALUE);
                        et_srcL.setMinValue(-Double.MAX_VALUE);
                        if (dot.srcx != -1.0)
                            et_srcB.setDefaultText(String.valueOf(dot.srcx));
                        else
                            et_srcB.setDefaultText("0");
                        if (dot.srcy != -1.0)
                            et_srcL.setDefaultText(String.valueOf(dot.srcy));
                        else
                            et_srcL.setDefaultText("0");
                        if (dot.srcz != -1.0)
                            et_srcH.setDefaultText(String.format("%f", dot.srcz));
                        else
                            et_srcH.setDefaultText("0");
                        tv_srcB.setText(R.string.const_x);
                        tv_srcL.setText(R.string.const_y);
                        tv_srcH.setText(R.string.const_h);
                        // GPS capture is only offered for the two geographic formats.
                        bt_gps.setEnabled(false);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same three formats as the source side, but with no GPS button to toggle.
        spinnerInputTypeTarget = findViewById(R.id.spinner_input_type_target);
        spinnerInputTypeTarget.setAdapter(adapter);
        spinnerInputTypeTarget.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: {
                        et_dstB.setInput(EditTextHelper.InputType.latitude);
                        et_dstL.setInput(EditTextHelper.InputType.longitude);
                        if (dot.dstB != -1.0)
                            et_dstB.setDefaultText(String.valueOf(dot.dstB));
                        else
                            et_dstB.setDefaultText("");
                        if (dot.dstL != -1.0)
                            et_dstL.setDefaultText(String.valueOf(dot.dstL));
                        else
                            et_dstL.setDefaultText("");
                        if (dot.dstH != -1.0)
                            et_dstH.setDefaultText(String.valueOf(dot.dstH));
                        else
                            et_dstH.setDefaultText("0");
                        tv_dstB.setText(R.string.const_B);
                        tv_dstL.setText(R.string.const_L);
                        tv_dstH.setText(R.string.const_H);
                        break;
                    }
                    case 1: {
                        et_dstB.setInput(EditTextHelper.InputType.doubleNumber);
                        et_dstB.setMaxValue(90);
                        et_dstB.setMinValue(-90);
                        et_dstL.setInput(EditTextHelper.InputType.doubleNumber);
                        et_dstL.setMaxValue(180);
                        et_dstL.setMinValue(-180);
                        if (dot.dstB != -1.0)
                            et_dstB.setDefaultText(String.valueOf(dot.dstB * 180.0 / Math.PI));
                        else
                            et_dstB.setDefaultText("0");
                        if (dot.dstL != -1.0)
                            et_dstL.setDefaultText(String.valueOf(dot.dstL * 180.0 / Math.PI));
                        else
                            et_dstL.setDefaultText("0");
                        if (dot.dstH != -1.0)
                            et_dstH.setDefaultText(String.format("%f", dot.dstH));
                        else
                            et_dstH.setDefaultText("0");
                        tv_dstB.setText(R.string.const_B);
                        tv_dstL.setText(R.string.const_L);
                        tv_dstH.setText(R.string.const_H);
                        break;
                    }
                    case 2: {
                        et_dstB.setInput(EditTextHelper.InputType.doubleNumber);
                        et_dstB.setMaxValue(Double.MAX_VALUE);
                        et_dstB.setMinValue(-Double.MAX_VALUE);
                        et_dstL.setInput(EditTextHelper.InputType.doubleNumber);
                        et_dstL.setMaxValue(Double.MAX_VALUE);
                        et_dstL.setMinValue(-Double.MAX_VALUE);
                        // Planar target values are shown through "%f", which keeps six decimals,
                        // unlike the source side which uses String.valueOf for x and y.
                        if (dot.dstx != -1.0)
                            et_dstB.setDefaultText(String.format("%f", dot.dstx));
                        else
                            et_dstB.setDefaultText("0");
                        if (dot.dsty != -1.0)
                            et_dstL.setDefaultText(String.format("%f", dot.dsty));
                        else
                            et_dstL.setDefaultText("0");
                        if (dot.dstz != -1.0)
                            et_dstH.setDefaultText(String.format("%f", dot.dstz));
                        else
                            et_dstH.setDefaultText("0");
                        tv_dstB.setText(R.string.const_x);
                        tv_dstL.setText(R.string.const_y);
                        tv_dstH.setText(R.string.const_h);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The spinner listeners above use these helpers and bt_gps, so the spinners get their
        // starting choice only once those exist (a host may report a selection inside
        // setSelection).
        et_srcB = new EditTextHelper(findViewById(R.id.input_srcB));
        et_srcH = new EditTextHelper(findViewById(R.id.input_srcH));
        // H fields accept any number in every format, so their input type is set once here rather
        // than in the listeners.
        et_srcH.setInput(EditTextHelper.InputType.doubleNumber);
        et_srcL = new EditTextHelper(findViewById(R.id.input_srcL));
        et_dstB = new EditTextHelper(findViewById(R.id.input_dstB));
        et_dstH = new EditTextHelper(findViewById(R.id.input_dstH));
        et_dstH.setInput(EditTextHelper.InputType.doubleNumber);
        et_dstL = new EditTextHelper(findViewById(R.id.input_dstL));

        bt_ok = findViewById(R.id.image_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the current field contents into the pair according to each spinner's
                // position, then returns it and closes.
                DotPair tmp = saved();
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DOT_PAIR, tmp);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // GPS区域
        et_gps = new EditTextHelper(findViewById(R.id.input_gps));
        // Number of fixes to average; the worker reads it on every loop pass as its stop count.
        et_gps.setInput(EditTextHelper.InputType.intNumber);
        et_gps.setDefaultText("5");
        bt_gps = findViewById(R.id.input_gps_bt);
        bt_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 获取GPS
                // Same button starts a session or asks the running one to stop; stopping only
                // clears the flag and lets the worker exit on its own.
                if (isRunning) {
                    isRunning = false;
                } else {
                    // The count field is locked while sampling so the loop's stop count cannot
                    // change under it; the worker's finally block unlocks it.
                    et_gps.setEnabled(false);
                    isRunning = true;
                    gpsThread = new Thread(gpsRunnable);
                    gpsThread.start();
                }
            }
        });
        // Starting format is 0 for a geographic point and 2 for a planar one; format 1 is only
        // reached by the user picking it.
        spinnerInputTypeSrc.setSelection(dot.isSrcBLH ? 0 : 2);
        spinnerInputTypeTarget.setSelection(dot.isDstBLH ? 0 : 2);
    }

    /**
     * Samples GPS fixes once a second and keeps running sums, so the source fields always show the
     * average of the fixes so far.
     */
    private Runnable gpsRunnable = new Runnable() {
        private double totalLat = 0;
        private double totalLon = 0;
        private double totalH = 0;
        private int gpsCount = 0;

        @Override
        public synchronized void run() {
            // Sums live in the runnable and outlive a session, so each run starts them from zero.
            totalLat = 0;
            totalLon = 0;
            totalH = 0;
            gpsCount = 0;
            // The flag is set in the click handler, not inside the worker. A click while it is
            // true stops the loop at the next check, which can take up to one second because of
            // the sleep.
            final Thread self = Thread.currentThread();
            try {
                // Stops when the user cancels, when a newer session replaces this thread, or when
                // the count is reached; with a count of 5 that is five fixes about one second
                // apart.
                while (isRunning && self == gpsThread && gpsCount < et_gps.getIntValue()) {
                    BaseBundle bundle = CoordSystemManager.getGpsPoint();
                    // A null bundle means no fix; the else branch shows a toast and ends the
                    // session.
                    if (bundle != null) {
                        // Counted before the UI update is posted, so the averages there divide by
                        // at least 1.
                        gpsCount++;
                        final double lat = bundle.getDouble("extra_gps_b");
                        final double lon = bundle.getDouble("extra_gps_l");
                        final double h = bundle.getDouble("extra_gps_h");
                        totalLat += lat;
                        totalLon += lon;
                        totalH += h;
                        final String quality = bundle.getString("extra_gps_qulity_string");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Progress label such as "3/5" followed by the fix-quality text,
                                // shown only when that text is non-empty.
                                if (!TextUtils.isEmpty(quality))
                                    bt_gps.setText(String.format("%d/%d",
                                            gpsCount, et_gps.getIntValue())
                                            + "\n" + quality);
                                // Format 0 gets the raw mean, the same unit that format 0 shows
                                // from the pair. Other formats get Math.toDegrees of it, so fixes
                                // of 0.50 and 0.52 average 0.51 and show as about 29.2208. H is
                                // printed with "%8.4f".
                                if (spinnerInputTypeSrc.getSelectedItemPosition() == 0) {
                                    et_srcB.setDefaultText(String.valueOf(totalLat / gpsCount));
                                    et_srcL.setDefaultText(String.valueOf(totalLon / gpsCount));
                                    et_srcH.setDefaultText(String.format("%8.4f", totalH / gpsCount));
                                } else {
                                    et_srcB.setDefaultText(String.valueOf(Math.toDegrees(totalLat / gpsCount)));
                                    et_srcL.setDefaultText(String.valueOf(Math.toDegrees(totalLon / gpsCount)));
                                    et_srcH.setDefaultText(String.format("%8.4f", totalH / gpsCount));
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DotPairInputActivity.this, R.string.msg_gps_no_location, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // 无法获得正确的GPS定位信息
                        break;
                    }
                    // Paces the sampling at one fix per second; an interrupt is printed and the
                    // loop carries on.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){

            }finally {
                // This runs on every exit path (count reached, cancelled, no fix, or exception).
                // It restores the button label and unlocks the count field unless a newer
                // session has started.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A stale session must not reset the button or count field that a newer
                        // session is using.
                        if (gpsThread != self)
                            return;
                        bt_gps.setText(R.string.activity_dot_pair_input_gps);
                        et_gps.setEnabled(true);
                        isRunning = false;
                    }
                });
            }
        }
    };

    /**
     * Fills the pair from the fields for the current formats and always returns the same object.
     * For each side the unused representation is reset to -1.0, so only one of B/L/H or x/y/z is
     * ever set.
     */
    private DotPair saved() {
        if (dot == null)
            dot = new DotPair();
        // 保存源坐标
        switch (spinnerInputTypeSrc.getSelectedItemPosition()) {
            // Format 0 stores the helper's latitude and longitude readings directly, with no unit
            // conversion.
            case 0: {
                dot.isSrcBLH = true;
                dot.srcB = et_srcB.getlatitude();
                dot.srcL = et_srcL.getlongitude();
                dot.srcH = et_srcH.getDoubleValue();
                dot.srcx = -1.0;
                dot.srcy = -1.0;
                dot.srcz = -1.0;
                break;
            }
            case 1: {
                dot.isSrcBLH = true;
                // Format 1 converts degrees back to the stored unit by π/180, e.g. 30 becomes
                // about 0.5236.
                dot.srcB = et_srcB.getDoubleValue() * Math.PI / 180;
                dot.srcL = et_srcL.getDoubleValue() * Math.PI / 180;
                dot.srcH = et_srcH.getDoubleValue();
                dot.srcx = -1.0;
                dot.srcy = -1.0;
                dot.srcz = -1.0;
                break;
            }
            case 2: {
                // Planar input is read from the same three fields that the geographic formats use.
                dot.isSrcBLH = false;
                dot.srcB = -1.0;
                dot.srcL = -1.0;
                dot.srcH = -1.0;
                dot.srcx = et_srcB.getDoubleValue();
                dot.srcy = et_srcL.getDoubleValue();
                dot.srcz = et_srcH.getDoubleValue();
                break;
            }
        }
        // 保存目标坐标
        switch (spinnerInputTypeTarget.getSelectedItemPosition()) {
            // Target side follows the same three rules as the source side.
            case 0: {
                dot.isDstBLH = true;
                dot.dstB = et_dstB.getlatitude();
                dot.dstL = et_dstL.getlongitude();
                dot.dstH = et_dstH.getDoubleValue();
                dot.dstx = -1.0;
                dot.dsty = -1.0;
                dot.dstz = -1.0;
                break;
            }
            case 1: {
                dot.isDstBLH = true;
                dot.dstB = et_dstB.getDoubleValue() * Math.PI / 180;
                dot.dstL = et_dstL.getDoubleValue() * Math.PI / 180;
                dot.dstH = et_dstH.getDoubleValue();
                dot.dstx = -1.0;
                dot.dsty = -1.0;
                dot.dstz = -1.0;
                break;
            }
            case 2: {
                dot.isDstBLH = false;
                dot.dstB = -1.0;
                dot.dstL = -1.0;
                dot.dstH = -1.0;
                dot.dstx = et_dstB.getDoubleValue();
                dot.dsty = et_dstL.getDoubleValue();
                dot.dstz = et_dstH.getDoubleValue();
                break;
            }
        }
        // Set on every save, whatever formats were chosen.
        dot.flag = 1;
        return dot;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag ends a running GPS loop at its next check; its finally block still
        // posts the UI reset.
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation finishes without setResult, so the caller gets RESULT_CANCELED and
                // no pair.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
