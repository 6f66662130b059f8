/*
 * Converts one point between a source and a target coordinate format, each picked by its own
 * spinner, using a CoordinateConverter built in initData from the datum parameters and the
 * ellipsoid file path in the launching intent. The formats are geodetic degrees-minutes-seconds,
 * geodetic decimal degrees and plane x/y/h. onCreate builds the views before the converter because
 * initData hides views that initViewMenu looks up. The down and up buttons run computeSrcToDst and
 * computeDstToSrc, which read one side's three fields, choose converter calls by the pair of
 * spinner positions and write the other side's fields. Fields can also be filled from a GPS fix,
 * or from a .dtl file through two chained activity results, with openFileIsSrc remembering which
 * side asked.
 */
package com.meldara.coord.activity;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.meldara.coord.CoordSystemManager;
import com.meldara.coord.CoordinateConverter;
import com.meldara.coord.DtlInfo;
import com.meldara.coord.R;
import com.meldara.coord.view.EditTextHelper;

public class CoordTranslateActivity extends BaseActivity
{
    /**
     * Extras read by initData: the first must hold a serializable ZHDDatumPar, and the second is
     * optional, with an empty or missing value falling back to
     * CoordSystemManager.getEllipseFilePath().
     */
    public static final String EXTRA_DAM_PARAM = "extra_dam_param";
    public static final String EXTRA_ELLIPSE_FILE_PATH = "extra_ellipse_file_path";

    /**
     * onActivityResult chains these: SELECT_DTL returns the chosen file paths and starts the point
     * picker, and PICK_POINT returns the one point to fill in.
     */
    private static final int REQUEST_CODE_PICK_POINT = 2;
    private static final int REQUEST_CODE_SELECT_DTL = 1;//选择dtl文件

    /**
     * Assigned only in initData, and only when the intent carries a non-null ZHDDatumPar; both
     * compute methods go through it.
     */
    private CoordinateConverter convertor;

    /**
     * Icons ending in 1 act on the source row and those ending in 2 on the target row; all of them
     * share bt_click.
     */
    private ImageView iv_map_pick_1, iv_gps_pick_1, iv_file_pick_1;
    private ImageView iv_map_pick_2, iv_gps_pick_2, iv_file_pick_2;

    private TextView tv_srcB, tv_srcL, tv_srcH;
    private TextView tv_dstB, tv_dstL, tv_dstH;
    /**
     * The B and L wrappers change meaning with their spinner: in plane mode (position 2) the B
     * field is labelled x and the L field y.
     */
    private EditTextHelper et_srcB, et_srcL, et_srcH, et_dstB, et_dstL, et_dstH;
    private Spinner sp_src, sp_dst;
    private Button bt_toDst, bt_toSrc;

    /**
     * Stays false in this class, so initData hides both map-pick icons.
     */
    private boolean isCanMap = false;
    /**
     * Side that a .dtl pick will fill, set by openFile. It is read when launching DtlPointActivity
     * and again in onResult, because neither returned intent says which side asked.
     */
    private boolean openFileIsSrc = true;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coord_translate);

        setSupportActionBar((Toolbar) findViewById(R.id.toolBar_top));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.activity_coord_manage_translate);

        // Must run before initData, which changes the visibility of map-pick views found here.
        initViewMenu();//初始化界面
        initData();
    }

    private void openFile(boolean openSrc)
    {
        // Recorded before launching because the result callback only carries the request code; the
        // file manager receives ".dtl" under "key_extensions".
        openFileIsSrc = openSrc;
        Intent intent = new Intent(this, FileManageActivity.class);
        intent.putExtra("key_extensions", ".dtl");
        startActivityForResult(intent, REQUEST_CODE_SELECT_DTL);
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        switch(item.getItemId())
        {
            // The action bar up arrow closes the screen; every item still reaches the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed step of either request leaves all fields unchanged.
        if(resultCode != RESULT_OK) return;

        if(requestCode == REQUEST_CODE_SELECT_DTL)//打开文件
        {
            // When several paths come back, only the first is opened.
            String[] filePathList = data.getStringArrayExtra("key_result");
            if(filePathList == null || filePathList.length == 0) return;

            //根据所选取的点号进行填充
            Intent intent = new Intent(this, DtlPointActivity.class);
            intent.putExtra("extra_file_name", filePathList[0]);
            // The asking side's current spinner position goes along and comes back as
            // "extra_result_position", which onResult uses to choose both the format and the
            // selection.
            intent.putExtra("extra_result_position", (openFileIsSrc ? sp_src : sp_dst).getSelectedItemPosition());
            startActivityForResult(intent, REQUEST_CODE_PICK_POINT);
        }
        else if(requestCode == REQUEST_CODE_PICK_POINT)//选取一个点号
        {
            if(data == null) return;
            Bundle bundle = data.getExtras();
            DtlInfo dtlInfo = (DtlInfo) bundle.getSerializable("extra_result");
            // Bundle.getInt returns 0 when the key is absent, which onResult treats as position 0.
            int position = bundle.getInt("extra_result_position");
            onResult(dtlInfo, position);
        }

    }

    /**
     * Writes a picked point into the side chosen by openFileIsSrc. Position 0 gets raw B and L,
     * position 1 gets B and L through Math.toDegrees (B = 0.5235987755982988 shows about 30.0),
     * and position 2 gets x, y and h at six decimals. switchSrcView or switchDstView runs first so
     * the input type and bounds match before the text is set. A position outside 0 to 2 moves the
     * spinner but writes no text.
     */
    public void onResult(DtlInfo dtlInfo, int position){

        if (openFileIsSrc){

            sp_src.setSelection(position);
            switchSrcView(position);
            switch (position){
                case 0:
                    et_srcB.setDefaultText(String.valueOf(dtlInfo.B));
                    et_srcL.setDefaultText(String.valueOf(dtlInfo.L));
                    et_srcH.setDefaultText(String.format("%f", dtlInfo.H));
                    break;
                case 1:
                    et_srcB.setDefaultText(String.valueOf(Math.toDegrees(dtlInfo.B)));
                    et_srcL.setDefaultText(String.valueOf(Math.toDegrees(dtlInfo.L)));
                    et_srcH.setDefaultText(String.format("%f", dtlInfo.H));
                    break;
                case 2:
                    et_srcB.setDefaultText(String.format("%f", dtlInfo.x));
                    et_srcL.setDefaultText(String.format("%f", dtlInfo.y));
                    et_srcH.setDefaultText(String.format("%f", dtlInfo.h));
                    break;
            }
        }else {
            sp_dst.setSelection(position);
            switchDstView(position);
            switch (position){
                case 0:
                    et_dstB.setDefaultText(String.valueOf(dtlInfo.B));
                    et_dstL.setDefaultText(String.valueOf(dtlInfo.L));
                    et_dstH.setDefaultText(String.format("%f", dtlInfo.H));
                    break;
                case 1:
                    et_dstB.setDefaultText(String.valueOf(Math.toDegrees(dtlInfo.B)));
                    et_dstL.setDefaultText(String.valueOf(Math.toDegrees(dtlInfo.L)));
                    et_dstH.setDefaultText(String.format("%f", dtlInfo.H));
                    break;
                case 2:
                    et_dstB.setDefaultText(String.format("%f", dtlInfo.x));
                    et_dstL.setDefaultText(String.format("%f", dtlInfo.y));
                    et_dstH.setDefaultText(String.format("%f", dtlInfo.h));
                    break;
            }
        }
    }

    private void initData()
    {
        Bundle extras = getIntent().getExtras();
        // With no extras, or when par is null (the early return), convertor stays null; that early
        // return also skips the map-icon hiding below.
        if(extras != null && extras.size() > 0)
        {
            ZHDDatumPar par = (ZHDDatumPar) extras.getSerializable(EXTRA_DAM_PARAM);
            if(par == null) return;
            String filePath = extras.getString(EXTRA_ELLIPSE_FILE_PATH);
            if(TextUtils.isEmpty(filePath)) filePath = CoordSystemManager.getEllipseFilePath();
            convertor = new CoordinateConverter(par, filePath);
        }

        if(!isCanMap)//不能选图
        {
            iv_map_pick_1.setVisibility(View.GONE);
            iv_map_pick_2.setVisibility(View.GONE);
        }
    }

    private void initViewMenu()
    {
        iv_map_pick_1 = findViewById(R.id.compute_map_pick_1);
        iv_gps_pick_1 = findViewById(R.id.compute_gps_pick_1);
        iv_file_pick_1 = findViewById(R.id.compute_file_pick_1);
        iv_map_pick_2 = findViewById(R.id.compute_map_pick_2);
        iv_gps_pick_2 = findViewById(R.id.compute_gps_pick_2);
        iv_file_pick_2 = findViewById(R.id.compute_file_pick_2);

        iv_map_pick_1.setOnClickListener(bt_click);
        iv_gps_pick_1.setOnClickListener(bt_click);
        iv_file_pick_1.setOnClickListener(bt_click);
        iv_map_pick_2.setOnClickListener(bt_click);
        iv_gps_pick_2.setOnClickListener(bt_click);
        iv_file_pick_2.setOnClickListener(bt_click);

        tv_srcB = findViewById(R.id.input_srcB_tv);
        tv_srcL = findViewById(R.id.input_srcL_tv);
        tv_srcH = findViewById(R.id.input_srcH_tv);
        tv_dstB = findViewById(R.id.input_dstB_tv);
        tv_dstL = findViewById(R.id.input_dstL_tv);
        tv_dstH = findViewById(R.id.input_dstH_tv);

        // The H fields are always plain doubles, while the B and L input types and bounds are set
        // per spinner position by switchSrcView and switchDstView.
        et_srcB = new EditTextHelper(findViewById(R.id.input_srcB));
        et_srcL = new EditTextHelper(findViewById(R.id.input_srcL));
        et_srcH = new EditTextHelper(findViewById(R.id.input_srcH));
        et_srcH.setInput(EditTextHelper.InputType.doubleNumber);
        et_dstB = new EditTextHelper(findViewById(R.id.input_dstB));
        et_dstL = new EditTextHelper(findViewById(R.id.input_dstL));
        et_dstH = new EditTextHelper(findViewById(R.id.input_dstH));
        et_dstH.setInput(EditTextHelper.InputType.doubleNumber);
        // One adapter from R.array.coord_input_format serves both spinners, so positions 0 to 2
        // mean the same format on each side and match the switch cases throughout.
        String[] spinnerItems = getResources().getStringArray(R.array.coord_input_format);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_src = findViewById(R.id.spinner_input_type_src);
        sp_src.setAdapter(spinnerAdapter);
        sp_src.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
            {
                switchSrcView(position);
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent )
            {

            }
        });
        // The source defaults to position 0 and the target to position 2 (plane).
        sp_src.setSelection(0);
        sp_dst = findViewById(R.id.spinner_input_type_target);
        sp_dst.setAdapter(spinnerAdapter);
        sp_dst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
            {
                switchDstView(position);
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent )
            {

            }
        });
        sp_dst.setSelection(2);

        bt_toDst = findViewById(R.id.bt_down);
        bt_toDst.setOnClickListener(bt_click);
        bt_toSrc = findViewById(R.id.bt_up);
        bt_toSrc.setOnClickListener(bt_click);
    }

    /**
     * Position 0 uses latitude and longitude input types. Position 1 uses doubles bounded to ±90
     * for B and ±180 for L. Position 2 uses unbounded doubles labelled x/y/h and hides the GPS
     * icon, because the GPS fill only handles positions 0 and 1. Any other position changes
     * nothing.
     */
    private void switchSrcView( int position )
    {
        switch(position)
        {
            case 0://大地纬度
                et_srcB.setInput(EditTextHelper.InputType.latitude);
                et_srcL.setInput(EditTextHelper.InputType.longitude);
                tv_srcB.setText(R.string.const_B);
                tv_srcL.setText(R.string.const_L);
                tv_srcH.setText(R.string.const_H);
                iv_gps_pick_1.setVisibility(View.VISIBLE);
                break;
            case 1://大地角度
                et_srcB.setInput(EditTextHelper.InputType.doubleNumber);
                et_srcB.setMaxValue(90.0);
                et_srcB.setMinValue(-90.0);
                et_srcL.setInput(EditTextHelper.InputType.doubleNumber);
                et_srcL.setMaxValue(180.0);
                et_srcL.setMinValue(-180.0);
                tv_srcB.setText(R.string.const_B);
                tv_srcL.setText(R.string.const_L);
                tv_srcH.setText(R.string.const_H);
                iv_gps_pick_1.setVisibility(View.VISIBLE);
                break;
            case 2://平面坐标
                et_srcB.setInput(EditTextHelper.InputType.doubleNumber);
                // -Double.MAX_VALUE is the most negative finite double (Double.MIN_VALUE would be
                // the smallest positive). This clears the ±90/±180 bounds that position 1 may have
                // left.
                et_srcB.setMaxValue(Double.MAX_VALUE);
                et_srcB.setMinValue(-Double.MAX_VALUE);
                et_srcL.setInput(EditTextHelper.InputType.doubleNumber);
                et_srcL.setMaxValue(Double.MAX_VALUE);
                et_srcL.setMinValue(-Double.MAX_VALUE);
                tv_srcB.setText(R.string.const_x);
                tv_srcL.setText(R.string.const_y);
                tv_srcH.setText(R.string.const_h);
                iv_gps_pick_1.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same three cases as switchSrcView, applied to the target row and iv_gps_pick_2.
     */
    private void switchDstView( int position )
    {
        switch(position)
        {
            case 0://大地纬度
                et_dstB.setInput(EditTextHelper.InputType.latitude);
                et_dstL.setInput(EditTextHelper.InputType.longitude);
                tv_dstB.setText(R.string.const_B);
                tv_dstL.setText(R.string.const_L);
                tv_dstH.setText(R.string.const_H);
                iv_gps_pick_2.setVisibility(View.VISIBLE);
                break;
            case 1://大地角度
                et_dstB.setInput(EditTextHelper.InputType.doubleNumber);
                et_dstB.setMaxValue(90.0);
                et_dstB.setMinValue(-90.0);
                et_dstL.setInput(EditTextHelper.InputType.doubleNumber);
                et_dstL.setMaxValue(180.0);
                et_dstL.setMinValue(-180.0);
                tv_dstB.setText(R.string.const_B);
                tv_dstL.setText(R.string.const_L);
                tv_dstH.setText(R.string.const_H);
                iv_gps_pick_2.setVisibility(View.VISIBLE);
                break;
            case 2://平面坐标
                et_dstB.setInput(EditTextHelper.InputType.doubleNumber);
                et_dstB.setMaxValue(Double.MAX_VALUE);
                et_dstB.setMinValue(-Double.MAX_VALUE);
                et_dstL.setInput(EditTextHelper.InputType.doubleNumber);
                et_dstL.setMaxValue(Double.MAX_VALUE);
                et_dstL.setMinValue(-Double.MAX_VALUE);
                tv_dstB.setText(R.string.const_x);
                tv_dstL.setText(R.string.const_y);
                tv_dstH.setText(R.string.const_h);
                iv_gps_pick_2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reads the source fields as sp_src describes them, converts through the converter (which
     * fills the three-element result array as an out parameter), then writes the target fields in
     * the form sp_dst expects.
     */
    private void computeSrcToDst()//src-->dst
    {
        double[] result = new double[3], temp;
        // An empty B or L field, or both fields holding the all-zero degrees-minutes-seconds text,
        // counts as no input: a toast is shown and nothing is written.
        if(et_srcB.getText().equals("") || et_srcL.getText().equals("") || (et_srcB.getText().contains("00:00:00.00000") && et_srcL.getText().contains("000:00:00.00000"))){
            Toast.makeText(this, getString(R.string.activity_coord_translate_msg_no_src_input), Toast.LENGTH_SHORT).show();
        }
        else {
            switch (sp_src.getSelectedItemPosition()) {
                case 0://大地纬度(度分秒)
                    // A plane target goes through blhToXyh. Any other target goes through
                    // srcToDst, and for position 1 the radians are scaled by 180/π, so
                    // 0.5235987755982988 becomes about 30.0.
                    if (sp_dst.getSelectedItemPosition() == 2) {
                        convertor.blhToXyh(et_srcB.getlatitude(), et_srcL.getlongitude(), et_srcH.getDoubleValue(), result);
                    } else {
                        temp = new double[]{et_srcB.getlatitude(), et_srcL.getlongitude(), et_srcH.getDoubleValue()};
                        convertor.srcToDst(temp, result);
                        if (sp_dst.getSelectedItemPosition() == 1) {
                            result[0] = result[0] * 180 / Math.PI;
                            result[1] = result[1] * 180 / Math.PI;
                        }
                    }
                    break;
                case 1://大地纬度(度)
                    if (sp_dst.getSelectedItemPosition() == 2) {
                        // The decimal-degree fields are turned into radians before blhToXyh, so 30
                        // becomes about 0.5236.
                        convertor.blhToXyh(Math.toRadians(et_srcB.getDoubleValue()), Math.toRadians(et_srcL.getDoubleValue()), et_srcH.getDoubleValue(), result);
                    } else {
                        convertor.srcToDst(et_srcB.getDoubleValue(), et_srcL.getDoubleValue(), et_srcH.getDoubleValue(), result);
                        if (sp_dst.getSelectedItemPosition() == 1) {
                            result[0] = result[0] * 180 / Math.PI;
                            result[1] = result[1] * 180 / Math.PI;
                        }
                    }
                    break;
                case 2://平面坐标
                    temp = new double[3];
                    // The y-labelled L field is passed before the x-labelled B field. The reverse
                    // projection leaves geodetic values in temp, which then feed blhToXyh or
                    // srcToDst like the other cases.
                    convertor.xyzProjectionReverse(et_srcL.getDoubleValue(), et_srcB.getDoubleValue(), et_srcH.getDoubleValue(), temp);
                    if (sp_dst.getSelectedItemPosition() == 2) {
                        convertor.blhToXyh(temp[0], temp[1], temp[2], result);
                    } else {
                        convertor.srcToDst(temp, result);
                        if (sp_dst.getSelectedItemPosition() == 1) {
                            result[0] = result[0] * 180 / Math.PI;
                            result[1] = result[1] * 180 / Math.PI;
                        }
                    }
                    break;
            }
            // For a plane target, result[0] goes to the y-labelled L field and result[1] to the
            // x-labelled B field. For example {500000.0, 3300000.0, 12.5} shows x 3300000.000000,
            // y 500000.000000 and h 12.500000. Geodetic targets use String.valueOf for full double
            // precision.
            if (sp_dst.getSelectedItemPosition() == 2) {
                et_dstB.setDefaultText(String.format("%f", result[1]));
                et_dstL.setDefaultText(String.format("%f", result[0]));
            } else {
                et_dstB.setDefaultText(String.valueOf(result[0]));
                et_dstL.setDefaultText(String.valueOf(result[1]));
            }
            et_dstH.setDefaultText(String.format("%f", result[2]));
        }
    }

    /**
     * Mirror of computeSrcToDst: reads the target fields as sp_dst describes them and writes the
     * source fields in the form sp_src expects.
     */
    private void computeDstToSrc()//dst-->src
    {
        double[] result = new double[3];
        // Same no-input rule as the forward direction, using the target fields and the target
        // message.
        if(et_dstB.getText().equals("") || et_dstL.getText().equals("") || (et_dstB.getText().contains("00:00:00.00000") && et_dstL.getText().contains("000:00:00.00000"))){
            Toast.makeText(this, getString(R.string.activity_coord_translate_msg_no_target_input), Toast.LENGTH_SHORT).show();
        }
        else{
            switch (sp_dst.getSelectedItemPosition()){
                case 0://大地纬度
                    if(sp_src.getSelectedItemPosition() == 2){
                        // A degrees-minutes-seconds target with a plane source goes straight
                        // through dstBLHToSrcXyz. Otherwise dstToSrc gives geodetic radians,
                        // scaled to degrees when the source is position 1.
                        convertor.dstBLHToSrcXyz(et_dstB.getlatitude(), et_dstL.getlongitude(), et_dstH.getDoubleValue(), result);
                    }else {
                        double[] temp = new double[]{et_dstB.getlatitude(), et_dstL.getlongitude(), et_dstH.getDoubleValue()};
                        convertor.dstToSrc(temp, result);
                        if(sp_src.getSelectedItemPosition() == 1){//大地角度
                            result[0] = result[0] * 180 / Math.PI;
                            result[1] = result[1] * 180 / Math.PI;
                        }
                    }
                    break;
                case 1://大地纬度(度)
                    if(sp_src.getSelectedItemPosition() == 2){
                        // Degrees to radians by π/180, so 30 becomes about 0.5236.
                        double b = et_dstB.getDoubleValue() * Math.PI / 180;
                        double l = et_dstL.getDoubleValue() * Math.PI / 180;
                        double h = et_dstH.getDoubleValue();
                        convertor.dstBLHToSrcXyz(b, l, h, result);
                    }else {
                        double[] temp = new double[]{et_dstB.getDoubleValue() * Math.PI / 180, et_dstL.getDoubleValue() * Math.PI / 180, et_dstH.getDoubleValue()};
                        convertor.dstToSrc(temp, result);
                        if(sp_src.getSelectedItemPosition() == 1){//大地角度
                            result[0] = result[0] * 180 / Math.PI;
                            result[1] = result[1] * 180 / Math.PI;
                        }
                    }
                    break;
                case 2://平面坐标
                    if(sp_src.getSelectedItemPosition() == 2){
                        // A plane target is read y first, then x, into xyzToBLH. For a plane
                        // source, blhProjection then reads the geodetic result and writes the
                        // plane values into the same array.
                        convertor.xyzToBLH(et_dstL.getDoubleValue(), et_dstB.getDoubleValue(), et_dstH.getDoubleValue(), result);
                        convertor.blhProjection(result[0], result[1], result[2], result);
                    }else {
                        // For geodetic sources the xyzToBLH output is written out directly, scaled
                        // from radians to degrees when the source is position 1.
                        convertor.xyzToBLH(et_dstL.getDoubleValue(), et_dstB.getDoubleValue(), et_dstH.getDoubleValue(), result);
                        if(sp_src.getSelectedItemPosition() == 1){//大地角度
                            result[0] = result[0] * 180 / Math.PI;
                            result[1] = result[1] * 180 / Math.PI;
                        }
                    }
                    break;
            }

            // Same output layout as the forward direction: in plane mode result[0] fills the y
            // field and result[1] the x field.
            if (sp_src.getSelectedItemPosition() == 2) {
                et_srcB.setDefaultText(String.format("%f", result[1]));
                et_srcL.setDefaultText(String.format("%f", result[0]));
            } else {
                et_srcB.setDefaultText(String.valueOf(result[0]));
                et_srcL.setDefaultText(String.valueOf(result[1]));
            }
            et_srcH.setDefaultText(String.format("%f", result[2]));
        }
    }


    /**
     * One listener serves both convert buttons and all six pick icons, dispatched by view id.
     */
    private View.OnClickListener bt_click = new View.OnClickListener()
    {
        @Override
        public void onClick( View v )
        {
            if(v.getId() == R.id.bt_down)//正转
            {
                computeSrcToDst();
            }
            else if(v.getId() == R.id.bt_up)//反转
            {
                computeDstToSrc();
            }
            else if(v.getId() == R.id.compute_map_pick_1)//返回上一页
            {
                // Closes the screen; this icon is hidden in initData while isCanMap is false.
                finish();
            }
            else if(v.getId() == R.id.compute_gps_pick_1)//gps的src
            {
                // A null bundle means no fix is available, so a toast is shown and the fields stay
                // unchanged.
                BaseBundle bundle = CoordSystemManager.getGpsPoint();
                if(bundle == null)
                {
                    Toast.makeText(CoordTranslateActivity.this, R.string.msg_gps_no_location, Toast.LENGTH_SHORT).show();
                    return;
                }

                double b = bundle.getDouble("extra_gps_b");
                double l = bundle.getDouble("extra_gps_l");
                double h = bundle.getDouble("extra_gps_h");

                // Position 1 applies Math.toDegrees to b and l while position 0 takes them raw.
                // Plane mode has no branch because switchSrcView hides this icon there.
                if(sp_src.getSelectedItemPosition() == 0){
                    et_srcB.setDefaultText(String.valueOf(b));
                    et_srcL.setDefaultText(String.valueOf(l));
                    et_srcH.setDefaultText(String.format("%f", h));
                }else if(sp_src.getSelectedItemPosition() == 1){
                    et_srcB.setDefaultText(String.valueOf(Math.toDegrees(b)));
                    et_srcL.setDefaultText(String.valueOf(Math.toDegrees(l)));
                    et_srcH.setDefaultText(String.format("%f", h));
                }
            }
            else if(v.getId() == R.id.compute_file_pick_1)//选取文件的src
            {
                // Marks the source side, then opens the .dtl file picker.
                openFile(true);
            }
            else if(v.getId() == R.id.compute_map_pick_2)//返回上一页
            {
                // Closes the screen, like the source-row map icon, and is hidden the same way.
                finish();
            }
            else if(v.getId() == R.id.compute_gps_pick_2)//gps的dst
            {
                // Same GPS fill as the source row, written into the target fields and checked
                // against sp_dst.
                BaseBundle bundle = CoordSystemManager.getGpsPoint();
                if(bundle == null)
                {
                    Toast.makeText(CoordTranslateActivity.this, R.string.msg_gps_no_location, Toast.LENGTH_SHORT).show();
                    return;
                }

                double b = bundle.getDouble("extra_gps_b");
                double l = bundle.getDouble("extra_gps_l");
                double h = bundle.getDouble("extra_gps_h");

                if(sp_dst.getSelectedItemPosition() == 0){
                    et_dstB.setDefaultText(String.valueOf(b));
                    et_dstL.setDefaultText(String.valueOf(l));
                    et_dstH.setDefaultText(String.format("%f", h));
                }else if(sp_dst.getSelectedItemPosition() == 1){
                    et_dstB.setDefaultText(String.valueOf(Math.toDegrees(b)));
                    et_dstL.setDefaultText(String.valueOf(Math.toDegrees(l)));
                    et_dstH.setDefaultText(String.format("%f", h));
                }
            }
            else if(v.getId() == R.id.compute_file_pick_2)//选取文件的dst
            {
                // Marks the target side, so onResult writes the picked point into the target
                // fields.
                openFile(false);
            }
        }
    };
}
