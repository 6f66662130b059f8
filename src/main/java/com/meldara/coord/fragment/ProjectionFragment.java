/*
 * Edits the projection parameters of a datum: projection type, central meridian, north and east
 * shift, height, latitudes, scale, two angles and three flags. onCreateView wraps each numeric
 * field in an EditTextHelper and wires the type spinner so only the rows that type uses are
 * visible. onResume fetches the host's DamInfo and init fills the widgets from the datum's PPs
 * values. onPause calls saved, which compares widget values with the datum, raises isModify on any
 * difference, then writes the values back into the same datum object and recomputes its Add value.
 * The host activity must implement IFormSubmit.
 */
package com.meldara.coord.fragment;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.meldara.coord.DamInfo;
import com.meldara.coord.MeridianTool;
import com.meldara.coord.R;
import com.meldara.coord.view.EditTextHelper;

/**
 * 投影参数
 */
public class ProjectionFragment extends Fragment implements IFormSubmit {

    /**
     * Argument key for the center longitude from which a default meridian is derived.
     */
    public static final String CENTER_LONGITUDE_TAG = "center_log";

    private View view;


    private String[] projNames;

    private Spinner projType;

    private CheckBox cb_add_reel;
    private CheckBox cb_ordinate_north;
    private CheckBox cb_cross_east;


    private EditTextHelper et_meridian;

    // 北移量
    private EditTextHelper et_northVar;

    // 东移量
    private EditTextHelper et_eastVar;


    // 平均大地高
    private EditTextHelper et_plane_alt;
    // 中央纬度
    private EditTextHelper et_cental_latitude;
    // 平均纬度
    private EditTextHelper et_average_latitude;
    // 高斯副纬线1
    private EditTextHelper et_first_latitude;
    // 高斯副纬线2
    private EditTextHelper et_second_latitude;
    // 缩放比
    private EditTextHelper et_scale;
    // 方向角
    private EditTextHelper et_azimuth;
    // 变换角
    private EditTextHelper et_corrective;


    private boolean canEdit = true;
    private boolean isModify = false;
    /**
     * Lets init use the center-longitude meridian only on the first load; cleared after that use
     * or when a new datum is created.
     */
    private boolean isFirstRun = true;

    private ZHDDatumPar datum;
    private DamInfo dam;
    private boolean hasDataInit = false;
    /**
     * Fallback center longitude when the argument is missing or 0.
     */
    private double mCenterLongitude = 114;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Spinner positions index this array and equal the model number, since saved stores the
        // position with setProjModel and init selects getProjModel.
        projNames = getResources().getStringArray(R.array.dam_projection_type);
        mCenterLongitude = getArguments().getDouble(CENTER_LONGITUDE_TAG, mCenterLongitude);
        // A 0 is treated as unset and replaced by 114.
        if (mCenterLongitude == 0) {
            mCenterLongitude = 114;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dam_projection, null);
        // 中央经线
        et_meridian = new EditTextHelper(((EditText) view.findViewById(R.id.spatial_meridian)));
        et_meridian.setInput(EditTextHelper.InputType.longitude);
        // 北移量
        et_northVar = new EditTextHelper(((EditText) view.findViewById(R.id.spatial_north_var)));
        et_northVar.setInput(EditTextHelper.InputType.doubleNumber);
        // init overwrites these default texts whenever it loads an existing datum.
        et_northVar.setDefaultText("0");
        // 东移量

        et_eastVar = new EditTextHelper(((EditText) view.findViewById(R.id.spatial_east_var)));
        et_eastVar.setInput(EditTextHelper.InputType.doubleNumber);
        et_eastVar.setDefaultText("500000");

        // 平均大地高
        et_plane_alt = new EditTextHelper(((EditText) view.findViewById(R.id.spatial_plane_alt)));
        et_plane_alt.setInput(EditTextHelper.InputType.doubleNumber);
        et_plane_alt.setDefaultText("0");

        // Static call, so the setting is held by the EditTextHelper class rather than by one
        // field; onDestroy sets the same value again.
        EditTextHelper.setReplaceMinus(false);
        // 中央纬度
        et_cental_latitude = new EditTextHelper(((EditText) view.findViewById(R.id.spatial_cental_latitude)));
        et_cental_latitude.setInput(EditTextHelper.InputType.latitude);


        // 平均纬度
        et_average_latitude = new EditTextHelper(((EditText) view.findViewById(R.id.spatial_average_latitude)));
        et_average_latitude.setInput(EditTextHelper.InputType.latitude);
        // 高斯副纬线1
        et_first_latitude = new EditTextHelper(((EditText) view.findViewById(R.id.spatial_first_latitude)));
        et_first_latitude.setInput(EditTextHelper.InputType.latitude);
        // 高斯副纬线2
        et_second_latitude = new EditTextHelper(((EditText) view.findViewById(R.id.spatial_second_latitude)));
        et_second_latitude.setInput(EditTextHelper.InputType.latitude);
        // 缩放比
        et_scale = new EditTextHelper(((EditText) view.findViewById(R.id.spatial_scale_zoom)));
        et_scale.setInput(EditTextHelper.InputType.doubleNumber);
        et_scale.setDefaultText("1");
        // 方向角
        et_azimuth = new EditTextHelper(((EditText) view.findViewById(R.id.spatial_direction_angle)));
        // Azimuth uses latitude input; saved stores it in B1 for types 9 and 10, the slot the
        // first Gauss parallel uses for type 7.
        et_azimuth.setInput(EditTextHelper.InputType.latitude);
        // 变换角
        et_corrective = new EditTextHelper(((EditText) view.findViewById(R.id.spatial_corrective)));
        // Stored by saved in B2 for types 9 and 10, the slot the second Gauss parallel uses for
        // type 7.
        et_corrective.setInput(EditTextHelper.InputType.latitude);


        cb_add_reel = view.findViewById(R.id.spatial_add_reel);
        cb_ordinate_north = view.findViewById(R.id.spatial_ordinate_north);
        cb_cross_east = view.findViewById(R.id.spatial_cross_east);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, projNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        projType = view.findViewById(R.id.spatial_projection_type);
        projType.setAdapter(adapter);
        // Also runs when init's setSelection changes the position, so the visible rows follow the
        // loaded type.
        projType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View parentView, int position, long id) {
                // show only the parameter rows used by the selected projection type
                switch (position) {
                    // Types 0 to 2 show average latitude and height.
                    case 0:
                    case 1:
                    case 2:
                        view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.spatial_proj_direction).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.GONE);
                        break;
                    // Type 3 shows central latitude as well as average latitude and height.
                    case 3:
                        view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.spatial_proj_direction).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.GONE);
                        break;
                    // Types 4 and 5 show only average latitude.
                    case 4:
                    case 5:
                        view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_direction).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.GONE);
                        break;
                    // Type 7 shows central latitude and both Gauss parallels, the pair saved
                    // writes into B1 and B2 for this type.
                    case 7:
                        view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_direction).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.GONE);
                        break;
                    // Types 6, 8, 11 and 12 show only central latitude.
                    case 6:
                    case 8:
                    case 11:
                    case 12:
                        view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_direction).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.GONE);
                        break;
                    // Types 9 and 10 show central latitude plus direction and corrective angle,
                    // which saved writes into B1 and B2.
                    case 9:
                    case 10:
                        view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_direction).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.VISIBLE);
                        break;
                    // Type 13 hides every optional row; positions above 13 leave visibility as it
                    // was.
                    case 13:
                        view.findViewById(R.id.spatial_proj_average_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_cental_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_first_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_second_latitude).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_plane_alt).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_direction).setVisibility(View.GONE);
                        view.findViewById(R.id.spatial_proj_corrective).setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Spinner and checkboxes are disabled one by one, while the text fields are kept from
        // gaining focus by blocking descendant focus on the form group.
        if (!((IFormSubmit) getActivity()).canEdit()) {
            projType.setEnabled(false);
            ViewGroup group = (ViewGroup) view.findViewById(R.id.form_group);
            group.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            group.setEnabled(false);
            cb_add_reel.setEnabled(false);
            cb_cross_east.setEnabled(false);
            cb_ordinate_north.setEnabled(false);


            canEdit = false;
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the class-wide EditTextHelper setting as the fragment is destroyed.
        EditTextHelper.setReplaceMinus(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        saved();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flagged before init so a later saved from onPause writes back to the datum loaded here.
        hasDataInit = true;
        dam = ((IFormSubmit) getActivity()).getDamInfo();
        init(dam.getDatumPar());
    }

    /**
     * With a null datum, attaches a new one to the dam, sets only the meridian default from the
     * center longitude and returns; otherwise, once views exist, selects the stored type and loads
     * every field from PPs.
     */
    public void init(ZHDDatumPar datum) {
        this.datum = datum;
        if (datum == null) {
            this.datum = new ZHDDatumPar();
            // getMeridian is given the center longitude and 0; its result becomes the meridian
            // default.
            double meridian = MeridianTool.getMeridian(mCenterLongitude, 0);
            et_meridian.setDefaultText(String.valueOf(meridian));
            dam.setDatumPar(this.datum);
            isFirstRun = false;
            return;
        }

        if (projType == null) return;
        projType.setSelection(datum.getProjModel());
        // For a new form on its first load, the meridian comes from the center longitude instead
        // of the stored Lo; later loads show Lo.
        if (isFirstRun && ((IFormSubmit) getActivity()).isNew()) {
            isFirstRun = false;
            double meridian = MeridianTool.getMeridian(mCenterLongitude, 0);
            et_meridian.setDefaultText(String.valueOf(meridian));
        } else {
            et_meridian.setDefaultText(String.valueOf(this.datum.PPs.getLo()));
        }
        et_northVar.setDefaultText(String.valueOf(this.datum.PPs.getNF()));
        et_eastVar.setDefaultText(String.valueOf(this.datum.PPs.getEF()));
        et_plane_alt.setDefaultText(String.valueOf(this.datum.PPs.getPH()));

        et_cental_latitude.setDefaultText(String.valueOf(this.datum.PPs.getBo()));
        et_average_latitude.setDefaultText(String.valueOf(this.datum.PPs.getBc()));
        et_first_latitude.setDefaultText(String.valueOf(this.datum.PPs.getB1()));
        et_second_latitude.setDefaultText(String.valueOf(this.datum.PPs.getB2()));

        et_scale.setDefaultText(String.valueOf(this.datum.PPs.getKo()));
        // Azimuth and corrective read the same B1 and B2 as the Gauss parallels, because saved
        // stores whichever pair the type uses there.
        et_azimuth.setDefaultText(String.valueOf(this.datum.PPs.getB1()));
        et_corrective.setDefaultText(String.valueOf(this.datum.PPs.getB2()));


        cb_add_reel.setChecked(this.datum.PPs.getbAdd());
        cb_ordinate_north.setChecked(this.datum.PPs.getNorth());
        cb_cross_east.setChecked(this.datum.PPs.getEath());
    }

    @Override
    public void saved() {
        // Nothing is written while editing is locked or before onResume has loaded a datum.
        if (!canEdit) return;
        if (view == null || !hasDataInit) {
            return;
        }

        datum.PPs.getAdd();
        // Doubles are compared exactly, and each checkbox pair tests for disagreement in either
        // direction; any difference in type, these numeric fields or a flag sets isModify, while
        // B1 and B2 are checked later per type.
        if (datum.getProjModel() != projType.getSelectedItemPosition()
                || datum.PPs.getLo() != et_meridian.getlongitude()
                || datum.PPs.getNF() != et_northVar.getDoubleValue()
                || datum.PPs.getEF() != et_eastVar.getDoubleValue()
                || datum.PPs.getPH() != et_plane_alt.getDoubleValue()
                || datum.PPs.getBc() != et_average_latitude.getlatitude()
                || datum.PPs.getBo() != et_cental_latitude.getlatitude()
                || datum.PPs.getKo() != et_scale.getDoubleValue()
                || (datum.PPs.getbAdd() && !cb_add_reel.isChecked()) || (!datum.PPs.getbAdd() && cb_add_reel.isChecked())
                || (datum.PPs.getNorth() && !cb_ordinate_north.isChecked()) || (!datum.PPs.getNorth() && cb_ordinate_north.isChecked())
                || (datum.PPs.getEath() && !cb_cross_east.isChecked()) || (!datum.PPs.getEath() && cb_cross_east.isChecked())

        ) {
            isModify = true;
        }


        // Every common field is written back even when unchanged or hidden by the current type.
        datum.setProjModel(projType.getSelectedItemPosition());
        datum.PPs.setLo(et_meridian.getlongitude());
        datum.PPs.setNF(et_northVar.getDoubleValue());
        datum.PPs.setEF(et_eastVar.getDoubleValue());
        datum.PPs.setPH(et_plane_alt.getDoubleValue());
        datum.PPs.setBc(et_average_latitude.getlatitude());
        datum.PPs.setBo(et_cental_latitude.getlatitude());
        datum.PPs.setKo(et_scale.getDoubleValue());
        datum.PPs.setbAdd(cb_add_reel.isChecked());
        datum.PPs.setNorth(cb_ordinate_north.isChecked());
        datum.PPs.setEath(cb_cross_east.isChecked());
        // Must follow setLo and setProjModel because it reads both back; Lo goes through
        // Math.toDegrees, so it is held in radians.
        datum.PPs.setAdd(DamInfo.calculateAdd(Math.toDegrees(datum.PPs.getLo()), datum.getProjModel()));
        // B1 and B2 are shared: type 7 fills them from the Gauss parallels, types 9 and 10 from
        // azimuth and corrective, and any other type leaves them unchanged.
        switch (projType.getSelectedItemPosition()) {
            case 7:
                //高斯副纬线1
                if (datum.PPs.getB1() != et_first_latitude.getlatitude()
                        || datum.PPs.getB2() != et_second_latitude.getlatitude()) {
                    isModify = true;
                }
                datum.PPs.setB1(et_first_latitude.getlatitude());
                //高斯副纬线2
                datum.PPs.setB2(et_second_latitude.getlatitude());
                break;
            case 9:
            case 10:
                //方向角
                if (datum.PPs.getB1() != et_azimuth.getlatitude()
                        || datum.PPs.getB2() != et_corrective.getlatitude()) {
                    isModify = true;
                }
                datum.PPs.setB1(et_azimuth.getlatitude());
                datum.PPs.setB2(et_corrective.getlatitude());

                break;
        }


    }

    @Override
    public boolean canEdit() {
        return canEdit;
    }

    @Override
    public boolean isNew() {
        return false;
    }

    /**
     * Reports whether saved has seen any change since the fragment was created; the flag is never
     * reset.
     */
    @Override
    public boolean isModify() {
        return isModify;
    }

    @Override
    public DamInfo getDamInfo() {
        return null;
    }
}
