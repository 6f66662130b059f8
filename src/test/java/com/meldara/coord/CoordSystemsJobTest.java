/*
 * Robolectric tests that drive the coordinate-system screens. setUp grants storage and camera
 * access and, under the class-level plain Application, initialises CoordSystemManager on a "geo"
 * folder in the files dir. Tests configured with App instead go through softwareSetup and
 * coordDialog: these open MainActivity's coordinate dialog and return the intent a chosen button
 * starts, and the test builds that screen from it. The other tests build a screen directly from an
 * intent carrying the extras the app passes. They then check its views, its result intent or the
 * .dam files read back through CoordSystemManager or DatumReader.
 */
package com.meldara.coord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.meldara.coord.activity.CaptureActivity;
import com.meldara.coord.activity.CoordManageActivity;
import com.meldara.coord.activity.DamEditActivity;
import com.meldara.gnsstools.App;
import com.meldara.gnsstools.HostServices;
import com.meldara.gnsstools.MainActivity;
import com.meldara.coord.activity.CoordTranslateActivity;
import com.meldara.coord.activity.DotPairInputActivity;
import com.meldara.coord.activity.ParamComputeActivity;
import com.meldara.coord.activity.MyQRCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ZHDDatumPar;
import com.meldara.coord.activity.DamPredefineActivity;
import com.meldara.coord.activity.DtlViewActivity;
import com.meldara.coord.view.EditTextHelper;
import unnamed.ValueHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** Coordinate systems, run through the coordinate screens as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoordSystemsJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Returns a plain Application or App, whichever the test's @Config names.
        app = RuntimeEnvironment.getApplication();
        // all files access, as the system settings screen grants it
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // App tests skip this initialisation; they expect GeoPath under App's own root path
        // instead of the files-dir folder.
        if (!(app instanceof App)) {
            // Asserting here makes a failed initialisation stop the test in setup rather than
            // surface later as a missing path.
            assertEquals(true, CoordSystemManager.init(app, new File(app.getFilesDir(), "geo").getAbsolutePath()));
        }
        // each test is a fresh process: MainActivity's one-time setup flag starts set
        HostServices.firstStart();
    }

    /** The job's path from the start: software setup, coordinate system, new, then manage, as a fresh process runs it. */
    @Test
    @Config(application = App.class)
    public void newSystemFromTheSetupBecomesCurrentAndIsManaged() throws Exception {
        // Grants every permission the manifest requests, launches MainActivity and opens its
        // software setup.
        MainActivity main = softwareSetup();
        Intent edit = coordDialog(main, com.meldara.gnsstools.R.id.btn_new_dam);
        // The editor is built from the intent the dialog started, so it sees exactly the extras
        // MainActivity put in.
        ActivityController<DamEditActivity> editor = Robolectric.buildActivity(DamEditActivity.class, edit).setup();
        // OK asks for a name in a dialog; idling the main looper lets that dialog show before it
        // is looked up.
        editor.get().findViewById(R.id.dam_image_ok).performClick();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The name field is found by walking the dialog's view tree; "site" yields site.dam.
        editText(ask.getWindow().getDecorView()).setText("site");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(true, editor.get().isFinishing());
        // Delivers the editor's result to MainActivity as the system would; the checks after it
        // see MainActivity's handling.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor.get()).getResultIntent());
        ShadowLooper.idleMainLooper();
        // saved in the app's own coordinate folder and made the app's current system
        File site = new File(((App) app).getRootPath(), "GeoPath/site.dam");
        assertEquals(site.getAbsolutePath(), ((App) app).getDamPath());
        // The central meridian is stored in radians: 114·π/180 ≈ 1.989675.
        assertEquals(114 * Math.PI / 180, ((App) app).getDatumPar().PPs.getLo(), 1e-12);

        Intent manage = coordDialog(main, com.meldara.gnsstools.R.id.btn_manage_dam);
        CoordManageActivity manager = Robolectric.buildActivity(CoordManageActivity.class, manage).setup().get();
        ListView dams = manager.findViewById(R.id.main_lv_all);
        java.util.List<String> listed = new java.util.ArrayList<>();
        // The adapter's items are File objects, so their names are collected for the checks.
        for (int i = 0; i < dams.getAdapter().getCount(); i++) {
            listed.add(((File) dams.getAdapter().getItem(i)).getName());
        }
        // Both the new system and the shipped default must be listed.
        assertEquals(true, listed.contains("site.dam") && listed.contains("default.dam"));
        // Selecting the site.dam row and then tapping the reference-system entry must start the
        // editor on that file's path.
        shadowOf(dams).performItemClick(listed.indexOf("site.dam"));
        manager.findViewById(R.id.ll_ref_system).performClick();
        Intent modify = shadowOf(manager).getNextStartedActivity();
        assertEquals(site.getAbsolutePath(), modify.getStringExtra("extra_dam_path"));
        // setup throws if the editor cannot open the path, which fails the test.
        Robolectric.buildActivity(DamEditActivity.class, modify).setup();
    }

    /** A number field of a system's parameters keeps its minus sign while another field takes a non-negative minimum. */
    @Test
    public void negativeParameterStaysBesideAFieldWithNonNegativeMinimum() {
        // Only the distance helper gets a minimum of 0; the north shift field has its own helper
        // with no minimum.
        EditTextHelper distance = new EditTextHelper(new EditText(app));
        distance.setInput(EditTextHelper.InputType.doubleNumber);
        distance.setMinValue(0);
        EditText northShift = new EditText(app);
        new EditTextHelper(northShift).setInput(EditTextHelper.InputType.doubleNumber);
        northShift.setText("-12.5");
        EditTextHelper.setReplaceMinus(false);
        // The minimum set on one field must not strip the minus sign from the other field's text.
        assertEquals("-12.5", northShift.getText().toString());
    }

    /** Modify from the setup in a fresh process: the editor opens the app's current system over the app's own folder. */
    @Test
    @Config(application = App.class)
    public void modifyOpensTheCurrentSystemInAFreshProcess() throws Exception {
        // Copies the shipped default.dam asset into the files dir and makes it the app's current
        // system before MainActivity starts.
        File dam = new File(app.getFilesDir(), "site.dam");
        java.nio.file.Files.copy(app.getAssets().open("default.dam"), dam.toPath());
        ((App) app).setDamPath(dam.getAbsolutePath());
        MainActivity main = softwareSetup();
        Intent modify = coordDialog(main, com.meldara.gnsstools.R.id.btn_modify_dam);
        // The modify button must pass the current system's path, not a fixed default.
        assertEquals(dam.getAbsolutePath(), modify.getStringExtra("extra_dam_path"));
        Robolectric.buildActivity(DamEditActivity.class, modify).setup();
        // Opening the editor leaves the manager's geo path at GeoPath under App's root, not at the
        // copied file's own directory.
        assertEquals(new File(((App) app).getRootPath(), "GeoPath").getAbsolutePath(), CoordSystemManager.getGeoPath());
    }

    /** The app started as a fresh process starts it, all its permissions granted, and its software setup opened. */
    private MainActivity softwareSetup() throws Exception {
        // Granting every requested permission keeps MainActivity from stopping at a permission
        // request during launch.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        HostServices.register(app);
        MainActivity main = HostServices.launch().get();
        HostServices.openSoftwareSetup(main);
        return main;
    }

    /** Opens the software setup's coordinate-system dialog and taps one of its buttons: the screen it starts. */
    private static Intent coordDialog(MainActivity main, int button) {
        // The coordinate-system entry is a container; the clickable view is its inner btn.
        main.findViewById(com.meldara.gnsstools.R.id.btn_coord_system).findViewById(com.meldara.gnsstools.R.id.btn).performClick();
        // The framework AlertDialog, not the androidx one the editor uses, is looked up here.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(button).performClick();
        // Idling runs whatever the button posted, so the started intent is recorded before it is
        // read.
        ShadowLooper.idleMainLooper();
        // Takes the next recorded started intent off the shadow's queue; it is null if none was
        // started.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if the tree has
     * none.
     */
    private static EditText editText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void selectedSystemTranslatesBlhToPlane() {
        // the intent the manage screen builds for the selected default.dam
        Intent next = new Intent(app, CoordTranslateActivity.class).putExtra("extra_dam_param", new DamInfo(defaultDam()).getDatumPar());

        // The entries below are B, L and H in degrees and metres for the selected source input
        // type.
        CoordTranslateActivity translate = Robolectric.buildActivity(CoordTranslateActivity.class, next).setup().get();
        ((Spinner) translate.findViewById(R.id.spinner_input_type_src)).setSelection(1);
        ShadowLooper.idleMainLooper();
        ((EditText) translate.findViewById(R.id.input_srcB)).setText("30");
        ((EditText) translate.findViewById(R.id.input_srcL)).setText("114");
        ((EditText) translate.findViewById(R.id.input_srcH)).setText("50");
        // Converts the source point into the destination fields, which are then read as northing
        // (dstB) and easting (dstL).
        translate.findViewById(R.id.bt_down).performClick();
        // default.dam: CGCS2000, Gauss 3 degree zone at 114E, false easting 500 km
        assertEquals(3320113.398, Double.parseDouble(((EditText) translate.findViewById(R.id.input_dstB)).getText().toString()), 1e-3);
        // On the 114E central meridian the easting equals the 500000 m false easting.
        assertEquals(500000.0, Double.parseDouble(((EditText) translate.findViewById(R.id.input_dstL)).getText().toString()), 1e-3);
        // the receiver's position as DeviceConnectionFragment's conversion listener converts it
        ZHDDatumPar par = CoordSystemManager.getDatumPar(new File(CoordSystemManager.getGeoPath(), "default.dam").getAbsolutePath());
        // The library path takes radians and the manager's temp parameters; it must give the same
        // numbers as the screen.
        double[] xyh = MathTool.blhToXyh(par, CoordSystemManager.getTempPar(), Math.toRadians(30), Math.toRadians(114), 50);
        assertEquals(3320113.398, xyh[0], 1e-3);
        assertEquals(500000.0, xyh[1], 1e-3);
    }

    @Test
    public void qrCodeOfASystemScansBackIntoTheEditor() throws Exception {
        // The QR parameters of default.dam are the serializable extra both screens read.
        Intent capture = new Intent(app, CaptureActivity.class).putExtra("extra_qr_code", CoordSystemManager.getQrCodeParams(new DamInfo(defaultDam())));

        // the system's own code, as the scanner screen shows it
        MyQRCodeActivity mine = Robolectric.buildActivity(MyQRCodeActivity.class,
                new Intent(app, MyQRCodeActivity.class).putExtra("extra_qr_code", capture.getSerializableExtra("extra_qr_code"))).setup().get();
        // Reads the bitmap the screen displays; decoding it with ZXing shows that the image is a
        // readable code.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // getPixels yields ARGB ints, the form RGBLuminanceSource takes.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();

        // Parsing the decoded text must restore ellipsoid index 3, the 114E meridian and the
        // 500000 m false easting.
        ZHDDatumPar scanned = CoordSystemManager.createDamInfoByQRCode(app, text).getDatumPar();
        assertEquals(3, scanned.getLocalEllips());
        assertEquals(114 * Math.PI / 180, scanned.PPs.getLo(), 1e-12);
        assertEquals(500000.0, scanned.PPs.getEF(), 0);
        // Text that is not such a code yields null rather than an exception.
        assertEquals(null, CoordSystemManager.createDamInfoByQRCode(app, "not a code"));
    }

    @Test
    public void predefinedSystemIsCopiedAsDamFile() {
        Intent predefine = new Intent(app, DamPredefineActivity.class).putExtra("extra_geo_path", CoordSystemManager.getGeoPath());
        DamPredefineActivity pick = Robolectric.buildActivity(DamPredefineActivity.class, predefine).setup().get();
        ShadowLooper.idleMainLooper();
        Spinner country = pick.findViewById(R.id.sp_world_country);
        // Calling the listener directly loads country 0's list whether or not the spinner fires
        // for its initial selection.
        country.getOnItemSelectedListener().onItemSelected(country, null, 0, 0);
        ListView dams = pick.findViewById(R.id.main_lv);
        // Builds row 0's view and taps its button to pick that system; OK then returns the copied
        // file's name.
        dams.getAdapter().getView(0, null, dams).findViewById(R.id.btn_item).performClick();
        pick.findViewById(R.id.predifine_title_ok).performClick();
        String picked = shadowOf(pick).getResultIntent().getStringExtra("extra_result_dam_name");
        ValueHolder<Boolean> ok = new ValueHolder<>(true);
        // ReadDatumPar takes ok as true and sets it to false on a failed read.
        ZHDDatumPar par = DatumReader.ReadDatumPar(new File(CoordSystemManager.getGeoPath(), picked).getAbsolutePath(), ok, "");
        assertEquals(true, ok.value);
        // This predefined system's local ellipsoid index is 0, unlike default.dam's 3.
        assertEquals(0, par.getLocalEllips());

    }

    @Test
    public void fourParametersFromPointPairsAreComputedAndSaved() {
        Intent start = new Intent(app, ParamComputeActivity.class).putExtra("extra_geo_path", CoordSystemManager.getGeoPath())
                .putExtra("extra_ellipse_file_path", CoordSystemManager.getEllipseFilePath()).putExtra("extra_dam_path", defaultDam())
                .putExtra("extra_compute_type", 2).putExtra("extra_dam_param", new DamInfo(defaultDam()).getDatumPar());
        ParamComputeActivity compute = Robolectric.buildActivity(ParamComputeActivity.class, start).setup().get();
        // two pairs of plane coordinates: the target is the source turned by 90 degrees and shifted
        double[][] pairs = {{1000, 2000, 10, 100 - 2000, 50 + 1000, 10}, {1500, 2600, 12, 100 - 2600, 50 + 1500, 12}};
        for (double[] p : pairs) {
            // Each add opens the pair input screen, and its result is fed back to the compute
            // screen as the system would.
            compute.findViewById(R.id.ll_add).performClick();
            Intent add = shadowOf(compute).getNextStartedActivity();
            DotPairInputActivity input = Robolectric.buildActivity(DotPairInputActivity.class, add).setup().get();
            ((Spinner) input.findViewById(R.id.spinner_input_type_src)).setSelection(2);
            ((Spinner) input.findViewById(R.id.spinner_input_type_target)).setSelection(2);
            // Idling applies the two spinner changes before the six fields are filled.
            ShadowLooper.idleMainLooper();
            int[] ids = {R.id.input_srcB, R.id.input_srcL, R.id.input_srcH, R.id.input_dstB, R.id.input_dstL, R.id.input_dstH};
            for (int i = 0; i < ids.length; i++) {
                ((EditText) input.findViewById(ids[i])).setText(String.valueOf(p[i]));
            }
            input.findViewById(R.id.image_ok).performClick();
            shadowOf(compute).receiveResult(add, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        }
        ((Spinner) compute.findViewById(R.id.spinner_compute_type)).setSelection(1);
        compute.findViewById(R.id.ll_compute).performClick();
        String result = ((android.widget.TextView) compute.findViewById(R.id.tv_param_compute_result)).getText().toString();
        // The result text must show the 100 m shift.
        assertEquals(true, result.contains("100.0"));
        // OK writes the fitted parameters into default.dam; the checks read them back with plane
        // model 1.
        compute.findViewById(R.id.ll_ok).performClick();
        ShadowLooper.idleMainLooper();
        ZHDDatumPar saved = CoordSystemManager.getDatumPar(new File(CoordSystemManager.getGeoPath(), "default.dam").getAbsolutePath());
        assertEquals(1, saved.getPaneModel());
        assertEquals(Math.PI / 2, saved.FPs.getT(), 1e-9);
        assertEquals(1.0, saved.FPs.getK(), 1e-9);
        assertEquals(50.0, saved.FPs.getDY(), 1e-6);
    }

    /** The point file viewer that the parameter computation loads pairs from: picking a second file shows that file. */
    @Test
    public void pointFileViewerTakesASecondFile() throws Exception {
        // AsyncTasks run inline, so each file load finishes before the next step.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File file = new File(app.getFilesDir(), "points.dtl");
        // A tab-separated header and one point row.
        java.nio.file.Files.write(file.toPath(), ("name\ttime\tB\tL\tH\tx\ty\th\tcode\tsolution\tHDOP\n"
                + "P1\t\t22:30:00.00000N\t113:54:00.00000E\t30\t2489000\t500000\t35\t\t4\t0.8\n").getBytes());
        DtlViewActivity viewer = Robolectric.buildActivity(DtlViewActivity.class).setup().get();
        ListView points = viewer.findViewById(R.id.main_list);
        // The same file is picked twice; one listed point means the second pick replaced the list
        // rather than adding to it.
        for (int pick = 0; pick < 2; pick++) {
            viewer.findViewById(R.id.selected_file).performClick();
            shadowOf(viewer).receiveResult(shadowOf(viewer).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("key_result", new String[]{file.getAbsolutePath()}));
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, points.getAdapter().getCount());
    }

    /**
     * Path of default.dam in the manager's current geo folder.
     */
    private static String defaultDam() {
        return new File(CoordSystemManager.getGeoPath(), "default.dam").getAbsolutePath();
    }
}
