/*
 * Lets the user build a table of point pairs in source and target coordinates, tick which pairs to
 * use, and compute coordinate-transformation parameters from them with CoordinateConverter. The
 * parameters are a seven-parameter set (three variants) or a four-parameter set with optional
 * height fitting. The pair list is cached in a text file under the geo path: a background task
 * loads it in onCreate and it is written back on every onPause. dotPairs, selectd_index and the
 * parameter fields sevenPar, fourPar and hFixPar are shared by the adapter, the click handlers,
 * compute() and saved(). saved() writes the last computed parameters into the datum, optionally
 * commits it to the project path, and returns it to the caller.
 */
package com.meldara.coord.activity;

import ZHD.Coordlib.Enum.ConvertEnum;
import ZHD.Coordlib.Enum.HFixEnum;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDHFixPar;
import ZHD.Coordlib.struct.ZHDSevenPar;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.meldara.coord.CoordSystemManager;
import com.meldara.coord.CoordinateConverter;
import com.meldara.coord.DamInfo;
import com.meldara.coord.DotPair;
import com.meldara.coord.R;
import com.meldara.coord.U;
import com.meldara.coord.view.HVListView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ValueHolder;

/**
 * Activity state lives in plain fields and is not kept across recreation; only the pair list
 * survives, through the cache file written in onPause and read back in onCreate.
 */
public class ParamComputeActivity extends BaseActivity {
    /**
     * Name of the pair cache file, created inside geoPath; the same file is read by initData and
     * rewritten by savedDotPair.
     */
    private static final String DEFAULT_PARAM_COMPUTE_FILE_NAME = "ParamComputer.txt";
    /**
     * Request codes tell the results apart in onActivityResult: ADD and EDIT return one DotPair
     * under "extra_dot_pair", LOAD returns a list under the same key.
     */
    private static final int REQUEST_CODE_ADD = 1;
    private static final int REQUEST_CODE_LOAD = 2;
    private static final int REQUEST_CODE_EDIT = 3;
    /**
     * 启动该activity时外部传入的int型参数，表示计算模式，详见{@link #spinnerComputeType}。
     */
    public static final String EXTRA_COMPUTE_TYPE = "extra_compute_type";
    /**
     * 启动该activity时外部传入的{@link ZHDDatumPar}对象。
     */
    public static final String EXTRA_DAM_PARAM = "extra_dam_param";
    /**
     * 启动该activity时外部传入的int型参数，表示高程拟合方式，详见{@link #sp_elevation}。
     */
    public static final String EXTRA_ELEVATION_FITTING_TYPE = "extra_elevation_fitting_type";

    /**
     * 启动该activity时外部传入的String型椭球文件路径，用于创建坐标转换器。
     */
    public static final String EXTRA_ELLIPSE_FILE_PATH = "extra_ellipse_file_path";

    /**
     * 启动该activity时外部传入的String型项目路径。用于将结果保存至相应文件。
     */
    public static final String EXTRA_DAM_PATH = "extra_dam_path";

    /**
     * 启动该activity时外部传入的String型项目路径。用于缓存点对文件。
     */
    public static final String EXTRA_GEO_PATH = "extra_geo_path";

    /**
     * 通过{@link #setResult(int, Intent)}返回的{@link ZHDDatumPar}对象。对应的extra名称。
     */
    public static final String EXTRA_RESULT_DAM_PARAM = "extra_result_dam_param";

    /**
     * 通过{@link #onCreate(Bundle)}传入的{@link #EXTRA_COMPUTE_TYPE}参数，决定模型参数转换计算的模式。
     */
    private int computeType;

    /**
     * Taken from EXTRA_GEO_PATH or else from CoordSystemManager; onCreate finishes the activity
     * when both are empty, so the rest of the code can rely on it being set.
     */
    private String geoPath;
    /**
     * Optional; when it is non-null, saved() also commits the updated datum to this path through
     * DamInfo.
     */
    private String damPath;
    /**
     * Passed to the converter in onCreate, then changed in place by saved() and returned as the
     * result extra.
     */
    private ZHDDatumPar datum;
    private String[] computeTypes;
    /**
     * Backing list for the table; a pair takes part in a computation only while its flag is 1.
     */
    private List<DotPair> dotPairs = new ArrayList<>();
    /**
     * Created in onCreate and released and cleared in onDestroy; every computation goes through
     * it.
     */
    private CoordinateConverter convertor;
    /**
     * Results of the last successful computation; they stay null until compute() runs, and saved()
     * refuses to save while the needed one is null.
     */
    private ZHDSevenPar sevenPar;
    private ZHDFourPar fourPar;
    /**
     * Initial elevation-fitting choice; it is applied to sp_elevation at start and again each time
     * the four-parameter type is selected.
     */
    private int elevationFittingType = 0; // 高程拟合方式
    /**
     * Index of the highlighted row, or -1 for none; set by a row click and reset by compute and by
     * a confirmed delete.
     */
    private int selectd_index = -1;
    private File paramComputeFile;

    private String[] strs_param;

    /**
     * Single AsyncTask instance, so it can run only once; keeping it in a field lets savedDotPair
     * check whether a load is still running.
     */
    private AsyncTask<String, Void, Void> loadDotPairTask = new AsyncTask<String, Void, Void>() {
        private ProgressDialog dialog;
        private List<DotPair> loaded;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable progress dialog, so the list cannot be edited while the cache file is
            // being read.
            dialog = new ProgressDialog(ParamComputeActivity.this, 0);
            dialog.setTitle(R.string.msg_box_hint);
            dialog.setMessage(getResources().getString(R.string.msg_loading_data));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public Void doInBackground(String... params) {
            String path = params[0];
            // Runs off the UI thread and fills the task's own list instead of dotPairs, which the
            // adapter reads on the UI thread.
            loaded = DotPair.load(new File(path));
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Back on the UI thread, the loaded pairs replace the current contents in one step
            // before the list is redrawn.
            dotPairs.clear();
            dotPairs.addAll(loaded);
            adapter.notifyDataSetInvalidated();
            dialog.dismiss();
        }
    };

    /**
     * Draws each row with its index, a checkbox bound to the pair's flag, six coordinate cells and
     * two residual cells.
     */
    public class dotPairAdapter extends BaseAdapter {
        private NumberFormat largeFormat;
        View.OnClickListener checkedListener = new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Toggles the pair's flag directly, so getComputeDotPairs sees it without a
                // redraw; any value other than 1 becomes 1, e.g. a flag of 2 turns into 1 on the
                // first click.
                DotPair item = (DotPair) v.getTag();
                if (item.flag == 1)
                    item.flag = 0;
                else
                    item.flag = 1;
            }
        };

        private dotPairAdapter() {
        }

        /**
         * Child 1 of the row root is treated as its horizontally scrolling part and is moved to
         * the list's header scroll offset, so recycled rows stay aligned with the header after a
         * sideways scroll.
         */
        public void alignListview(View root) {
            if (mainlv != null) {
                View headView = ((ViewGroup) root).getChildAt(1);
                int headScrollX = mainlv.getHeadScrollX();//滑动表头对齐
                if (headView.getScrollX() != headScrollX) {
                    headView.scrollTo(headScrollX, 0);
                }
            }
        }

        /**
         * Builds the eight cell texts: 0–2 source, 3–5 target, each as B/L/H or x/y/z depending on
         * the pair's own flags, then 6–7 for the two residuals.
         */
        public String[] format(DotPair item) {
            String[] dispStr = new String[8];
            if (item.isSrcBLH) {
                dispStr[0] = U.angleFormat(item.srcB, false);
                dispStr[1] = U.angleFormat(item.srcL, true);
                dispStr[2] = U.numFormat().format(item.srcH);
            } else {
                dispStr[0] = U.numFormat().format(item.srcx);
                dispStr[1] = U.numFormat().format(item.srcy);
                dispStr[2] = U.numFormat().format(item.srcz);
            }
            if (item.isDstBLH) {
                dispStr[3] = U.angleFormat(item.dstB, false);
                dispStr[4] = U.angleFormat(item.dstL, true);
                dispStr[5] = U.numFormat().format(item.dstH);
            } else {
                dispStr[3] = U.numFormat().format(item.dstx);
                dispStr[4] = U.numFormat().format(item.dsty);
                dispStr[5] = U.numFormat().format(item.dstz);
            }
            // A residual of -1 means none is available and gives an empty cell; otherwise seven
            // decimals are shown, e.g. 0.0123 becomes "0.0123000".
            if (item.prms == -1)
                dispStr[6] = "";
            else
                dispStr[6] = largeFormat().format(item.prms);
            if (item.hrms == -1)
                dispStr[7] = "";
            else
                dispStr[7] = largeFormat().format(item.hrms);
            return dispStr;
        }

        @Override
        public int getCount() {
            return dotPairs.size();
        }

        @Override
        public DotPair getItem(int position) {
            return dotPairs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row only when no recycled view is offered; otherwise the old view is
            // rebound.
            if (convertView == null)
                convertView = getLayoutInflater().inflate(R.layout.layout_param_compute_item, null);

            // The background is set on every bind because a recycled view keeps the highlight of
            // the row it showed before.
            if (position == selectd_index)
                convertView.setBackgroundResource(R.color.button_background);
            else
                convertView.setBackgroundResource(android.R.color.white);

            TextView item1 = ((TextView) convertView.findViewById(R.id.item1));
            DotPair item = getItem(position);
            CheckBox selectd = (CheckBox) convertView.findViewById(R.id.selectd);
            selectd.setChecked(item.flag == 1);
            // Listener and tag are reset on each bind so that the shared listener toggles the pair
            // this view shows now, not the one it showed before recycling.
            selectd.setOnClickListener(checkedListener);
            selectd.setTag(item);
            // The displayed index is the 0-based list position, so it changes when rows are
            // removed or an edited pair moves to the end.
            item1.setText(String.valueOf(position));
            String[] dispStr = format(item);
            ((TextView) convertView.findViewById(R.id.item2)).setText(dispStr[0]);
            ((TextView) convertView.findViewById(R.id.item3)).setText(dispStr[1]);
            ((TextView) convertView.findViewById(R.id.item4)).setText(dispStr[2]);
            ((TextView) convertView.findViewById(R.id.item5)).setText(dispStr[3]);
            ((TextView) convertView.findViewById(R.id.item6)).setText(dispStr[4]);
            ((TextView) convertView.findViewById(R.id.item7)).setText(dispStr[5]);
            ((TextView) convertView.findViewById(R.id.item8)).setText(dispStr[6]);
            ((TextView) convertView.findViewById(R.id.item9)).setText(dispStr[7]);
            // Aligning last keeps a freshly bound row in line with the header's current horizontal
            // scroll.
            alignListview(convertView);
            return convertView;
        }

        /**
         * Built lazily once per adapter; US symbols keep '.' as the decimal separator whatever the
         * device locale.
         */
        public NumberFormat largeFormat() {
            if (largeFormat == null) {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
                largeFormat = new DecimalFormat("##0.0000000", symbols);
            }
            return largeFormat;
        }
    }

    private dotPairAdapter adapter;
    private TextView tv_param_compute_result;
    private LinearLayout ll_add;
    private LinearLayout ll_load;
    private LinearLayout ll_edit;
    private LinearLayout ll_compute;
    private LinearLayout ll_ok;
    private Spinner spinnerComputeType, sp_elevation;
    private HVListView mainlv;
    private RelativeLayout head;

    /**
     * Minimum ticked pairs for the Modensky, four-parameter and Bursa computations.
     */
    public static final int MONSKY_MIN_PTNUM = 1;
    public static final int FOUR_MIN_PTNUM = 2;
    public static final int SEVEN_MIN_PTNUM = 3;

    /**
     * Passes the ticked pairs to the computation chosen by the type spinner. Each case checks the
     * pair count (with a toast and early return), makes sure a parameter object exists, lets the
     * converter fill it through a ValueHolder, and shows the result text.
     */
    private void compute() {
        DotPair[] computerDotPairs = getComputeDotPairs();
        int position = spinnerComputeType.getSelectedItemPosition();
        switch (position) {
            case 0:// 莫洛金斯七参 0
            {
                if (computerDotPairs.length < MONSKY_MIN_PTNUM) {
                    Toast.makeText(this, getString(R.string.activity_param_compute_msg_3), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (sevenPar == null)
                    sevenPar = new ZHDSevenPar();
                // The holder lets the converter hand back a replacement object, so the field is
                // read back from holder.value afterward.
                ValueHolder<ZHDSevenPar> holder = new ValueHolder<>(sevenPar);
                convertor.sevenParam(computerDotPairs, holder, ConvertEnum.Modensky);
                sevenPar = holder.value;
                tv_param_compute_result.setText(fillupResult());
            }
            break;
            case 1:// 四参 1
            {
                if (computerDotPairs.length < FOUR_MIN_PTNUM) {
                    Toast.makeText(this, getString(R.string.activity_param_compute_msg_4), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (fourPar == null)
                    fourPar = new ZHDFourPar();
                ValueHolder<ZHDFourPar> holder = new ValueHolder<>(fourPar);
                convertor.fourParam(computerDotPairs, holder);
                fourPar = holder.value;
                // The four-parameter case also fits heights from the same pairs, and does so
                // before fillupResult so the height lines show the new values.
                computeElevationFitting(computerDotPairs);

                tv_param_compute_result.setText(fillupResult());
            }
            break;
            case 2:// 布尔莎七参模型 2
            {
                if (computerDotPairs.length < SEVEN_MIN_PTNUM) {
                    Toast.makeText(this, getString(R.string.activity_param_compute_msg_7), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (sevenPar == null)
                    sevenPar = new ZHDSevenPar();
                ValueHolder<ZHDSevenPar> holder = new ValueHolder<>(sevenPar);
                convertor.sevenParam(computerDotPairs, holder, ConvertEnum.Bursa);
                sevenPar = holder.value;
                tv_param_compute_result.setText(fillupResult());
            }
            break;
            case 3:// 单点校正 3
            {
                if (computerDotPairs.length < SEVEN_MIN_PTNUM) {
                    Toast.makeText(this, getString(R.string.activity_param_compute_msg_1step), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (sevenPar == null)
                    sevenPar = new ZHDSevenPar();
                ValueHolder<ZHDSevenPar> holder = new ValueHolder<>(sevenPar);
                convertor.sevenParam(computerDotPairs, holder, ConvertEnum.Onetouch);
                sevenPar = holder.value;
                tv_param_compute_result.setText(fillupResult());
            }
            break;
            default:
            // No type selected: nothing is computed, but the list is still redrawn below.
            case -1:
                break;
        }
        // Reached only after a case that did not return early; since the compute click set
        // selectd_index to -1 first, this redraw also clears the row highlight.
        adapter.notifyDataSetChanged();
    }

    /**
     * Minimum pairs for height fitting: 3 for the plane model, 6 for the curved surface.
     */
    public static final int HCONST_MIN_PTNUM = 1;
    public static final int HPANE_MIN_PTNUM = 3;
    public static final int HCURVE_MIN_PTNUM = 6;

    /**
     * 计算高程拟合参数。
     */
    private void computeElevationFitting(DotPair[] computerDotPairs) {
        // hFixPar is created before the count checks, so after the first call it is non-null even
        // when the fitting was skipped; spinner position 0 computes nothing.
        if (hFixPar == null)
            hFixPar = new ZHDHFixPar();
        ValueHolder<ZHDHFixPar> holder = new ValueHolder<>(hFixPar);
        switch (sp_elevation.getSelectedItemPosition()) {
            case 0:
                break;
            case 1: {
                convertor.hFixParam(computerDotPairs, holder, HFixEnum.Constant);
            }
            break;
            case 2: {
                if (computerDotPairs.length < HPANE_MIN_PTNUM) {
                    Toast.makeText(this, getString(R.string.activity_param_compute_msg_h_plane), Toast.LENGTH_SHORT).show();
                    return;
                }
                convertor.hFixParam(computerDotPairs, holder, HFixEnum.Pane);
            }
            break;
            case 3: {
                if (computerDotPairs.length < HCURVE_MIN_PTNUM) {
                    Toast.makeText(this, getString(R.string.activity_param_compute_msg_h_curved), Toast.LENGTH_SHORT).show();
                    return;
                }
                convertor.hFixParam(computerDotPairs, holder, HFixEnum.Curve);
            }
            break;
        }
        // Only reached when no check failed; an early return above leaves hFixPar as it was.
        hFixPar = holder.value;
    }

    private ZHDHFixPar hFixPar;

    /**
     * Collects the pairs whose flag is 1 in list order; flags 0, 2 and any other value are
     * skipped, so an empty or all-unticked list gives an empty array.
     */
    private DotPair[] getComputeDotPairs() {
        List<DotPair> checkedDots = new ArrayList<>();
        for (int i = 0, size = dotPairs.size(); i < size; i++) {
            DotPair dot = dotPairs.get(i);
            switch (dot.flag) {
                case 0:
                    break;
                case 1: {
                    checkedDots.add(dot);
                }
                break;
                case 2:
                    break;
                default:
                    break;
            }
        }
        // The array is sized exactly to the ticked pairs, so its length is what the minimum-count
        // checks in compute test.
        DotPair[] resultDots = new DotPair[checkedDots.size()];
        checkedDots.toArray(resultDots);
        return resultDots;
    }

    /**
     * With no cache file the list simply starts empty and the load task is never started.
     */
    private void initData() {
        if (!paramComputeFile.exists())
            return;
        loadDotPairTask.execute(paramComputeFile.getAbsolutePath());
    }

    /**
     * Ignores every result except RESULT_OK, so a cancelled add, load or edit changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_CODE_ADD:
            case REQUEST_CODE_EDIT: {
                DotPair dot = (DotPair) data.getSerializableExtra("extra_dot_pair");
                if (dot != null) {
                    // An edit removes the old pair at the highlighted index, checked against the
                    // list size, then appends the edited pair at the end; the edited row therefore
                    // moves to the bottom.
                    if (requestCode == REQUEST_CODE_EDIT && selectd_index >= 0 && selectd_index < dotPairs.size())
                        dotPairs.remove(selectd_index);
                    dotPairs.add(dot);
                    adapter.notifyDataSetInvalidated();
                }
            }
            break;
            case REQUEST_CODE_LOAD: {
                // Loaded pairs are appended after the existing ones, not in place of them.
                List<DotPair> dots = (List<DotPair>) data.getSerializableExtra("extra_dot_pair");
                if (!dots.isEmpty())
                    dotPairs.addAll(dots);
                adapter.notifyDataSetInvalidated();
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_param_compute);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.activity_param_compute_title);
        // Without a usable geo path there is nowhere to cache pairs, so the screen closes at once.
        geoPath = getIntent().getStringExtra(EXTRA_GEO_PATH);
        if (TextUtils.isEmpty(geoPath)) {
            geoPath = CoordSystemManager.getGeoPath();
            if (TextUtils.isEmpty(geoPath)) {
                finish();
                return;
            }
        }
        paramComputeFile = new File(geoPath, DEFAULT_PARAM_COMPUTE_FILE_NAME);
        damPath = getIntent().getStringExtra(EXTRA_DAM_PATH);
        datum = (ZHDDatumPar) getIntent().getSerializableExtra(EXTRA_DAM_PARAM);
        // With no extras given, the type defaults to position 2 (Bursa) and elevation fitting to
        // position 0 (none).
        computeType = getIntent().getIntExtra(EXTRA_COMPUTE_TYPE, 2);
        elevationFittingType = getIntent().getIntExtra(EXTRA_ELEVATION_FITTING_TYPE, 0);
        // Falls back to CoordSystemManager's ellipse file when the caller passes none; the
        // converter is built from this path and the incoming datum.
        String ellips = getIntent().getStringExtra(EXTRA_ELLIPSE_FILE_PATH);
        if (TextUtils.isEmpty(ellips))
            ellips = CoordSystemManager.getEllipseFilePath();
        convertor = new CoordinateConverter(datum, ellips);
        computeTypes = getResources().getStringArray(R.array.coord_param_compute_type);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, computeTypes);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerComputeType = (Spinner) findViewById(R.id.spinner_compute_type);
        spinnerComputeType.setAdapter(arrayAdapter);
        spinnerComputeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * <p>Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.</p>
             * <p>
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The elevation panel is shown only for the four-parameter type, and each time it
                // appears its spinner is reset to the initial fitting choice.
                if (position == 1) {
                    findViewById(R.id.elevation).setVisibility(View.VISIBLE);
                    sp_elevation.setSelection(elevationFittingType);
                } else {
                    findViewById(R.id.elevation).setVisibility(View.GONE);
                }
            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Applies the requested type; the listener above then decides whether the elevation panel
        // is visible.
        spinnerComputeType.setSelection(computeType);

        strs_param = getResources().getStringArray(R.array.dam_param_fitting_type);
        ArrayAdapter<String> adapter_param = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, strs_param);
        adapter_param.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_elevation = (Spinner) findViewById(R.id.param_compute_elevation);
        sp_elevation.setAdapter(adapter_param);
        // Initial fitting selection, matching the value the type listener restores.
        sp_elevation.setSelection(elevationFittingType);

        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        ll_add.setOnClickListener(new View.OnClickListener() {// 增加录入
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Opens the single-pair editor empty; its result is appended under
                // REQUEST_CODE_ADD.
                Intent intent = new Intent(ParamComputeActivity.this, DotPairInputActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADD);
            }
        });
        ll_load = (LinearLayout) findViewById(R.id.ll_load);
        ll_load.setOnClickListener(new View.OnClickListener() {//批量添加点对
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Opens the batch picker, whose result list is appended under REQUEST_CODE_LOAD.
                Intent intent = new Intent(ParamComputeActivity.this, DtlViewActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LOAD);
            }
        });
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        ll_edit.setOnClickListener(new View.OnClickListener() {// 编辑选中项
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Does nothing unless a row is highlighted and its index is still inside the list.
                if (selectd_index != -1 && selectd_index < dotPairs.size()) {
                    Intent intent = new Intent(ParamComputeActivity.this, DotPairInputActivity.class);
                    intent.putExtra("extra_dot_pair", dotPairs.get(selectd_index));
                    startActivityForResult(intent, REQUEST_CODE_EDIT);
                }
            }
        });
        ll_compute = (LinearLayout) findViewById(R.id.ll_compute);
        ll_compute.setOnClickListener(new View.OnClickListener() {// 计算
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // The selection is cleared before computing, so the redraw at the end of compute
                // removes the highlight.
                selectd_index = -1;
                compute();
            }
        });
        ll_ok = (LinearLayout) findViewById(R.id.ll_ok);
        ll_ok.setOnClickListener(new View.OnClickListener() {// 参数保存
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                saved();
            }
        });
        mainlv = (HVListView) findViewById(R.id.main_list);
        head = (RelativeLayout) findViewById(R.id.head);
        adapter = new dotPairAdapter();
        // Registers the header so the list can keep it scrolled in step with the rows.
        mainlv.setListHead(head);
        mainlv.setAdapter(adapter);
        mainlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Remembers the last highlighted view so its background can be reset on the next
            // click.
            private View cur;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectd_index = position;
                if (cur != null)
                    cur.setBackgroundResource(android.R.color.white);
                view.setBackgroundResource(R.color.button_background);
                cur = view;
            }
        });
        mainlv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press asks to delete the row; returning false reports the long press as
                // not consumed.
                remove(position);
                return false;
            }
        });
        tv_param_compute_result = (TextView) findViewById(R.id.tv_param_compute_result);
        initData();
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     * This can happen either because the activity is finishing
     * (someone called {@link #finish} on it),  or because the system
     * is temporarily destroying this instance of the activity to save
     * space. You can distinguish between these two scenarios with the
     * {@link #isFinishing} method.
     *
     * <p><em>Note: do not count on this method being called as a place for
     * saving data! For example, if an activity is editing data in a content
     * provider, those edits should be committed in either {@link #onPause} or
     * {@link #onSaveInstanceState}, not here.</em> This method is usually implemented to
     * free resources like threads that are associated with an activity,
     * so that a destroyed activity does not leave such things around while
     * the rest of its application is still running.  There are situations
     * where the system will simply kill the activity's hosting process
     * without calling this method (or any others) in it, so it should not be used
     * to do things that are intended to remain around after the process
     * goes away.
     * <p>
     * <p><em>Derived classes must call through to the super class's
     * implementation of this method.  If they do not, an exception will be
     * thrown.</em></p>
     *
     * @see #onPause
     * @see #onStop
     * @see #finish
     * @see #isFinishing
     */
    @Override
    public void onDestroy() {
        // Releases the converter once and clears the field, so a second release cannot happen.
        super.onDestroy();
        if (convertor != null) {
            convertor.release();
            convertor = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新列表视图
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Asks for confirmation and removes the row at the captured position only on OK, then clears
     * the selection because indexes shift.
     */
    private void remove(final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ParamComputeActivity.this);
        alertDialog.setTitle(R.string.msg_box_hint);
        alertDialog.setMessage(R.string.msg_confirm_delete);

        alertDialog.setPositiveButton(R.string.msg_box_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dotPairs.remove(position);
                selectd_index =-1;
                adapter.notifyDataSetInvalidated();
            }
        });
        alertDialog.setNegativeButton(R.string.function_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * 功能：组织显示在界面上的参数运算结果值字符串。
     */
    public String fillupResult() {
        // Builds the result text for the type chosen now in the spinner, so it must match the type
        // that was last computed; a null parameter object gives an empty string.
        StringBuilder sb = new StringBuilder();
        int position = spinnerComputeType.getSelectedItemPosition();
        switch (position) {
            case 0:// 莫洛金斯七参 0
            {
                if (sevenPar == null) return sb.toString();
                sb.append(getResources().getString(R.string.activity_dam_edit_x_dev));
                sb.append(sevenPar.getDX());
                sb.append("\n");
                sb.append(getResources().getString(R.string.activity_dam_edit_y_dev));
                sb.append(sevenPar.getDY());
                sb.append("\n");
                sb.append(getResources().getString(R.string.activity_dam_edit_severn_z_dev));
                sb.append(sevenPar.getDZ());
            }
            break;
            case 1:// 四参 1
            {
                if (fourPar == null)
                    return sb.toString();
                sb.append(getResources().getString(R.string.activity_param_compute_result_4));
                sb.append("\n");
                sb.append(getResources().getString(R.string.activity_dam_edit_x_dev));
                sb.append(fourPar.getDX());
                sb.append("\n");
                sb.append(getResources().getString(R.string.activity_dam_edit_y_dev));
                sb.append(fourPar.getDY());
                sb.append("\n");
                sb.append(getResources().getString(R.string.activity_dam_edit_four_scale));
                sb.append(fourPar.getK());
                sb.append("\n");
                sb.append(getResources().getString(R.string.activity_dam_edit_rot));
                fourPar.getT();
                sb.append(fourPar.getszT());
                sb.append("\n");
                // Height lines are added only when a fitting object exists and a non-zero fitting
                // mode is selected; the coefficients listed grow with the model: A alone, A–C with
                // X0/Y0, or A–F with X0/Y0.
                if (hFixPar != null) {
                    // 高程拟合模式
                    switch (sp_elevation.getSelectedItemPosition()) {
                        case 1: {// 常量
                            sb.append(getResources().getString(R.string.activity_param_compute_result_h));
                            sb.append("\n");
                            sb.append("A:");
                            sb.append(hFixPar.getA());
                        }
                        break;
                        case 2: {// 平面
                            sb.append(getResources().getString(R.string.activity_param_compute_result_h));
                            sb.append("\n");
                            sb.append("A:");
                            sb.append(hFixPar.getA());
                            sb.append("\n");
                            sb.append("B:");
                            sb.append(hFixPar.getB());
                            sb.append("\n");
                            sb.append("C:");
                            sb.append(hFixPar.getC());
                            sb.append("\n");
                            sb.append("X0:");
                            sb.append(hFixPar.getX0());
                            sb.append("\n");
                            sb.append("Y0:");
                            sb.append(hFixPar.getY0());
                        }
                        break;
                        case 3: {// 曲面
                            sb.append(getResources().getString(R.string.activity_param_compute_result_h));
                            sb.append("\n");
                            sb.append("A:");
                            sb.append(hFixPar.getA());
                            sb.append("\n");
                            sb.append("B:");
                            sb.append(hFixPar.getB());
                            sb.append("\n");
                            sb.append("C:");
                            sb.append(hFixPar.getC());
                            sb.append("\n");
                            sb.append("D:");
                            sb.append(hFixPar.getD());
                            sb.append("\n");
                            sb.append("E:");
                            sb.append(hFixPar.getE());
                            sb.append("\n");
                            sb.append("F:");
                            sb.append(hFixPar.getF());
                            sb.append("\n");
                            sb.append("X0:");
                            sb.append(hFixPar.getX0());
                            sb.append("\n");
                            sb.append("Y0:");
                            sb.append(hFixPar.getY0());
                        }
                        break;
                    }
                }
            }
            break;
            case 2:// 布尔莎七参模型 2
            {
                if (sevenPar == null)
                    return sb.toString();
                sb.append(getResources().getString(R.string.activity_dam_edit_x_dev));
                sb.append(sevenPar.getDX());
                sb.append("\n");
                sb.append(getResources().getString(R.string.activity_dam_edit_y_dev));
                sb.append(sevenPar.getDY());
                sb.append("\n");
                sb.append(getResources().getString(R.string.activity_dam_edit_severn_z_dev));
                sb.append(sevenPar.getDZ());
                sb.append("\n");
                // Rotation is converted from radians to arc-seconds: ×180/π gives degrees, ×3600
                // gives seconds; e.g. 1e-6 rad shows as about 0.206.
                double wx = sevenPar.getWX() * 3600.0 * 180.0 / Math.PI;
                sb.append(getResources().getString(R.string.activity_dam_edit_severn_x_rot));
                sb.append(wx);
                sb.append("\n");
                double wy = sevenPar.getWY() * 3600.0 * 180.0 / Math.PI;
                sb.append(getResources().getString(R.string.activity_dam_edit_severn_y_rot));
                sb.append(wy);
                sb.append("\n");
                double wz = sevenPar.getWZ() * 3600.0 * 180.0 / Math.PI;
                sb.append(getResources().getString(R.string.activity_dam_edit_severn_z_rot));
                sb.append(wz);
                sb.append("\n");
                sb.append(getResources().getString(R.string.activity_dam_edit_scale));
                sb.append(sevenPar.getK());
            }
            break;
            case 3:// 单点校正 3
            {
                if (sevenPar == null)
                    return sb.toString();
                // Single-point correction shows only a fixed message, not parameter values.
                sb.append(getResources().getString(R.string.activity_param_compute_msg_saved_1step));
            }
            break;
            default:
            case -1:
                break;
        }
        return sb.toString();
    }

    /**
     * 功能：保存计算好的转换参数，并返回结果。
     */
    public void saved() {
        // Writes the last computed parameters into the datum with a model code that depends on the
        // type: Modensky sets convert model 2, Bursa 1, single-point correction 3, and
        // four-parameter sets pane model 1; a missing result gives a toast and nothing is saved.
        int position = spinnerComputeType.getSelectedItemPosition();
        switch (position) {
            case 0:// 莫洛金斯七参 0
            {
                if (sevenPar == null) {
                    Toast.makeText(this, getString(R.string.activity_param_compute_msg_saved), Toast.LENGTH_SHORT).show();
                    return;
                }
                datum.setConvertModel(2);
                datum.SPs = sevenPar;
            }
            break;
            case 1:// 四参 1
            {
                if (fourPar == null) {
                    Toast.makeText(this, getString(R.string.activity_param_compute_msg_saved), Toast.LENGTH_SHORT).show();
                    return;
                }

                datum.setPaneModel(1);
                datum.FPs = fourPar;
                // 检查高程拟合模式的拟合数值的有效性
                if (sp_elevation.getSelectedItemPosition() != 0) {
                    if (hFixPar != null) {
                        datum.HPs = hFixPar;
                        datum.setHFixModel(sp_elevation.getSelectedItemPosition());
                        datum.setHeightModel(1);
                    }
                }

            }
            break;
            case 2:// 布尔莎七参模型 2
            {
                if (sevenPar == null) {
                    Toast.makeText(this, getString(R.string.activity_param_compute_msg_saved), Toast.LENGTH_SHORT).show();
                    return;
                }
                datum.setConvertModel(1);
                datum.SPs = sevenPar;
            }
            break;
            case 3:// 单点校正 3
            {
                if (sevenPar == null) {
                    Toast.makeText(this, getString(R.string.activity_param_compute_msg_saved_1step), Toast.LENGTH_SHORT).show();
                    return;
                }
                datum.setConvertModel(3);
                datum.SPs = sevenPar;
            }
            break;
            default:
            case -1:
                break;
        }
        // 缓存转换模型数据保存至文件
        if (damPath != null) {
            DamInfo dam = new DamInfo();
            dam.setDatumPar(datum);
            dam.commit(damPath);
        }
        // Returns the changed datum to the caller and closes the screen.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_DAM_PARAM, datum));
        finish();
    }

    @Override
    public void onPause() {
        // Pairs are written on every pause, so an edit survives leaving the screen by any route.
        savedDotPair();
        super.onPause();
    }

    /**
     * Writes the pairs to the cache file on a one-off background thread; skipped while the initial
     * load is still running, so a not-yet-filled list cannot overwrite the stored one.
     */
    public void savedDotPair() {
        if (dotPairs == null)
            return;
        if (loadDotPairTask.getStatus() == AsyncTask.Status.RUNNING)
            return;
        // A snapshot copy, so the background write does not read the list while the UI thread
        // changes it.
        final List<DotPair> pairs = new ArrayList<>(dotPairs);
        ExecutorService threadPool = Executors.newSingleThreadExecutor();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An existing file is deleted first; with an empty list the method stops
                    // there, leaving no file, so the next initData starts with an empty table.
                    if (paramComputeFile.exists()) {
                        paramComputeFile.delete();
                        if (pairs.isEmpty()) return;
                    }
                    paramComputeFile.createNewFile();
                    DotPair.save(pairs, paramComputeFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown lets the submitted write finish and then ends the thread; no further tasks are
        // accepted.
        threadPool.shutdown();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow just closes the screen without setting a result, so saving
            // happens only through the OK button.
            case android.R.id.home: {
                finish();
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }
}
