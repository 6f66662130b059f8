/*
 * Edits the plane-transformation part of a ZHDDatumPar in an Android fragment. A mode spinner
 * picks one of six positions, and positions 1 to 5 each show a matching form inside a ViewFlipper:
 * four parameters, six fields shared by positions 2 and 4, a grid file, or two sets of polynomial
 * coefficients. onResume fetches the DamInfo from the host activity, which must implement
 * IFormSubmit, and init copies its datum into the form. onPause calls saved, which writes the form
 * back into that same datum object and raises isModify when anything differs. The grid spinner
 * reads the chosen file's header through DatumReader and shows it in read-only fields.
 */
package com.meldara.coord.fragment;

import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ParaPolyFit;
import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDFourPar;
import ZHD.Coordlib.struct.ZHDFreeFourPar;
import ZHD.Coordlib.struct.ZHDTGOFourPar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.meldara.coord.CoordSystemManager;
import com.meldara.coord.DamInfo;
import com.meldara.coord.R;
import com.meldara.coord.U;
import com.meldara.coord.activity.DamEditActivity;
import com.meldara.coord.view.EditTextHelper;

import unnamed.ValueHolder;

/**
 * Implements IFormSubmit so the host can ask isModify and canEdit. getDamInfo here returns null
 * and isNew returns false, so the fragment never hands out a dam of its own.
 */
public class FlatTransformFragment extends Fragment implements IFormSubmit {
    /**
     * Labels for sp_mode, loaded from a string array resource. The selected position is stored in
     * the datum as the pane model, so the array order must match cases 0 to 5 in the mode
     * listener, init and saved.
     */
    private String[] modes;
    /**
     * Grid file names from the arguments. onCreate widens this array so index 0 is a placeholder
     * entry, and grid spinner positions index it directly.
     */
    private String[] gridFileNames;
    /**
     * DamInfo fetched from the host in onResume. init only writes to it when the dam has no datum,
     * attaching a new ZHDDatumPar.
     */
    private DamInfo dam;
    /**
     * Argument keys read in onCreate: the grid key holds a String array and the geodata key holds
     * a directory path.
     */
    public static final String GRD_FILES_PATH_TAG = "gridFileNames";
    public static final String GEODATA_PATH_TAG = "geodatadirpath";
    private Spinner sp_mode;
    private Spinner sp_grid;
    private EditTextHelper et_k, et_x, et_y, et_r;
    private EditTextHelper et_e_m, et_n_m, et_pk, et_pr, et_n_p, et_e_p;
    private EditTextHelper et_name, et_nmin, et_nmax, et_emin, et_emax, et_width, et_height, et_row, et_line;
    private EditTextHelper et_noriSource, et_noriTarget, et_NR, et_NA1, et_NA2, et_NA3, et_NA4, et_NA5;
    private EditTextHelper et_eoriSource, et_eoriTarget, et_ER, et_EA1, et_EA2, et_EA3, et_EA4, et_EA5;
    private Button bt_compute;

    private ViewFlipper flipper;
    private ViewStub stub1, stub2, stub3;
    private View mainView, view1, view2, view3;
    /**
     * Holds the object passed to init. saved writes the form back into it in place, and the grid
     * spinner listener sets its grid file as soon as a file is picked.
     */
    private ZHDDatumPar datum;
    /**
     * Directory handed to DatumReader.GetXYGridHead, together with the holder that carries the
     * datum.
     */
    private String GeoPath;
    private boolean canEdit = true;  //此frg能否编辑
    private boolean isModify = false;  //此frg是否修改
    /**
     * Set in onResume. saved does nothing until it is true, so a pause before any datum was loaded
     * leaves the datum untouched.
     */
    private boolean hasDataInit = false;    //是否装载过数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modes = getResources().getStringArray(R.array.dam_plane_transform_type);
        // The arguments must carry a String array under GRD_FILES_PATH_TAG, because its length is
        // read right away.
        gridFileNames = getArguments().getStringArray(GRD_FILES_PATH_TAG);
        // Prepends a placeholder so that position 0 means no grid file. For example, {a.grd,
        // b.grd} becomes {placeholder, a.grd, b.grd}, and real files sit at positions 1 and up.
        String[] temp = new String[gridFileNames.length + 1];
        temp[0] = getString(R.string.activity_dam_edit_none);
        for (int i = 0; i < gridFileNames.length; i++) {
            temp[i + 1] = gridFileNames[i];
        }
        gridFileNames = temp;
        GeoPath = getArguments().getString(GEODATA_PATH_TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The x, y, scale and rotation fields are found directly in this main layout. The other
        // forms sit in ViewStubs that initSub1 to initSub3 inflate.
        mainView = inflater.inflate(R.layout.fragment_dam_flat_transform, null);
        et_x = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_xdev));
        et_x.setInput(EditTextHelper.InputType.doubleNumber);
        et_y = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_ydev));
        et_y.setInput(EditTextHelper.InputType.doubleNumber);
        et_k = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_scale));
        et_k.setInput(EditTextHelper.InputType.doubleNumber);
        // An untouched scale field therefore reads as 1 rather than being empty.
        et_k.setDefaultText("1");
        et_r = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_rot));
        et_r.setInput(EditTextHelper.InputType.angle);
        flipper = mainView.findViewById(R.id.view_flipper);
        stub1 = mainView.findViewById(R.id.view_stub1);
        view1 = null;
        stub2 = mainView.findViewById(R.id.view_stub2);
        view2 = null;
        stub3 = mainView.findViewById(R.id.view_stub3);
        view3 = null;
        // All three stubs are inflated here, before any listener runs. A ViewStub can be inflated
        // only once, so the null checks in the mode listener and init find the fields already
        // bound and skip a second inflate.
        initSub1();
        initSub2();
        initSub3();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, modes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_mode = mainView.findViewById(R.id.spatial_sp_four);
        sp_mode.setAdapter(adapter);
        // Shows the form for the chosen mode. The mapping is 0 to nothing (flipper hidden), 1 to
        // child 0, 2 and 4 to child 1, 3 to child 2 with the grid row shown, and 5 to child 3.
        // Only visibility changes here; the datum's pane model is updated later, in saved.
        sp_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        // INVISIBLE rather than GONE keeps the flipper's space in the layout.
                        flipper.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(0);
                        break;
                    case 2:
                    // Positions 2 and 4 share the same six fields. saved uses the pane model to
                    // decide whether they are written to TFPs or FFPs.
                    case 4:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        if (et_n_m == null)
                            initSub1();
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(1);
                        break;
                    case 5:
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
                        if (et_noriSource == null)
                            initSub3();
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(3);
                        break;
                    case 3:
                        // Only the grid mode shows the grid file row.
                        mainView.findViewById(R.id.spatial_grid).setVisibility(View.VISIBLE);
                        if (et_name == null)
                            initSub2();
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(2);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, gridFileNames);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_grid = mainView.findViewById(R.id.spatial_sp_grid);
        sp_grid.setAdapter(adapter2);
        // When no grid files were passed in, the list holds only the placeholder, so the spinner
        // is disabled.
        if (gridFileNames.length == 1)
            sp_grid.setEnabled(false);
        // Loads the header of the chosen grid file into the read-only fields. It also marks the
        // form modified when the choice differs from the datum's grid file. It reads datum, so
        // init must have stored one before a selection event arrives.
        sp_grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Placeholder chosen: the shown header is cleared, but the datum's grid file name
                // stays as it is. saved empties that name later, when the mode is 3.
                if (position < 1) {
                    if (!TextUtils.isEmpty(datum.getXYGridFile()))
                        isModify = true;
                    et_name.setDefaultText("");
                    et_nmin.setDefaultText("");
                    et_nmax.setDefaultText("");
                    et_emin.setDefaultText("");
                    et_emax.setDefaultText("");
                    et_width.setDefaultText("");
                    et_height.setDefaultText("");
                    et_row.setDefaultText("");
                    et_line.setDefaultText("");
                } else {
                    // Positions index gridFileNames directly, so with {placeholder, a.grd, b.grd},
                    // position 2 picks b.grd.
                    String file = gridFileNames[position];
                    if (TextUtils.isEmpty(datum.getXYGridFile()) || !datum.getXYGridFile().equals(file))
                        isModify = true;
                    // DatumReader gets only the directory and the holder, so the file name has to
                    // be in the datum before the call.
                    datum.setXYGridFile(file);
                    ValueHolder<ZHDDatumPar> holder = new ValueHolder<>(datum);
                    // The lines below read the header values from datum.pXYGrid once this call
                    // returns.
                    DatumReader.GetXYGridHead(GeoPath, holder);
                    et_name.setDefaultText(U.replaceSymbol(String.valueOf(CoordSystemManager.getGridModelName(getActivity(), datum.pXYGrid))));
                    et_nmin.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getGLAMN())));
                    et_nmax.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getGLAMX())));
                    et_emin.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getGLOMN())));
                    et_emax.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getGLOMX())));
                    et_width.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getDLA())));
                    et_height.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getDLO())));
                    et_row.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getNLA())));
                    et_line.setDefaultText(U.replaceSymbol(String.valueOf(datum.pXYGrid.getNLO())));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (et_name != null) {
                    et_name.setDefaultText("");
                    et_nmin.setDefaultText("");
                    et_nmax.setDefaultText("");
                    et_emin.setDefaultText("");
                    et_emax.setDefaultText("");
                    et_width.setDefaultText("");
                    et_height.setDefaultText("");
                    et_row.setDefaultText("");
                    et_line.setDefaultText("");
                }
            }
        });
        bt_compute = mainView.findViewById(R.id.param_compute);
        // Passes the datum to the host's paramCompute only when the host is a DamEditActivity;
        // with any other host the click does nothing.
        bt_compute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof DamEditActivity)
                    ((DamEditActivity) getActivity()).paramCompute(1, datum, -1);
            }
        });
        // The host must implement IFormSubmit. If it forbids editing, both spinners and the button
        // are disabled and focus is blocked for every form in the flipper. canEdit is also
        // cleared, so saved never writes the fields back.
        if (!((IFormSubmit) getActivity()).canEdit()) {
            this.sp_mode.setEnabled(false);
            this.sp_grid.setEnabled(false);
            this.bt_compute.setEnabled(false);
            this.flipper.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            this.flipper.setEnabled(false);
            canEdit = false;
        }
        return mainView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes the form into the datum each time the fragment leaves the foreground, so edits
        // survive switching to another fragment.
        saved();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dam is fetched again on every resume, so whatever the host holds replaces what the
        // form showed. The flag is set first so that a later saved call is allowed.
        hasDataInit = true;
        dam = ((IFormSubmit) getActivity()).getDamInfo();
        init(dam.getDatumPar());
    }

    /**
     * Inflates the first stub and binds the six fields shared by modes 2 and 4; only the rotation
     * field uses angle input. It must run at most once, because a stub can be inflated only once.
     */
    private void initSub1() {
        view1 = stub1.inflate();
        et_n_m = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_ndev));
        et_n_m.setInput(EditTextHelper.InputType.doubleNumber);
        et_e_m = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_edev));
        et_e_m.setInput(EditTextHelper.InputType.doubleNumber);
        et_pr = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_rotation));
        et_pr.setInput(EditTextHelper.InputType.angle);
        et_pk = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_k));
        et_pk.setInput(EditTextHelper.InputType.doubleNumber);
        et_n_p = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_np));
        et_n_p.setInput(EditTextHelper.InputType.doubleNumber);
        et_e_p = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_four_ep));
        et_e_p.setInput(EditTextHelper.InputType.doubleNumber);
    }

    /**
     * Inflates the grid stub. Every field is disabled, since these fields only display values read
     * from the grid file header.
     */
    private void initSub2() {
        view2 = stub2.inflate();
        et_name = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_name));
        et_name.setInput(EditTextHelper.InputType.text);
        et_name.setEnabled(false);
        et_nmin = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_nmin));
        et_nmin.setInput(EditTextHelper.InputType.doubleNumber);
        et_nmin.setEnabled(false);
        et_nmax = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_nmax));
        et_nmax.setInput(EditTextHelper.InputType.doubleNumber);
        et_nmax.setEnabled(false);
        et_emin = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_emin));
        et_emin.setInput(EditTextHelper.InputType.doubleNumber);
        et_emin.setEnabled(false);
        et_emax = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_emax));
        et_emax.setInput(EditTextHelper.InputType.doubleNumber);
        et_emax.setEnabled(false);
        et_width = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_grid_width));
        et_width.setInput(EditTextHelper.InputType.doubleNumber);
        et_width.setEnabled(false);
        et_height = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_grid_height));
        et_height.setInput(EditTextHelper.InputType.doubleNumber);
        et_height.setEnabled(false);
        et_line = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_grid_line));
        et_line.setInput(EditTextHelper.InputType.doubleNumber);
        et_line.setEnabled(false);
        et_row = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_grid_row));
        et_row.setInput(EditTextHelper.InputType.doubleNumber);
        et_row.setEnabled(false);
    }

    /**
     * Inflates the polynomial stub and binds eight fields each for the N and E sets of
     * ParaPolyFit: OriRso, OriCsni, R and A1 to A5.
     */
    private void initSub3() {
        view3 = stub3.inflate();
        et_noriSource = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_norisource));
        et_noriSource.setInput(EditTextHelper.InputType.doubleNumber);
        et_noriTarget = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_noritarget));
        et_noriTarget.setInput(EditTextHelper.InputType.doubleNumber);
        et_NR = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_nr));
        et_NR.setInput(EditTextHelper.InputType.doubleNumber);
        et_NA1 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na1));
        et_NA1.setInput(EditTextHelper.InputType.doubleNumber);
        et_NA2 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na2));
        et_NA2.setInput(EditTextHelper.InputType.doubleNumber);
        et_NA3 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na3));
        et_NA3.setInput(EditTextHelper.InputType.doubleNumber);
        et_NA4 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na4));
        et_NA4.setInput(EditTextHelper.InputType.doubleNumber);
        et_NA5 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_na5));
        et_NA5.setInput(EditTextHelper.InputType.doubleNumber);
        et_eoriSource = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_eorisource));
        et_eoriSource.setInput(EditTextHelper.InputType.doubleNumber);
        et_eoriTarget = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_eoritarget));
        et_eoriTarget.setInput(EditTextHelper.InputType.doubleNumber);
        et_ER = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_er));
        et_ER.setInput(EditTextHelper.InputType.doubleNumber);
        et_EA1 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea1));
        et_EA1.setInput(EditTextHelper.InputType.doubleNumber);
        et_EA2 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea2));
        et_EA2.setInput(EditTextHelper.InputType.doubleNumber);
        et_EA3 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea3));
        et_EA3.setInput(EditTextHelper.InputType.doubleNumber);
        et_EA4 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea4));
        et_EA4.setInput(EditTextHelper.InputType.doubleNumber);
        et_EA5 = new EditTextHelper((EditText) mainView.findViewById(R.id.spatial_et_ea5));
        et_EA5.setInput(EditTextHelper.InputType.doubleNumber);
    }

    /**
     * Stores the datum and fills the form for its pane model. A null datum is replaced by a new
     * ZHDDatumPar attached to dam, and the form is left unchanged, so dam must already be set, as
     * onResume does. If the view does not exist yet (sp_mode is null), the datum is only stored.
     */
    public void init(ZHDDatumPar datum) {
        this.datum = datum;
        if (datum == null) {
            this.datum = new ZHDDatumPar();
            dam.setDatumPar(this.datum);
            return;
        }
        if (sp_mode == null)
            return;
        // Setting the selection fires the mode listener, which shows the matching form. The fields
        // are then filled from that mode's parameter object: for example, pane model 2 reads TFPs
        // and pane model 4 reads FFPs, both into the same six fields.
        sp_mode.setSelection(datum.getPaneModel());
        // Pane model 0 has no case, so no fields are filled.
        switch (datum.getPaneModel()) {
            case 1:
                // Mode 1 reads FPs without a null check, so a datum in this mode must carry it.
                et_x.setDefaultText(String.valueOf(datum.FPs.getDX()));
                et_y.setDefaultText(String.valueOf(datum.FPs.getDY()));
                et_k.setDefaultText(String.valueOf(datum.FPs.getK()));
                et_r.setDefaultText(String.valueOf(datum.FPs.getT()));
                break;
            case 2:
                if (view1 == null)
                    initSub1();
                et_n_m.setDefaultText(String.valueOf(datum.TFPs.getDX()));
                et_e_m.setDefaultText(String.valueOf(datum.TFPs.getDY()));
                et_pk.setDefaultText(String.valueOf(datum.TFPs.getK()));
                et_pr.setDefaultText(String.valueOf(datum.TFPs.getT()));
                et_n_p.setDefaultText(String.valueOf(datum.TFPs.getX0()));
                et_e_p.setDefaultText(String.valueOf(datum.TFPs.getY0()));
                break;
            case 4:
                if (view2 == null)
                    initSub1();
                et_n_m.setDefaultText(String.valueOf(datum.FFPs.getDX()));
                et_e_m.setDefaultText(String.valueOf(datum.FFPs.getDY()));
                et_pk.setDefaultText(String.valueOf(datum.FFPs.getK()));
                et_pr.setDefaultText(String.valueOf(datum.FFPs.getT()));
                et_n_p.setDefaultText(String.valueOf(datum.FFPs.getX0()));
                et_e_p.setDefaultText(String.valueOf(datum.FFPs.getY0()));
                break;
            case 5:
                if (view3 == null)
                    initSub3();
                // Both the N and E halves of PolyFit are read, in the same order saved writes
                // them.
                et_noriSource.setDefaultText(String.valueOf(datum.PolyFit.N.OriRso));
                et_noriTarget.setDefaultText(String.valueOf(datum.PolyFit.N.OriCsni));
                et_NR.setDefaultText(String.valueOf(datum.PolyFit.N.R));
                et_NA1.setDefaultText(String.valueOf(datum.PolyFit.N.A1));
                et_NA2.setDefaultText(String.valueOf(datum.PolyFit.N.A2));
                et_NA3.setDefaultText(String.valueOf(datum.PolyFit.N.A3));
                et_NA4.setDefaultText(String.valueOf(datum.PolyFit.N.A4));
                et_NA5.setDefaultText(String.valueOf(datum.PolyFit.N.A5));
                et_eoriSource.setDefaultText(String.valueOf(datum.PolyFit.E.OriRso));
                et_eoriTarget.setDefaultText(String.valueOf(datum.PolyFit.E.OriCsni));
                et_ER.setDefaultText(String.valueOf(datum.PolyFit.E.R));
                et_EA1.setDefaultText(String.valueOf(datum.PolyFit.E.A1));
                et_EA2.setDefaultText(String.valueOf(datum.PolyFit.E.A2));
                et_EA3.setDefaultText(String.valueOf(datum.PolyFit.E.A3));
                et_EA4.setDefaultText(String.valueOf(datum.PolyFit.E.A4));
                et_EA5.setDefaultText(String.valueOf(datum.PolyFit.E.A5));
                break;
            case 3:
                // The search starts at index 1 to skip the placeholder. Selecting the match fires
                // the grid listener, which loads the header. If nothing matches, the grid spinner
                // keeps its current position.
                for (int i = 1; i < gridFileNames.length; i++) {
                    if (gridFileNames[i].equals(datum.getXYGridFile())) {
                        sp_grid.setSelection(i);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void saved() {
        // Runs only when editing is allowed, the view exists and onResume has loaded data;
        // otherwise the datum is left untouched.
        if (canEdit && mainView != null && hasDataInit) {
            // The mode spinner's position becomes the pane model, and a change of mode alone marks
            // the form modified.
            if (datum.getPaneModel() != sp_mode.getSelectedItemPosition()) {
                datum.setPaneModel(sp_mode.getSelectedItemPosition());
                isModify = true;
            }
            // Mode 0 has no case, so only the pane model is stored and every parameter object
            // stays as it was.
            switch (datum.getPaneModel()) {
                case 1:
                    // Fields are compared to the stored parameters with exact double equality. For
                    // example, a stored DX of 10.0 with the field reading 10.5 sets isModify. A
                    // missing FPs also counts as a change.
                    if (this.datum.FPs == null || this.datum.FPs.getDX() != et_x.getDoubleValue() ||
                            this.datum.FPs.getDY() != et_y.getDoubleValue() ||
                            this.datum.FPs.getK() != et_k.getDoubleValue() ||
                            this.datum.FPs.getT() != et_r.getAngle()) {
                        isModify = true;
                    }
                    // A fresh parameter object replaces FPs even when nothing differed, so FPs
                    // always ends up holding exactly the values the fields return.
                    ZHDFourPar fourPar = new ZHDFourPar();
                    fourPar.setDX(et_x.getDoubleValue());
                    fourPar.setDY(et_y.getDoubleValue());
                    fourPar.setK(et_k.getDoubleValue());
                    fourPar.setT(et_r.getAngle());
                    this.datum.FPs = fourPar;
                    break;
                case 2:
                    // Same check and rebuild as mode 1, applied to TFPs, with X0 and Y0 added.
                    if (this.datum.TFPs == null || this.datum.TFPs.getDX() != et_n_m.getDoubleValue() ||
                            this.datum.TFPs.getDY() != et_e_m.getDoubleValue() ||
                            this.datum.TFPs.getK() != et_pk.getDoubleValue() ||
                            this.datum.TFPs.getT() != et_pr.getAngle() ||
                            this.datum.TFPs.getX0() != et_n_p.getDoubleValue() ||
                            this.datum.TFPs.getY0() != et_e_p.getDoubleValue()) {
                        isModify = true;
                    }
                    ZHDTGOFourPar tgoFourPar = new ZHDTGOFourPar();
                    tgoFourPar.setDX(et_n_m.getDoubleValue());
                    tgoFourPar.setDY(et_e_m.getDoubleValue());
                    tgoFourPar.setK(et_pk.getDoubleValue());
                    tgoFourPar.setT(et_pr.getAngle());
                    tgoFourPar.setX0(et_n_p.getDoubleValue());
                    tgoFourPar.setY0(et_e_p.getDoubleValue());
                    this.datum.TFPs = tgoFourPar;
                    break;
                case 3:
                    // Mode 3 saves only the file name; the header fields are display only.
                    // Position 0 empties a non-empty grid file name, and choosing the file already
                    // stored raises no flag.
                    if (sp_grid.getSelectedItemPosition() == 0) {
                        if (this.datum.getXYGridFile() != null && this.datum.getXYGridFile().length() != 0) {
                            this.datum.setXYGridFile("");
                            isModify = true;
                        }
                    } else {
                        String file = gridFileNames[sp_grid.getSelectedItemPosition()];
                        if ((this.datum.getXYGridFile() == null || !this.datum.getXYGridFile().equals(file))) {
                            this.datum.setXYGridFile(file);
                            isModify = true;
                        }
                    }
                    break;
                case 4:
                    // Mode 4 uses the same six fields as mode 2 but writes them to FFPs, leaving
                    // TFPs as it was.
                    if (this.datum.FFPs == null || this.datum.FFPs.getDX() != et_n_m.getDoubleValue() ||
                            this.datum.FFPs.getDY() != et_e_m.getDoubleValue() ||
                            this.datum.FFPs.getK() != et_pk.getDoubleValue() ||
                            this.datum.FFPs.getT() != et_pr.getAngle() ||
                            this.datum.FFPs.getX0() != et_n_p.getDoubleValue() ||
                            this.datum.FFPs.getY0() != et_e_p.getDoubleValue()) {
                        isModify = true;
                    }
                    ZHDFreeFourPar freeFourPar = new ZHDFreeFourPar();
                    freeFourPar.setDX(et_n_m.getDoubleValue());
                    freeFourPar.setDY(et_e_m.getDoubleValue());
                    freeFourPar.setK(et_pk.getDoubleValue());
                    freeFourPar.setT(et_pr.getAngle());
                    freeFourPar.setX0(et_n_p.getDoubleValue());
                    freeFourPar.setY0(et_e_p.getDoubleValue());
                    this.datum.FFPs = freeFourPar;
                    break;
                case 5:
                    // The form is marked modified if PolyFit is missing or any of its sixteen
                    // coefficients differs.
                    if (this.datum.PolyFit == null ||
                            this.datum.PolyFit.N.OriRso != et_noriSource.getDoubleValue() ||
                            this.datum.PolyFit.N.OriCsni != et_noriTarget.getDoubleValue() ||
                            this.datum.PolyFit.N.R != et_NR.getDoubleValue() ||
                            this.datum.PolyFit.N.A1 != et_NA1.getDoubleValue() ||
                            this.datum.PolyFit.N.A2 != et_NA2.getDoubleValue() ||
                            this.datum.PolyFit.N.A3 != et_NA3.getDoubleValue() ||
                            this.datum.PolyFit.N.A4 != et_NA4.getDoubleValue() ||
                            this.datum.PolyFit.N.A5 != et_NA5.getDoubleValue() ||
                            this.datum.PolyFit.E.OriRso != et_eoriSource.getDoubleValue() ||
                            this.datum.PolyFit.E.OriCsni != et_eoriTarget.getDoubleValue() ||
                            this.datum.PolyFit.E.R != et_ER.getDoubleValue() ||
                            this.datum.PolyFit.E.A1 != et_EA1.getDoubleValue() ||
                            this.datum.PolyFit.E.A2 != et_EA2.getDoubleValue() ||
                            this.datum.PolyFit.E.A3 != et_EA3.getDoubleValue() ||
                            this.datum.PolyFit.E.A4 != et_EA4.getDoubleValue() ||
                            this.datum.PolyFit.E.A5 != et_EA5.getDoubleValue()) {
                        isModify = true;
                    }
                    // The new ParaPolyFit's N and E members are assigned without being created
                    // here, so they must already exist after construction.
                    ParaPolyFit paraPolyFit = new ParaPolyFit();
                    paraPolyFit.N.OriRso = et_noriSource.getDoubleValue();
                    paraPolyFit.N.OriCsni = et_noriTarget.getDoubleValue();
                    paraPolyFit.N.R = et_NR.getDoubleValue();
                    paraPolyFit.N.A1 = et_NA1.getDoubleValue();
                    paraPolyFit.N.A2 = et_NA2.getDoubleValue();
                    paraPolyFit.N.A3 = et_NA3.getDoubleValue();
                    paraPolyFit.N.A4 = et_NA4.getDoubleValue();
                    paraPolyFit.N.A5 = et_NA5.getDoubleValue();
                    paraPolyFit.E.OriRso = et_eoriSource.getDoubleValue();
                    paraPolyFit.E.OriCsni = et_eoriTarget.getDoubleValue();
                    paraPolyFit.E.R = et_ER.getDoubleValue();
                    paraPolyFit.E.A1 = et_EA1.getDoubleValue();
                    paraPolyFit.E.A2 = et_EA2.getDoubleValue();
                    paraPolyFit.E.A3 = et_EA3.getDoubleValue();
                    paraPolyFit.E.A4 = et_EA4.getDoubleValue();
                    paraPolyFit.E.A5 = et_EA5.getDoubleValue();
                    this.datum.PolyFit = paraPolyFit;
                    break;
            }
        }
    }

    @Override
    public DamInfo getDamInfo() {
        // Returns null rather than a DamInfo; this fragment reads its dam from the host in
        // onResume.
        return null;
    }

    @Override
    public boolean isModify() {
        // True after any mode, parameter or grid file change seen by the grid listener or saved.
        // Nothing in this class sets it back to false.
        return isModify;
    }

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public boolean canEdit() {
        // False once onCreateView found the host read-only; saved checks it before writing
        // anything back.
        return canEdit;
    }
}
