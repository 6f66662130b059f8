/*
 * Lists the coordinate system files ending in ".dam" in one directory and lets the user pick one
 * to edit, compute parameters for, translate coordinates with, delete or export as a QR code. New
 * systems can also be added from a predefined list, from a blank editor, or by scanning a QR code.
 * The directory and ellipse file path come from intent extras, with CoordSystemManager defaults
 * used when they are absent. A tapped row is stored in selectedDamFile, which every button checks
 * before acting. Child activities started for a result rebuild the list when they return
 * RESULT_OK.
 */
package com.meldara.coord.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.meldara.coord.CoordSystemManager;
import com.meldara.coord.DamInfo;
import com.meldara.coord.R;
import com.meldara.coord.permission.PermissionUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

import unnamed.PermissionListenerDefaults;
import unnamed.PermissionFallbackHelper;
import unnamed.PermissionListener;

public class CoordManageActivity extends BaseActivity {
    /**
     * Extra keys that pass the directory and ellipse file path on to the editor, predefine and
     * compute activities.
     */
    public static final String EXTRA_GEO_PATH = "extra_geo_path";
    public static final String EXTRA_ELLIPSE_FILE_PATH = "extra_ellipse_file_path";

    /**
     * Request codes used to route results in onActivityResult; the first three only trigger a list
     * rebuild.
     */
    private static final int REQUEST_CODE_PREDEFINE = 1;
    private static final int REQUEST_CODE_NEW = 2;
    private static final int REQUEST_CODE_EDIT = 3;
    private static final int REQUEST_CODE_QR = 4;

    /**
     * Directory scanned for .dam files, set once in onCreate from the intent or the default geo
     * path.
     */
    private File damDirFile;
    private String ellipseFilePath;
    /**
     * Null until a row is tapped, and reset to null after a confirmed delete.
     */
    private File selectedDamFile;
    private ListView lv_all;

    private LinearLayout layoutParamCompute;

    private LinearLayout ll_ref_system;

    private LinearLayout ll_ref_compute;

    private LinearLayout ll_ref_delete;

    private DamAdapter adapter;

    /**
     * Keeps only regular files whose name ends in lowercase ".dam", so "a.DAM" or a folder named
     * "x.dam" is left out. File.listFiles returns null if damDir is not a readable directory.
     */
    private File[] getDamFiles(File damDir) {// 得到所有坐标系文件
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname != null && pathname.isFile() && pathname.getName().endsWith(".dam");
            }
        };

        return damDir.listFiles(filter);
    }

    /**
     * Rescans the directory and installs a fresh adapter, so files that child activities added or
     * deleted show up.
     */
    private void refreshAdapter() {
        adapter = new DamAdapter(CoordManageActivity.this, getDamFiles(damDirFile));
        lv_all.setAdapter(adapter);
    }

    /**
     * Treats the action view's root as a TextView and puts the icon above the title. setBounds is
     * needed because setCompoundDrawables draws with the drawable's own bounds, which are empty
     * until set.
     */
    private void setActionAlwaysMenuItem(MenuItem menuItem, String title, Drawable drawable) {
        TextView view = (TextView)menuItem.getActionView().getRootView();

        view.setText(title);

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        view.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed children leave the list untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PREDEFINE:
                case REQUEST_CODE_NEW:
                case REQUEST_CODE_EDIT: {
                    refreshAdapter();
                    break;
                }
                case REQUEST_CODE_QR: {
                    // The scanner activity returns the decoded text under "extra_result_qr_code".
                    Bundle bundle = data.getExtras();
                    String qrCode = bundle.getString("extra_result_qr_code");

                    if (qrCode == null) {
                        return;
                    }

                    // A null result means the text could not be parsed into coordinate system
                    // parameters, and the user gets a toast.
                    DamInfo dam = CoordSystemManager.createDamInfoByQRCode(this, qrCode);

                    if (dam == null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.activity_capture_msg_qr_code_can_not_distinguish), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Opens the editor filled with the scanned datum parameters but without a dam
                    // path. Starting it as an edit request means saving refreshes the list.
                    Intent intent = new Intent(CoordManageActivity.this, DamEditActivity.class);
                    intent.putExtra(EXTRA_GEO_PATH, damDirFile.getAbsolutePath());
                    intent.putExtra(EXTRA_ELLIPSE_FILE_PATH, ellipseFilePath);
                    intent.putExtra("extra_dam_param", dam.getDatumPar());
                    CoordManageActivity.this.startActivityForResult(intent, REQUEST_CODE_EDIT);
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coord_manage);

        // Without external storage permission, the fallback is called and setup stops here, so the
        // toolbar, list and button listeners are never set.
        if (!PermissionUtils.isGrantedExternalStoragePermission(CoordManageActivity.this)) {
            PermissionFallbackHelper.handleFallback();
            return;
        }

        Toolbar toolBar = findViewById(R.id.toolBar_top);
        setSupportActionBar(toolBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.coord_app_name);

        // An empty or missing extra falls back to CoordSystemManager's default directory; the
        // ellipse path below follows the same rule.
        String geoPath = getIntent().getStringExtra(EXTRA_GEO_PATH);

        if (TextUtils.isEmpty(geoPath)) {
            geoPath = CoordSystemManager.getGeoPath();
        }

        damDirFile = new File(geoPath);

        ellipseFilePath = getIntent().getStringExtra(EXTRA_ELLIPSE_FILE_PATH);

        if (TextUtils.isEmpty(ellipseFilePath)) {
            ellipseFilePath = CoordSystemManager.getEllipseFilePath();
        }

        lv_all = (ListView) findViewById(R.id.main_lv_all);

        refreshAdapter();

        lv_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting only records the File and highlights the row; no action starts until a
                // button is pressed.
                selectedDamFile = (File) adapter.getItem(position);
                adapter.setSelectItem(position);
                adapter.notifyDataSetChanged();
            }
        });

        layoutParamCompute = (LinearLayout) findViewById(R.id.layout_param_compute);
        layoutParamCompute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // exists() is checked as well as null because the file may have been removed since
                // the list was built.
                if (selectedDamFile != null && selectedDamFile.exists()) {
                    Intent intent = new Intent(CoordManageActivity.this, ParamComputeActivity.class);
                    intent.putExtra(EXTRA_GEO_PATH, damDirFile.getAbsolutePath());
                    intent.putExtra(EXTRA_ELLIPSE_FILE_PATH, ellipseFilePath);
                    intent.putExtra("extra_dam_path", selectedDamFile.getAbsolutePath());
                    intent.putExtra("extra_compute_type", 2);

                    // The file is loaded into a DamInfo so its datum parameters travel in the
                    // intent together with the paths.
                    DamInfo dam = new DamInfo(selectedDamFile.getAbsolutePath());
                    intent.putExtra("extra_dam_param", dam.getDatumPar());

                    startActivity(intent);
                } else {
                    Toast.makeText(CoordManageActivity.this, getString(R.string.activity_coord_manage_msg_select_dam_hint), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ll_ref_system = (LinearLayout) findViewById(R.id.ll_ref_system);
        ll_ref_system.setOnClickListener(new View.OnClickListener() {// 编辑参考系统
            @Override
            public void onClick(View v) {
                if (selectedDamFile != null && selectedDamFile.exists()) {
                    Intent i = new Intent(CoordManageActivity.this, DamEditActivity.class);
                    i.putExtra("extra_dam_path", selectedDamFile.getAbsolutePath());
                    i.putExtra(EXTRA_GEO_PATH, damDirFile.getAbsolutePath());
                    i.putExtra(EXTRA_ELLIPSE_FILE_PATH, ellipseFilePath);
                    // Started for a result so that saved changes refresh the list.
                    startActivityForResult(i, REQUEST_CODE_EDIT);
                } else {
                    Toast.makeText(CoordManageActivity.this, getString(R.string.activity_coord_manage_msg_select_dam_hint), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ll_ref_delete = (LinearLayout) findViewById(R.id.ll_ref_delete);
        ll_ref_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDamFile == null || !selectedDamFile.exists()) {
                    Toast.makeText(CoordManageActivity.this, getString(R.string.activity_coord_manage_msg_select_dam_hint), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The file named default.dam can never be deleted; the check compares only the
                // file name.
                if (selectedDamFile.getName().equals(defaultDamName)) {
                    Toast.makeText(CoordManageActivity.this, getString(R.string.activity_coord_manage_msg_delete_dam_hint), Toast.LENGTH_SHORT).show();
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(CoordManageActivity.this);
                builder.setTitle(R.string.msg_box_hint);
                builder.setMessage(R.string.msg_confirm_delete);
                builder.setPositiveButton(R.string.msg_box_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Existence is checked again when the user confirms, since the file may be
                        // gone by then. The selection is cleared so the buttons ask for a new
                        // choice.
                        if (selectedDamFile.exists()) {// 删除文件名称 , 内容
                            selectedDamFile.delete();
                            selectedDamFile = null;
                        }
                        refreshAdapter();
                    }
                });

                builder.setNegativeButton(R.string.function_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        });

        ll_ref_compute = (LinearLayout) findViewById(R.id.ll_ref_compute);

        ll_ref_compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDamFile != null && selectedDamFile.exists()) {
                    // The translate screen gets only the datum parameters, not the file or
                    // directory paths.
                    Intent intent = new Intent(CoordManageActivity.this, CoordTranslateActivity.class);

                    String path = selectedDamFile.getAbsolutePath();
                    DamInfo dam = new DamInfo(path);

                    intent.putExtra("extra_dam_param", dam.getDatumPar());
                    startActivity(intent);
                } else {
                    Toast.makeText(CoordManageActivity.this, getString(R.string.activity_coord_manage_msg_select_dam_hint), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_coord_manage, menu);

        // Items are kept in fields so the click listeners below, and onOptionsItemSelected, can
        // refer to them.
        qrCodeMenuItem = menu.findItem(R.id.menu_dam_qrcode);
        preDefinedMenuItem = menu.findItem(R.id.menu_dam_predefined);
        newMenuItem = menu.findItem(R.id.menu_dam_new);

        // Each item has a custom action view, whose clicks do not reach onOptionsItemSelected by
        // themselves. Each listener therefore forwards its item there by hand.
        setActionAlwaysMenuItem(qrCodeMenuItem, getResources().getString(R.string.activity_coord_manage_qrcode), getResources().getDrawable(R.drawable.ic_qrcode));
        qrCodeMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR screen runs only once camera permission is granted. Partial grants do
                // nothing, and denials go to the default handler.
                PermissionUtils.checkCameraPermission(CoordManageActivity.this, new PermissionListener() {
                    @Override
                    public void onDenied(@NonNull List deniedPermissions, boolean neverAsk) {
                        PermissionListenerDefaults.onDenied(this, deniedPermissions, neverAsk);
                    }

                    @Override
                    public void onGranted(@NonNull List<String> grantedPermissions, boolean isAllGranted) {
                        if (isAllGranted) {
                            onOptionsItemSelected(qrCodeMenuItem);
                        }
                    }
                });
            }
        });

        setActionAlwaysMenuItem(preDefinedMenuItem, getResources().getString(R.string.activity_coord_manage_predefine), getResources().getDrawable(R.drawable.ic_dam_predefined));
        preDefinedMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(preDefinedMenuItem);
            }
        });

        setActionAlwaysMenuItem(newMenuItem, getResources().getString(R.string.activity_coord_manage_new), getResources().getDrawable(R.drawable.ic_add));
        newMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(newMenuItem);
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_dam_qrcode) {
            Intent intent = new Intent(CoordManageActivity.this, CaptureActivity.class);

            String path;

            // With no valid selection, the default.dam file in the same directory is encoded
            // instead.
            if (selectedDamFile == null || !selectedDamFile.exists()) {
                path = damDirFile.getAbsolutePath() + File.separator + defaultDamName;
            } else {
                path = selectedDamFile.getAbsolutePath();
            }

            // The chosen system's parameters are encoded for CaptureActivity, which returns any
            // scanned code under REQUEST_CODE_QR.
            intent.putExtra("extra_qr_code", CoordSystemManager.getQrCodeParams(new DamInfo(path)));
            startActivityForResult(intent, REQUEST_CODE_QR);
        } else if (item.getItemId() == R.id.menu_dam_predefined) {
            // The predefine screen gets only the directory it should write into.
            Intent intent = new Intent(CoordManageActivity.this, DamPredefineActivity.class);
            intent.putExtra(EXTRA_GEO_PATH, damDirFile.getAbsolutePath());
            startActivityForResult(intent, REQUEST_CODE_PREDEFINE);
        } else if (item.getItemId() == R.id.menu_dam_new) {
            Intent intent = new Intent(CoordManageActivity.this, DamEditActivity.class);
            intent.putExtra(EXTRA_GEO_PATH, damDirFile.getAbsolutePath());
            intent.putExtra(EXTRA_ELLIPSE_FILE_PATH, ellipseFilePath);
            startActivityForResult(intent, REQUEST_CODE_NEW);
        }

        // The superclass result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Filled in onCreateOptionsMenu; they stay null until the menu has been created.
     */
    private MenuItem qrCodeMenuItem = null;
    private MenuItem preDefinedMenuItem = null;
    private MenuItem newMenuItem = null;
    /**
     * File name used both as the fallback for QR export and as the one file that cannot be
     * deleted.
     */
    private String defaultDamName = "default.dam";
}
