/*
 * Screen for creating or editing a coordinate-system parameter set (a DamInfo holding a
 * ZHDDatumPar), split over seven tab fragments that each also implement IFormSubmit. onCreate
 * reads the intent extras to decide whether the set is new or loaded from a path or parameter
 * object, and resolves the geo data folder, ellipse file and central meridian that the fragments
 * receive as arguments. Menu actions open a file picker, a predefined list, a QR scanner or the
 * parameter calculator, and onActivityResult feeds the returned parameters back through updateDam.
 * Saving calls saved() on every form, asks for a file name when needed, commits the DamInfo to a
 * .dam path and finishes with that name as the result.
 */
package com.meldara.coord.activity;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.meldara.coord.CoordSystemManager;
import com.meldara.coord.DamInfo;
import com.meldara.coord.MeridianTool;
import com.meldara.coord.R;
import com.meldara.coord.fragment.DamOptionsFragment;
import com.meldara.coord.fragment.ElevationFittingFragment;
import com.meldara.coord.fragment.EllipsoidFragment;
import com.meldara.coord.fragment.EllipsoidTransformFragment;
import com.meldara.coord.fragment.FlatTransformFragment;
import com.meldara.coord.fragment.IFormSubmit;
import com.meldara.coord.fragment.PlaneGridFragment;
import com.meldara.coord.fragment.ProjectionFragment;
import com.meldara.coord.permission.PermissionUtils;
import com.meldara.coord.view.EditTextHelper;
import com.meldara.coord.view.TabVPages;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.PermissionFallbackHelper;
import unnamed.PermissionListenerDefaults;
import unnamed.PermissionListener;

/**
 * The activity is itself an IFormSubmit, so it answers canEdit, getDamInfo and isNew, and its own
 * saved() commits under the current name.
 */
public class DamEditActivity extends BaseActivity implements IFormSubmit {
    /**
     * Request codes let onActivityResult tell which launched screen is returning; each value maps
     * to one branch there.
     */
    private static final int REQUEST_CODE_IMPORT = 0x01;
    private static final int REQUEST_CODE_PARAM_COMPUTE = 0x02;
    private static final int REQUEST_CODE_PREDEFINE = 0x03;
    private static final int REQUEST_CODE_QR = 0x04;

    public static final String EXTRA_DAM_PATH = "extra_dam_path";
    public static final String EXTRA_DAM_PARAM = "extra_dam_param";
    public static final String EXTRA_EDITABLE = "extra_editable";
    public static final String EXTRA_NAME_EDITABLE = "extra_name_editable";
    public static final String EXTRA_GEO_PATH = "extra_geo_path";
    public static final String EXTRA_ELLIPSE_FILE_PATH = "extra_ellipse_file_path";
    public static final String EXTRA_CENTRAL_MERIDIAN_DEGREE = "extra_central_meridian_degress";
    public static final String EXTRA_DAM_NAME = "extra_dam_name";
    public static final String EXTRA_RESULT_DAM_NAME = "extra_result_dam_name";

    /**
     * Stays true only when neither EXTRA_DAM_PATH nor EXTRA_DAM_PARAM is supplied; it seeds
     * checkModify and controls how the name dialog is prefilled.
     */
    private boolean					isNew = true;
    private boolean					canEdit = true;
    private String					geoPath;
    private DamInfo					damInfo;
    private FragmentManager 		fm;
    /**
     * Holds the tab fragments in the same order as the tabs; initFragment rebuilds it, and
     * checkModify and saved(String) iterate it.
     */
    private List<IFormSubmit>       forms = new ArrayList<>();
    private TabVPages       		tabPages;
    /**
     * Base name of the file in EXTRA_DAM_PATH, up to its first dot; it prefills the save dialog.
     */
    private String					damName = "";
    private boolean					canModifyName = true;
    /**
     * Degrees; any value above 180 after reading the extra means none was passed and it is derived
     * in onCreate.
     */
    private double					centralMeridian;
    private String					ellipseFilePath;
    private String					preDefineDamName;
    private String					damPath;

    private EllipsoidFragment				ellipsoidFragment = null;
    private ProjectionFragment              projectionFragment = null;
    private EllipsoidTransformFragment      ellipsoidTransformFragment = null;
    private FlatTransformFragment           flatTransformFragment = null;
    private ElevationFittingFragment        elevationFittingFragment = null;
    private PlaneGridFragment               planeGridFragment = null;
    private DamOptionsFragment              damOptionsFragment = null;

    private MenuItem					qrcodeMenuItem = null;
    private MenuItem					prefinedMenuItem = null;
    private MenuItem					inputMenuItem = null;

    /**
     * When true, cancelling the name dialog also closes the activity; the shown code leaves it at
     * its default false.
     */
    private boolean isReturn;


    /**
     * Positive saves, asking for a name first if the name may change; neutral leaves without
     * saving; negative only closes the dialog so editing continues.
     */
    private DialogInterface.OnClickListener dialogIsExitClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case AlertDialog.BUTTON_POSITIVE:
                    if(canEdit){
                        if(canModifyName){
                            showSavedDialog();
                        }else{
                            saved();
                        }
                    }
                    break;
                case AlertDialog.BUTTON_NEUTRAL:
                    finish();
                    break;
            }
        }
    };
    /**
     * 检查tab中的参数是否发生变化
     */
    private boolean checkModify(){
        // Starting from isNew means a new set always counts as modified. The loop does not stop at
        // the first modified form, so every form still gets saved() called before the answer is
        // used.
        boolean result = isNew;
        for (IFormSubmit form : forms) {
            form.saved();
            if(!result){
                result = form.isModify();
            }
        }
        return result;
    }

    /**
     * Skips a null view; otherwise the hide call is posted to the UI thread and only made while
     * the input method reports itself active.
     */
    private void hideSoftInput(final View view){
        if(view == null){
            return;
        }
        runOnUiThread(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                //获取是否处于开屏状态
                boolean open =imm.isActive();
                if(open){
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }
    /**
     * 初始化Activity组件
     */
    private void initActivity(){
        // The OK button always asks for a name on a new set; an existing set saves only if
        // editable, via the name dialog when the name may change, or directly under the current
        // name otherwise.
        LinearLayout dam_image_ok = (LinearLayout) findViewById(R.id.dam_image_ok);
        dam_image_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNew){
                    showSavedDialog();
                }else{
                    if(canEdit){
                        if(canModifyName){
                            showSavedDialog();
                        }else{
                            saved();
                        }
                    }
                }
            }
        });
    }
    /**
     * Must run after tabPages is created in onCreate; fragments are added to the tabs and to forms
     * in the same order.
     */
    private void initFragment(){
        forms = new ArrayList<>();

        //参考椭球
        ellipsoidFragment = new EllipsoidFragment();
        tabPages.addPage(R.string.activity_dam_edit_title_ellipsoid, ellipsoidFragment);
        forms.add(ellipsoidFragment);
        //投影参数
        projectionFragment = new ProjectionFragment();
        tabPages.addPage(R.string.activity_dam_edit_title_project, projectionFragment);
        forms.add(projectionFragment);
        //椭球转换
        ellipsoidTransformFragment = new EllipsoidTransformFragment();
        tabPages.addPage(R.string.activity_dam_edit_title_seven_translator, ellipsoidTransformFragment);
        forms.add(ellipsoidTransformFragment);
        //平面转换
        flatTransformFragment = new FlatTransformFragment();
        tabPages.addPage(R.string. activity_dam_edit_title_four_translator, flatTransformFragment);
        forms.add(flatTransformFragment);
        //高程拟合
        elevationFittingFragment = new ElevationFittingFragment();
        tabPages.addPage(R.string.activity_dam_edit_title_height_fitting, elevationFittingFragment);
        forms.add(elevationFittingFragment);
        //平面格网
        planeGridFragment = new PlaneGridFragment();
        tabPages.addPage(R.string.activity_dam_edit_title_plane_grid, planeGridFragment);
        forms.add(planeGridFragment);
        //其它
        damOptionsFragment = new DamOptionsFragment();
        tabPages.addPage(R.string.activity_dam_edit_title_option, damOptionsFragment);
        forms.add(damOptionsFragment);

        // One Bundle is built and handed to five of the fragments; the ellipsoid transform and
        // options fragments receive no arguments.
        Bundle args = new Bundle();
        args.putString("ellipse_csv_path", ellipseFilePath);
        args.putDouble("center_log", centralMeridian);

        /*** 获取所有的文件 ***/
        new File(geoPath).listFiles(new FileFilter(){
            @Override
            public boolean accept(File paramFile){
                if((paramFile != null) && (paramFile.isFile())){
                    return (paramFile.getName().endsWith(".GRD") || paramFile.getName().endsWith(".GGF"));
                }
                return false;
            }
        });
        // Grid files are matched by extension ignoring case: "A.GRD" and "b.ggf" match, "c.grdx"
        // does not. File.list returns null if geoPath is not a readable folder, so the fragments
        // may receive a null array.
        String[] files = new File(geoPath).list(new FilenameFilter() {
            @Override
            public boolean accept(File file, String filename) {
                return (filename.toLowerCase().endsWith(".grd") || filename.toLowerCase().endsWith(".ggf"));
            }
        });
        args.putStringArray("gridFileNames", files);
        args.putString("geodatadirpath", geoPath);

        args.putStringArray("gridFileNames", files);
        args.putString("geodatadirpath", geoPath);

        args.putStringArray("gridFileNames", files);

        // All five fragments share the same Bundle instance.
        ellipsoidFragment.setArguments(args);
        projectionFragment.setArguments(args);
        flatTransformFragment.setArguments(args);
        elevationFittingFragment.setArguments(args);
        planeGridFragment.setArguments(args);

        // Called once every page has been added, so the tab view is built with the full set.
        tabPages.show();
    }

    /**
     * 保存参数信息
     * @param fileName 文件名
     */
    private void saved(String fileName){
        // Each form's saved() runs before the name is finalised and commit is called.
        for (IFormSubmit form : forms) {
            form.saved();
        }
        // The check ignores case, so a name already ending in ".dam" is kept as
        // is. For example, "test" becomes "test.dam" and "test.DAM" stays unchanged.
        if(!fileName.toLowerCase(Locale.getDefault()).endsWith(".dam")){
            fileName += ".dam";
        }
        // The current name and spatial path decide where the file goes.
        final String extraNameName = getDamInfo().getName();
        final String extraName = getDamInfo().getSpatialPath();

        String fileFullName = "";
        // Without a stored path the file goes directly into geoPath; otherwise every occurrence of
        // the old name in the stored path is replaced, e.g. path "/geo/old.dam", name "old.dam",
        // new name "new" gives "/geo/new.dam".
        if(extraName==null || extraName.length() == 0){
            fileFullName = geoPath + File.separator + fileName;
        }else{
            fileFullName = extraName.replace(extraNameName,fileName);
        }
        damInfo.commit(fileFullName);
        // The caller receives the final file name, with its .dam extension, under
        // EXTRA_RESULT_DAM_NAME.
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_DAM_NAME, fileName);
        setResult(
                isNew?RESULT_OK:RESULT_OK,
                data);
        finish();
    }

    /**
     * 设置ActionBar上的图标按钮的LOGO和文字
     * @param menuItem 菜单项
     * @param text 文字
     * @param icon 图标
     */
    private void setActionAlwaysMenuItem(MenuItem menuItem,String text,Drawable icon){
        // The root of the item's action view is cast to TextView, so the menu's action layout must
        // have a TextView at its root or this throws ClassCastException.
        View actionView = menuItem.getActionView();
        TextView actionTextView = (TextView)actionView.getRootView();
        actionTextView.setText(text);
        // setCompoundDrawables draws nothing without bounds, so they are set to the icon's minimum
        // size; the icon sits above the text.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        actionTextView.setCompoundDrawables(null, icon, null, null);
    }



    private void setAlertDialogButtonStyle(Button button){

        // Null buttons are ignored; otherwise the ripple background and black text are applied.
        if(button == null){
            return;
        }
        button.setBackground(getResources().getDrawable(R.drawable.item_ripple));
        button.setTextColor(Color.BLACK);
    }

    private void showSavedDialog(){
        // The positive button gets a null listener here and a real one in onShow, so a click on it
        // does not dismiss the dialog automatically and an empty name can keep it open.
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.function_ok), null)
                .create();

        final EditText editText = new EditText(this);
        editText.setGravity(Gravity.CENTER);
        // Default text is damName with the cursor at its end; for a new set this is empty unless a
        // path was supplied.
        editText.setText(damName);
        editText.setSelection(damName.length());

        alertDialog.setMessage(getString(R.string.activity_dam_edit_file_name));
        alertDialog.setTitle(getString(R.string.msg_box_hint));
        final EditTextHelper editTextHelper = new EditTextHelper(editText);
        editTextHelper.setInput(EditTextHelper.InputType.text);

        // For an existing set whose name may change, the text is the stored name up to its first
        // dot, e.g. "site.v2.dam" gives "site".
        if(!isNew && canModifyName){
            if(getDamInfo() != null && !TextUtils.isEmpty(getDamInfo().getName())){
                String[] names = getDamInfo().getName().split("\\.");
                if(names.length > 0){
                    editText.setText(names[0]);
                    editText.setSelection(names[0].length());
                }
            }
        }
        alertDialog.setView(editText);
        // Cancel hides the keyboard and closes the dialog; it leaves the activity only when
        // isReturn is set.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.function_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                hideSoftInput(editTextHelper.getEditText());

                alertDialog.dismiss();
                if(isReturn){
                    finish();
                }
            }
        });

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns the button only after the dialog is shown, which is why the
                // listener is attached in onShow.
                Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String name = editText.getText().toString();
                        // Only a zero-length name is rejected; a name of spaces passes through to
                        // saved(String).
                        if(name.length() == 0){
                            Toast.makeText(DamEditActivity.this,getString(R.string.msg_name_empty),Toast.LENGTH_SHORT).show();
                            return;
                        }

                        hideSoftInput(editTextHelper.getEditText());

                        alertDialog.dismiss();
                        saved(name);
                    }
                });
            }
        });
        alertDialog.show();
    }

    private void updateDam(DamInfo damInfo){
       // Only the datum parameters are copied, so the current DamInfo keeps its own name and path
       // and a later save still goes to the original file.
       this.damInfo.setDatumPar(damInfo.getDatumPar());


        // Each fragment is checked for null because initFragment is skipped when storage
        // permission is missing, leaving these fields unset.
        if(ellipsoidFragment != null){
            ellipsoidFragment.init(damInfo.getDatumPar());
        }
        if(projectionFragment != null){
            projectionFragment.init(damInfo.getDatumPar());
        }
        if(ellipsoidTransformFragment != null){
            ellipsoidTransformFragment.init(damInfo.getDatumPar());
        }
        if(flatTransformFragment != null){
            flatTransformFragment.init(damInfo.getDatumPar());
        }
        if(elevationFittingFragment != null){
            elevationFittingFragment.init(damInfo.getDatumPar());
        }
        if(planeGridFragment != null){
            planeGridFragment.init(damInfo.getDatumPar());
        }
        if(damOptionsFragment != null){
            damOptionsFragment.init(damInfo.getDatumPar());
        }
    }



    @Override
    public void onActivityResult(int requstCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled picker or scanner leaves the current
        // parameters untouched.
        if(resultCode==RESULT_OK) {
            if (requstCode==REQUEST_CODE_IMPORT) {
                //选择导入
                String[] result = data.getStringArrayExtra("key_result");
                // The file picker returns an array and only its first entry is used as the .dam
                // path to load.
                if(result == null || result.length < 1){
                    return;
                }
                if(!TextUtils.isEmpty(result[0]))
                {
                    String filePath = result[0];
                    updateDam(new DamInfo(filePath));
                }

            }else if(requstCode==REQUEST_CODE_PREDEFINE){
                // The predefined screen returns a file name, which is resolved inside geoPath and
                // remembered in preDefineDamName.
                if(TextUtils.isEmpty(preDefineDamName = data.getStringExtra(EXTRA_RESULT_DAM_NAME))){
                    return;
                }
                //选择预定义
                String filePath = geoPath + File.separator + preDefineDamName;
                updateDam(new DamInfo(filePath));

            }else if(requstCode==REQUEST_CODE_QR){
                //扫描二维码
                Bundle bundle = data.getExtras();
                /**处理扫码结果**/
                String qrCode = bundle.getString("extra_result_qr_code");
                // A missing QR text ends handling; text that CoordSystemManager cannot turn into a
                // DamInfo shows a toast instead of changing anything.
                if(qrCode==null)
                    return;
                DamInfo damInfo = CoordSystemManager.createDamInfoByQRCode(this, qrCode);
                if(damInfo==null){
                    Toast.makeText(getApplicationContext(), getString(R.string.activity_capture_msg_qr_code_can_not_distinguish), Toast.LENGTH_SHORT).show();
                    return;
                }
                updateDam(damInfo);
            }else if(requstCode==REQUEST_CODE_PARAM_COMPUTE){
                /**处理计算后的参数**/
                ZHDDatumPar datumPar = (ZHDDatumPar)data.getSerializableExtra("extra_result_dam_param");
                //填入参数
                damInfo.setDatumPar(datumPar);

            }
        }
    }


    @Override
    public boolean canEdit() {
        return canEdit;
    }

    @Override
    public DamInfo getDamInfo() {
        // Created on demand, so callers such as saved() and showSavedDialog never get null.
        if(damInfo == null){
            damInfo = new DamInfo();
        }
        return damInfo;
    }

    @Override
    public boolean isModify() {
        // The activity reports no edits of its own; modification is judged by the fragments in
        // checkModify.
        return false;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dam_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The file name is the last "/" segment up to its first dot, e.g. "/data/geo/site.dam"
        // gives damName "site".
        damPath = getIntent().getStringExtra(EXTRA_DAM_PATH);
        if(damPath != null && !damPath.equals("")){
            String[] tmp = damPath.split("/");
            if(tmp.length > 0){
                String[] tmpDamName = tmp[tmp.length - 1].split("\\.");
                if(tmpDamName.length > 0){
                    damName = tmpDamName[0];
                }
            }
        }
        // A path means an existing set: it is loaded, and the editable and name-editable flags are
        // read only in this case, defaulting to true.
        if(!TextUtils.isEmpty(damPath)){
            actionBar.setTitle(R.string.activity_coord_manage_modify);
            isNew = false;
            damInfo = new DamInfo(damPath);
            canEdit = getIntent().getBooleanExtra(EXTRA_EDITABLE, true);
            canModifyName = getIntent().getBooleanExtra(EXTRA_NAME_EDITABLE, true);
        }else{
            actionBar.setTitle(getString(R.string.activity_coord_manage_new));
        }

        /**空间数据路径未传入时取默认**/
        geoPath = getIntent().getStringExtra(EXTRA_GEO_PATH);
        if(TextUtils.isEmpty(geoPath)){
            geoPath = CoordSystemManager.getGeoPath();
        }
        /**椭球路径未传入时取默认**/
        ellipseFilePath = getIntent().getStringExtra(EXTRA_ELLIPSE_FILE_PATH);
        if(TextUtils.isEmpty(ellipseFilePath)){
            ellipseFilePath = CoordSystemManager.getEllipseFilePath();
        }

        /**中央子午线**/
        centralMeridian = getIntent().getDoubleExtra(EXTRA_CENTRAL_MERIDIAN_DEGREE, 1e3);
        /**中央子午线**/
        if(centralMeridian > 180.0d){
            BaseBundle latLng = CoordSystemManager.getGpsPoint();
            // With no GPS point the meridian is 114.0; otherwise the stored "extra_gps_l" value
            // goes through Math.toDegrees before and after MeridianTool.getMeridian.
            if(latLng == null){
                centralMeridian = 114.0d;
            }else{
                centralMeridian = Math.toDegrees(MeridianTool.getMeridian(Math.toDegrees(latLng.getDouble("extra_gps_l")),0));
            }
        }

        // A parameter object overrides any set loaded from the path with a fresh DamInfo that
        // holds only these parameters, and also marks the set as not new.
        ZHDDatumPar par = (ZHDDatumPar)getIntent().getSerializableExtra(EXTRA_DAM_PARAM);
        if(par != null){
            isNew = false;
            damInfo = new DamInfo();
            damInfo.setDatumPar(par);
        }

        fm = getSupportFragmentManager();
        View tabVPageView = findViewById(R.id.tab_vpages);
        tabPages = new TabVPages(tabVPageView,fm);

        //请求读取磁盘权限
        if(!PermissionUtils.isGrantedExternalStoragePermission(this)){
            PermissionFallbackHelper.handleMissingStoragePermission();
            return;
        }

        initFragment();
        initActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Each action item shows its own view, which does not route clicks to
        // onOptionsItemSelected, so each view gets a listener that forwards the click to it.
        getMenuInflater().inflate(R.menu.menu_dam_edit, menu);
        qrcodeMenuItem = menu.findItem(R.id.menu_dam_qrcode);
        prefinedMenuItem = menu.findItem(R.id.menu_dam_predefined);
        inputMenuItem = menu.findItem(R.id.menu_dam_input);

        //二维码菜单按钮
        setActionAlwaysMenuItem(
                qrcodeMenuItem,
                getResources().getString(R.string.activity_coord_manage_qrcode),
                getResources().getDrawable(R.drawable.ic_qrcode));
        View actionView = qrcodeMenuItem.getActionView();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QR scanner is opened only after the camera permission check reports every
                // requested permission granted; a denial goes to the default handler.
                PermissionUtils.checkCameraPermission(DamEditActivity.this, new PermissionListener() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean isAllGranted) {
                        if(isAllGranted){
                            onOptionsItemSelected(qrcodeMenuItem);
                        }
                    }
                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean isNeverAskAgain) {
                        PermissionListenerDefaults.onDenied(this, permissions,isNeverAskAgain);
                    }
                });
            }
        });
        //预定义
        setActionAlwaysMenuItem(
                prefinedMenuItem,
                getResources().getString(R.string.activity_coord_manage_predefine),
                getResources().getDrawable(R.drawable.ic_dam_predefined));
        View actionPredefine = prefinedMenuItem.getActionView();
        actionPredefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(prefinedMenuItem);
            }
        });

        setActionAlwaysMenuItem(
                inputMenuItem,
                getResources().getString(R.string.activity_dam_edit_input),
                getResources().getDrawable(R.drawable.ic_select_file)
        );
        View actionInput = inputMenuItem.getActionView();
        actionInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(inputMenuItem);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back leaves at once with RESULT_CANCELED and the current name when the set is read-only
        // or unchanged; otherwise it asks whether to save, discard or keep editing.
        if(keyCode==KeyEvent.KEYCODE_BACK){

            // checkModify also calls saved() on every form, so it runs only when canEdit is true.
            if (!canEdit || !checkModify()) {
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT_DAM_NAME, damInfo.getName());
                setResult(RESULT_CANCELED, data);
                finish();
                return true;
            }else{
                new AlertDialog.Builder(this)
                        .setTitle(R.string.msg_box_hint)
                        .setMessage(R.string.activity_dam_edit_msg_confirm_save)
                        .setPositiveButton(R.string.function_save, dialogIsExitClickListener)
                        .setNeutralButton(R.string.msg_box_nosaved, dialogIsExitClickListener)
                        .setNegativeButton(R.string.function_cancel,dialogIsExitClickListener)
                        .show();
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button follows the same rules as the back key in onKeyDown.
        if(item.getItemId() == android.R.id.home){
            if (!canEdit || !checkModify()) {
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT_DAM_NAME, damInfo.getName());
                setResult(RESULT_CANCELED, data);
                finish();
                return false;
            }else{
                new AlertDialog.Builder(this)
                        .setTitle(R.string.msg_box_hint)
                        .setMessage(R.string.activity_dam_edit_msg_confirm_save)
                        .setPositiveButton(R.string.function_save, dialogIsExitClickListener)
                        .setNeutralButton(R.string.msg_box_nosaved, dialogIsExitClickListener)
                        .setNegativeButton(R.string.function_cancel,dialogIsExitClickListener)
                        .show();
            }
        }else if (item.getItemId() == R.id.menu_dam_input){//从文件录入存储参数
            //进入文件列表
            Intent intent = new Intent(this,FileManageActivity.class);
            // The file picker starts in geoPath and shows only .dam files; its answer arrives as
            // REQUEST_CODE_IMPORT.
            intent.putExtra("key_parent_file",this.geoPath);
            intent.putExtra("key_extensions",".dam");
            startActivityForResult(intent,REQUEST_CODE_IMPORT);
        } else if (item.getItemId() == R.id.menu_dam_predefined) {
            //进入预定义列表
            Intent intent = new Intent(this, DamPredefineActivity.class);
            // The predefined list is given the same geo folder that onActivityResult later joins
            // with the returned name.
            intent.putExtra(EXTRA_GEO_PATH,geoPath);
            startActivityForResult(intent, REQUEST_CODE_PREDEFINE);
        } else if (item.getItemId() == R.id.menu_dam_qrcode) {
            //扫描二维码
            Intent intent = new Intent(this,CaptureActivity.class);
            // The current parameters are encoded with CoordSystemManager.getQrCodeParams and
            // passed to the capture screen along with the scan request.
            intent.putExtra("extra_qr_code",CoordSystemManager.getQrCodeParams(damInfo));
            this.startActivityForResult(intent, REQUEST_CODE_QR);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void saved() {
        // Saving through this method keeps the current name; saved(String) adds .dam if it is
        // missing.
        saved(getDamInfo().getName());
    }

    /**进入计算参数页面**/
    public void paramCompute(int datumType,ZHDDatumPar datumPar,int fittingType){
        // A fittingType of -1 leaves out the elevation fitting extra; the computed parameters come
        // back through the REQUEST_CODE_PARAM_COMPUTE branch of onActivityResult.
        Intent intent = new Intent(this,ParamComputeActivity.class);
        if(fittingType!=-1){
            intent.putExtra("extra_elevation_fitting_type", fittingType);
        }
        intent.putExtra("extra_compute_type", datumType);
        intent.putExtra("extra_dam_param",datumPar);
        intent.putExtra("extra_geo_path", geoPath);
        intent.putExtra("extra_ellipse_file_path", ellipseFilePath);
        startActivityForResult(intent, REQUEST_CODE_PARAM_COMPUTE);
    }

}
