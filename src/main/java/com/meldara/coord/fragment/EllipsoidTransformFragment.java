/*
 * Edits the datum transformation parameters of the DamInfo that the host activity supplies. A
 * spinner picks the convert model, and its position is the model number stored in the datum. The
 * switcher's first child holds the shift, rotation, scale and origin rows, and its second child
 * holds the polynomial fields, which are inflated from a ViewStub on first need. onResume fetches
 * the DamInfo and calls init to fill the fields; onPause calls saved, which writes the fields back
 * into that same datum object and raises isModify on any difference. Rotations are stored in
 * radians and shown in arc seconds, and the compute button hands a mode to
 * DamEditActivity.paramCompute.
 */
package com.meldara.coord.fragment;

import static java.lang.Math.PI;

import ZHD.Coordlib.struct.ParaPolyRegression;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDSevenPar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import com.meldara.coord.DamInfo;
import com.meldara.coord.R;
import com.meldara.coord.U;
import com.meldara.coord.activity.DamEditActivity;
import com.meldara.coord.view.EditTextHelper;

public class EllipsoidTransformFragment extends Fragment implements IFormSubmit {
    private View mainView;
    private ViewSwitcher switcher;
    private ViewStub stub;
    /**
     * The datum shared with the DamInfo from the host; saved replaces its SPs or PolyRegression in
     * place, so the DamInfo sees the edits without a copy back.
     */
    private ZHDDatumPar datum;
    private Spinner sp_mode;
    private String[] transforamModes;
    private Button bt_compute;
    /**
     * Rows whose visibility the spinner listener switches by model: rotations and scale are hidden
     * for model 2, and the origin rows are shown only for model 5.
     */
    private LinearLayout layoutRX, layoutRY, layoutRZ, layoutK, layoutX0, layoutY0, layoutZ0;
    /**
     * The na, ea and ua groups are the twelve polynomial coefficient fields inside the stub; they
     * stay null until initStub runs, and et_na00 being null is the test used everywhere for "stub
     * not inflated yet".
     */
    private EditTextHelper et_na00, et_na01, et_na10, et_na11,
            et_ea00, et_ea01, et_ea10, et_ea11,
            et_ua00, et_ua01, et_ua10, et_ua11, et_dx, et_dy, et_dz, et_rx, et_ry, et_rz, et_k, et_x0, et_y0, et_z0;
    /**
     * canEdit is cleared in onCreateView for read-only data, and hasDataInit becomes true on the
     * first onResume; saved checks both before touching the datum.
     */
    private boolean canEdit = true, isModify = false, hasDataInit = false;
    private DamInfo dam;

    /**
     * Inflates the ViewStub and wraps its coefficient fields; callers guard it with the et_na00
     * null test so the stub is inflated only once per view hierarchy.
     */
    private void initStub() {
        stub.inflate();
        et_na00 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na00));
        et_na00.setInput(EditTextHelper.InputType.doubleNumber);
        et_na01 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na01));
        et_na01.setInput(EditTextHelper.InputType.doubleNumber);
        et_na10 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na10));
        et_na10.setInput(EditTextHelper.InputType.doubleNumber);
        et_na11 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na11));
        et_na11.setInput(EditTextHelper.InputType.doubleNumber);
        et_ea00 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea00));
        et_ea00.setInput(EditTextHelper.InputType.doubleNumber);
        et_ea01 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea01));
        et_ea01.setInput(EditTextHelper.InputType.doubleNumber);
        et_ea10 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea10));
        et_ea10.setInput(EditTextHelper.InputType.doubleNumber);
        et_ea11 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea11));
        et_ea11.setInput(EditTextHelper.InputType.doubleNumber);
        et_ua00 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ua00));
        et_ua00.setInput(EditTextHelper.InputType.doubleNumber);
        et_ua01 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ua01));
        et_ua01.setInput(EditTextHelper.InputType.doubleNumber);
        et_ua10 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ua10));
        et_ua10.setInput(EditTextHelper.InputType.doubleNumber);
        et_ua11 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ua11));
        et_ua11.setInput(EditTextHelper.InputType.doubleNumber);
    }

    /**
     * Radians to the arc-second value that init shows in a rotation field. For example, 1e-5 rad *
     * 3600 * 180 / PI ≈ 2.06265".
     */
    private static double toShownSeconds(double rad) {
        double seconds = rad * 3600 * 180 / PI; //换算为秒
        // saved compares field values against this same function, so the small offset and the
        // scale of 9 become part of the shown value; changing them here changes what saved
        // recognises as untouched.
        seconds = seconds + 0.00000000001;
        return U.getScaleDouble(seconds, 9);
    }

    @Override
    public boolean canEdit() {
        return canEdit;
    }

    @Override
    public DamInfo getDamInfo() {
        return null;
    }

    /**
     * Loads a datum into the fields, reached from onResume; a null datum is replaced with a fresh
     * ZHDDatumPar attached to the DamInfo, and the fields are then left as they are.
     */
    public void init(ZHDDatumPar datum) {
        this.datum = datum;
        if (this.datum == null) {
            this.datum = new ZHDDatumPar();
            this.dam.setDatumPar(this.datum);
            return;
        }
        if (sp_mode == null) {//还没有初始化的情况下退出函数
            return;
        }
        // Selecting the model's position lets the spinner listener set the panel and row
        // visibility, so init only has to fill the values.
        sp_mode.setSelection(this.datum.getConvertModel());
        switch (this.datum.getConvertModel()) {
            case 1:
            case 2:
            case 3:
            case 5:
                // The fields filled here follow the same model rules as the visibility in the
                // listener and the writes in saved: shifts for models 1, 2, 3 and 5, rotations and
                // scale except for model 2, and the origin only for model 5.
                et_dx.setDefaultText(String.valueOf(this.datum.SPs.getDX()));
                et_dy.setDefaultText(String.valueOf(this.datum.SPs.getDY()));
                et_dz.setDefaultText(String.valueOf(this.datum.SPs.getDZ()));
                if (datum.getConvertModel() != 2) {
                    et_rx.setDefaultText(String.valueOf(toShownSeconds(this.datum.SPs.getWX())));
                    et_ry.setDefaultText(String.valueOf(toShownSeconds(this.datum.SPs.getWY())));
                    et_rz.setDefaultText(String.valueOf(toShownSeconds(this.datum.SPs.getWZ())));
                    et_k.setDefaultText(String.valueOf(this.datum.SPs.getK()));
                }
                if (this.datum.getConvertModel() == 5) {
                    et_x0.setDefaultText(String.valueOf(this.datum.SPs.getX0()));
                    et_y0.setDefaultText(String.valueOf(this.datum.SPs.getY0()));
                    et_z0.setDefaultText(String.valueOf(this.datum.SPs.getZ0()));
                }
                break;
            case 4://多项式
                // init can run before the spinner listener has inflated the stub, so it inflates
                // here too; without this the polynomial helpers would still be null.
                if (et_na00 == null) {
                    initStub();
                }
                et_na00.setDefaultText(String.valueOf(this.datum.PolyRegression.N.A00));
                et_na01.setDefaultText(String.valueOf(this.datum.PolyRegression.N.A01));
                et_na10.setDefaultText(String.valueOf(this.datum.PolyRegression.N.A10));
                et_na11.setDefaultText(String.valueOf(this.datum.PolyRegression.N.A11));
                et_ea00.setDefaultText(String.valueOf(this.datum.PolyRegression.E.A00));
                et_ea01.setDefaultText(String.valueOf(this.datum.PolyRegression.E.A01));
                et_ea10.setDefaultText(String.valueOf(this.datum.PolyRegression.E.A10));
                et_ea11.setDefaultText(String.valueOf(this.datum.PolyRegression.E.A11));
                et_ua00.setDefaultText(String.valueOf(this.datum.PolyRegression.U.A00));
                et_ua01.setDefaultText(String.valueOf(this.datum.PolyRegression.U.A01));
                et_ua10.setDefaultText(String.valueOf(this.datum.PolyRegression.U.A10));
                et_ua11.setDefaultText(String.valueOf(this.datum.PolyRegression.U.A11));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isModify() {
        return isModify;
    }

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transforamModes = getResources().getStringArray(R.array.dam_ellipsoid_transform_type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_dam_ellipsoid_transform, null);
        switcher = mainView.findViewById(R.id.transform_switcher);
        stub = mainView.findViewById(R.id.view_stub);
        // A new view hierarchy brings an un-inflated stub, so the marker is reset; otherwise the
        // old helpers, bound to the previous views, would be reused.
        et_na00 = null;

        layoutRX = mainView.findViewById(R.id.spatial_x_rot);
        layoutRY = mainView.findViewById(R.id.spatial_y_rot);
        layoutRZ = mainView.findViewById(R.id.spatial_z_rot);
        layoutK = mainView.findViewById(R.id.spatial_seven_scale);
        layoutX0 = mainView.findViewById(R.id.spatial_ten_x0);
        layoutY0 = mainView.findViewById(R.id.spatial_ten_y0);
        layoutZ0 = mainView.findViewById(R.id.spatial_ten_z0);

        // A static EditTextHelper setting, switched on before these helpers are built and switched
        // off again in onDestroy.
        EditTextHelper.setIsShowMinusDouble(true);
        et_dx = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_seven_xdev));
        et_dx.setInput(EditTextHelper.InputType.doubleNumber);
        et_dy = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_seven_ydev));
        et_dy.setInput(EditTextHelper.InputType.doubleNumber);
        et_dz = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_seven_zdev));
        et_dz.setInput(EditTextHelper.InputType.doubleNumber);
        et_rx = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_seven_xrot));
        et_rx.setInput(EditTextHelper.InputType.doubleNumber);
        et_ry = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_seven_yrot));
        et_ry.setInput(EditTextHelper.InputType.doubleNumber);
        et_rz = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_seven_zrot));
        et_rz.setInput(EditTextHelper.InputType.doubleNumber);
        et_k = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_seven_scale_et));
        et_k.setInput(EditTextHelper.InputType.doubleNumber);
        et_x0 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_ten_x0_et));
        et_x0.setInput(EditTextHelper.InputType.doubleNumber);
        et_y0 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_ten_y0_et));
        et_y0.setInput(EditTextHelper.InputType.doubleNumber);
        et_z0 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_ten_z0_et));
        et_z0.setInput(EditTextHelper.InputType.doubleNumber);

        // The entries come from the string-array resource, and their order must match the convert
        // model numbers used in init and saved.
        ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, transforamModes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_mode = (Spinner) mainView.findViewById(R.id.spatial_sp_seven);
        sp_mode.setAdapter(adapter);
        sp_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Position 0 has no parameters, so the whole switcher is hidden.
                        switcher.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                        switcher.setVisibility(View.VISIBLE);
                        switcher.setDisplayedChild(0);
                        if (position != 2) {
                            layoutRX.setVisibility(View.VISIBLE);
                            layoutRY.setVisibility(View.VISIBLE);
                            layoutRZ.setVisibility(View.VISIBLE);
                            layoutK.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the rows' space, so the layout does
                            // not shift between models.
                            layoutRX.setVisibility(View.INVISIBLE);
                            layoutRY.setVisibility(View.INVISIBLE);
                            layoutRZ.setVisibility(View.INVISIBLE);
                            layoutK.setVisibility(View.INVISIBLE);
                        }
                        if (position == 5) {
                            layoutX0.setVisibility(View.VISIBLE);
                            layoutY0.setVisibility(View.VISIBLE);
                            layoutZ0.setVisibility(View.VISIBLE);
                        } else {
                            layoutX0.setVisibility(View.INVISIBLE);
                            layoutY0.setVisibility(View.INVISIBLE);
                            layoutZ0.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 4: //多项式拟合
                        switcher.setVisibility(View.VISIBLE);
                        // Choosing polynomial mode before init has needed it inflates the stub
                        // here, which also ensures saved finds the helpers when the model is 4.
                        if (et_na00 == null) {//此时还没有进行初始化
                            initStub();
                        }
                        switcher.setDisplayedChild(1);
                        break;
                    default:

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        bt_compute = (Button) mainView.findViewById(R.id.param_compute);
        bt_compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the spinner position to the compute mode passed on: position 1 gives 2,
                // position 3 gives 3, and every other position, including 2, 4 and 5, gives 0.
                int selectedItem = sp_mode.getSelectedItemPosition(), computeMode = 0;
                switch (selectedItem) {
                    case 1:
                        computeMode = 2;
                        break;
                    case 3:
                        computeMode = 3;
                        break;
                    case 2:
                    default:
                        computeMode = 0;
                }
                // Computation is delegated, with the shared datum and -1, only when the host is a
                // DamEditActivity; under any other host the click does nothing.
                if (getActivity() instanceof DamEditActivity) {
                    ((DamEditActivity) getActivity()).paramCompute(computeMode, datum, -1);
                }
            }
        });

        // The host activity must implement IFormSubmit, or this cast throws. For read-only data
        // the spinner, the switcher's fields and the button are locked, and clearing canEdit makes
        // saved return at once.
        if (!((IFormSubmit) getActivity()).canEdit()) {//此项目不允许编辑
            sp_mode.setEnabled(false);
            switcher.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            switcher.setEnabled(false);
            bt_compute.setEnabled(false);
            canEdit = false;
        }
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns off the static setting enabled in onCreateView, so later EditTextHelper users are
        // not affected.
        EditTextHelper.setIsShowMinusDouble(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Edits are written into the datum on every pause, before the host reads it back.
        saved();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before init so that a pause after the first resume is allowed to save.
        hasDataInit = true;
        // The DamInfo is fetched again on every resume, so the fields reflect whatever the host
        // holds at that point.
        dam = ((IFormSubmit) getActivity()).getDamInfo();
        init(dam.getDatumPar());
    }

    @Override
    public void saved() {
        // Nothing is written for read-only data, before the view exists, or before onResume has
        // loaded a datum.
        if (!canEdit || mainView == null || !hasDataInit) {
            return;
        }
        // The spinner position becomes the stored model, so the switch below follows the user's
        // current choice rather than the loaded one.
        if (datum.getConvertModel() != sp_mode.getSelectedItemPosition()) {
            datum.setConvertModel(sp_mode.getSelectedItemPosition());
            isModify = true;
        }
        switch (datum.getConvertModel()) {
            case 1:
            case 2:
            case 3:
            case 5:
                ZHDSevenPar temp7;
                // Arc seconds to radians, the inverse of init: 648000 = 180 * 3600, so 2.06265" ≈
                // 1e-5 rad.
                // A field still showing the value init derived from the stored radians keeps those radians.
                double radx8 = datum.SPs != null && et_rx.getDoubleValue() == toShownSeconds(datum.SPs.getWX())
                        ? datum.SPs.getWX() : et_rx.getDoubleValue() * PI / 648000,
                        rady8 = datum.SPs != null && et_ry.getDoubleValue() == toShownSeconds(datum.SPs.getWY())
                                ? datum.SPs.getWY() : et_ry.getDoubleValue() * PI / 648000,
                        radz8 = datum.SPs != null && et_rz.getDoubleValue() == toShownSeconds(datum.SPs.getWZ())
                                ? datum.SPs.getWZ() : et_rz.getDoubleValue() * PI / 648000;
                // isModify is set if there is no stored set or any of the ten values differs,
                // compared as exact doubles; the rotations use the radians chosen above, so an
                // untouched rotation field compares equal.
                if (datum.SPs == null || datum.SPs.getDX() != et_dx.getDoubleValue()
                        || datum.SPs.getDY() != et_dy.getDoubleValue()
                        || datum.SPs.getDZ() != et_dz.getDoubleValue()
                        || datum.SPs.getWX() != radx8
                        || datum.SPs.getWY() != rady8
                        || datum.SPs.getWZ() != radz8
                        || datum.SPs.getK() != et_k.getDoubleValue()
                        || datum.SPs.getX0() != et_x0.getDoubleValue()
                        || datum.SPs.getY0() != et_y0.getDoubleValue()
                        || datum.SPs.getZ0() != et_z0.getDoubleValue()) {
                    isModify = true;
                }
                // A new parameter object replaces SPs, and only the values that belong to the
                // model are copied from the fields: rotations and scale are skipped for model 2,
                // and the origin is copied only for model 5.
                temp7 = new ZHDSevenPar();
                temp7.setDX(et_dx.getDoubleValue());
                temp7.setDY(et_dy.getDoubleValue());
                temp7.setDZ(et_dz.getDoubleValue());
                if (datum.getConvertModel() != 2) {
                    temp7.setWX(radx8);
                    temp7.setWY(rady8);
                    temp7.setWZ(radz8);
                    temp7.setK(et_k.getDoubleValue());
                }
                if (datum.getConvertModel() == 5) {
                    temp7.setX0(et_x0.getDoubleValue());
                    temp7.setY0(et_y0.getDoubleValue());
                    temp7.setZ0(et_z0.getDoubleValue());
                }
                datum.SPs = temp7;
                break;
            case 4://多项式
                // A missing stored polynomial counts as modified; the coefficient helpers are
                // available because model 4 can only be selected after init or the listener
                // inflated the stub.
                if (datum.PolyRegression == null
                        || datum.PolyRegression.N.A00 != et_na00.getDoubleValue()
                        || datum.PolyRegression.N.A10 != et_na10.getDoubleValue()
                        || datum.PolyRegression.N.A01 != et_na01.getDoubleValue()
                        || datum.PolyRegression.N.A11 != et_na11.getDoubleValue()
                        || datum.PolyRegression.E.A00 != et_ea00.getDoubleValue()
                        || datum.PolyRegression.E.A10 != et_ea10.getDoubleValue()
                        || datum.PolyRegression.E.A01 != et_ea01.getDoubleValue()
                        || datum.PolyRegression.E.A11 != et_ea11.getDoubleValue()
                        || datum.PolyRegression.U.A00 != et_ua00.getDoubleValue()
                        || datum.PolyRegression.U.A01 != et_ua01.getDoubleValue()
                        || datum.PolyRegression.U.A10 != et_ua10.getDoubleValue()
                        || datum.PolyRegression.U.A11 != et_ua11.getDoubleValue()) {
                    isModify = true;
                }

                // A new object replaces PolyRegression, with the four coefficients A00, A10, A01
                // and A11 for each of the N, E and U components.
                ParaPolyRegression para4 = new ParaPolyRegression();
                para4.N.A00 = et_na00.getDoubleValue();
                para4.N.A10 = et_na10.getDoubleValue();
                para4.N.A01 = et_na01.getDoubleValue();
                para4.N.A11 = et_na11.getDoubleValue();
                para4.E.A00 = et_ea00.getDoubleValue();
                para4.E.A10 = et_ea10.getDoubleValue();
                para4.E.A01 = et_ea01.getDoubleValue();
                para4.E.A11 = et_ea11.getDoubleValue();
                para4.U.A00 = et_ua00.getDoubleValue();
                para4.U.A01 = et_ua01.getDoubleValue();
                para4.U.A10 = et_ua10.getDoubleValue();
                para4.U.A11 = et_ua11.getDoubleValue();
                datum.PolyRegression = para4;
                break;
            // Model 0 and any other position leave the stored parameters untouched.
            default://未设置无需处理
                break;
        }
    }

}
