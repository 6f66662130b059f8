/*
 * Edits the three grid-file settings of a datum (B, L and second XY grid), each as an enable
 * checkbox plus a spinner that picks from the file names passed in the arguments. onCreate puts
 * the "none" label in front of those names, and onCreateView binds one shared adapter to all three
 * spinners and locks the form when the host activity reports no editing. onResume fetches the
 * host's DamInfo and calls init to load its datum into the widgets. onPause calls saved, which
 * writes widget state back into that same datum object and raises isModify on any real change. The
 * host activity must implement IFormSubmit.
 */
package com.meldara.coord.fragment;

import ZHD.Coordlib.struct.ZHDDatumPar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.meldara.coord.DamInfo;
import com.meldara.coord.R;

/**
 * 平面格网参数
 */
public class PlaneGridFragment extends Fragment implements IFormSubmit {

    /**
     * Argument key for the String array of grid file names offered in all three spinners.
     */
    public static final String GRD_FILES_PATH_TAG = "gridFileNames";


    private View mainView;

    private Spinner sp_b;
    private Spinner sp_l;
    private Spinner sp_ne;


    private CheckBox cb_b;
    private CheckBox cb_l;
    private CheckBox cb_ne;

    // grd文件
    private String[] gridFileNames;
    /**
     * Cleared in onCreateView when the host activity disallows editing; saved then writes nothing.
     */
    private boolean canEdit = true;
    /**
     * Set by saved on the first real change and never cleared, so it reports whether anything
     * changed since the fragment was created.
     */
    private boolean isModify = false;


    private ZHDDatumPar datum;
    private DamInfo dam;
    /**
     * Becomes true in onResume; saved does nothing until a resume has loaded a datum.
     */
    private boolean hasDataInit = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment must be created with
        // arguments holding this key.
        gridFileNames = getArguments().getStringArray(GRD_FILES_PATH_TAG);
        // Builds a list one longer with the none label first; for example arguments
        // {"a.grd","b.grd"} give {none, "a.grd", "b.grd"}, so spinner position i maps to argument
        // file i-1.
        String[] gridNames = new String[gridFileNames.length + 1];
        gridNames[0] = getResources().getString(R.string.activity_dam_edit_none);
        for (int i = 0; i < gridFileNames.length; i++) {
            gridNames[i + 1] = gridFileNames[i];
        }
        gridFileNames = gridNames;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_dam_plane_grid, null);
        // One adapter serves all three spinners, so every spinner shows the same choices at the
        // same indexes, which init and saved rely on.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, gridFileNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_b = mainView.findViewById(R.id.spatial_grid_b);
        sp_b.setAdapter(adapter);

        sp_l = mainView.findViewById(R.id.spatial_grid_l);
        sp_l.setAdapter(adapter);

        sp_ne = mainView.findViewById(R.id.spatial_grid_ne);
        sp_ne.setAdapter(adapter);


        cb_b = mainView.findViewById(R.id.cb_grid_b);
        cb_l = mainView.findViewById(R.id.cb_grid_l);
        cb_ne = mainView.findViewById(R.id.cb_grid_ne);

        // The host activity is cast to IFormSubmit and asked whether editing is allowed.
        if (!((IFormSubmit) getActivity()).canEdit()) {
            cb_b.setEnabled(false);
            cb_l.setEnabled(false);
            cb_ne.setEnabled(false);
            sp_b.setEnabled(false);
            sp_l.setEnabled(false);
            sp_ne.setEnabled(false);


            canEdit = false;
        }

        return mainView;
    }

    @Override
    public void onPause() {
        super.onPause();
        saved();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flagged before init so that saved, called from onPause, works on the datum loaded here.
        hasDataInit = true;
        dam = ((IFormSubmit) getActivity()).getDamInfo();
        init(dam.getDatumPar());
    }

    /**
     * A null datum is replaced by a new one attached to the dam, and the widgets keep their
     * defaults; otherwise, once views exist, each checkbox is checked only when its flag equals 1.
     */
    public void init(ZHDDatumPar datum) {
        this.datum = datum;
        if (datum == null) {
            this.datum = new ZHDDatumPar();
            dam.setDatumPar(this.datum);
        } else {
            if (cb_b == null) return;
            cb_b.setChecked(this.datum.IsEnableBGrid == 1);
            cb_l.setChecked(this.datum.IsEnableLGrid == 1);
            cb_ne.setChecked(this.datum.IsEnable2ndXYGrid == 1);

            // Starts at 1 so the none label is never matched; a stored name absent from the list
            // leaves that spinner where it was.
            for (int i = 1; i < gridFileNames.length; i++) {
                if (gridFileNames[i].equals(this.datum.BGridFile)) {
                    sp_b.setSelection(i);
                }
                if (gridFileNames[i].equals(this.datum.LGridFile)) {
                    sp_l.setSelection(i);
                }
                if (gridFileNames[i].equals(this.datum.XYGridFile2)) {
                    sp_ne.setSelection(i);
                }
            }
        }

    }

    @Override
    public void saved() {
        if (!canEdit) return;
        if (mainView == null || !hasDataInit) {
            return;
        }

        // True whenever the stored flag disagrees with the checkbox, and also for any value other
        // than 0 or 1, so for example a stored 2 becomes 1 or 0 and marks the form modified.
        if ((datum.IsEnableBGrid != 1 && cb_b.isChecked()) || (datum.IsEnableBGrid != 0 && !cb_b.isChecked())) {
            datum.IsEnableBGrid = cb_b.isChecked() ? 1 : 0;
            isModify = true;
        }

        if ((datum.IsEnableLGrid != 1 && cb_l.isChecked()) || (datum.IsEnableLGrid != 0 && !cb_l.isChecked())) {
            datum.IsEnableLGrid = cb_l.isChecked() ? 1 : 0;
            isModify = true;
        }

        if ((datum.IsEnable2ndXYGrid != 1 && cb_ne.isChecked()) || (datum.IsEnable2ndXYGrid != 0 && !cb_ne.isChecked())) {
            datum.IsEnable2ndXYGrid = cb_ne.isChecked() ? 1 : 0;
            isModify = true;
        }


        // With nothing chosen, position 0 stores the "none" label text as the file name, not null.
        // Over an empty stored name, as a new datum has, that is no change.
        String filePath = gridFileNames[sp_b.getSelectedItemPosition()];
        // The stored name is replaced whenever it is null or differs from the selected entry.
        if (datum.BGridFile == null || !datum.BGridFile.equals(filePath)) {
            if (sp_b.getSelectedItemPosition() != 0 || !TextUtils.isEmpty(datum.BGridFile))
                isModify = true;
            datum.BGridFile = filePath;
        }

        filePath = gridFileNames[sp_l.getSelectedItemPosition()];
        if (datum.LGridFile == null || !datum.LGridFile.equals(filePath)) {
            if (sp_l.getSelectedItemPosition() != 0 || !TextUtils.isEmpty(datum.LGridFile))
                isModify = true;
            datum.LGridFile = filePath;
        }

        filePath = gridFileNames[sp_ne.getSelectedItemPosition()];
        if (datum.XYGridFile2 == null || !datum.XYGridFile2.equals(filePath)) {
            if (sp_ne.getSelectedItemPosition() != 0 || !TextUtils.isEmpty(datum.XYGridFile2))
                isModify = true;
            datum.XYGridFile2 = filePath;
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

    @Override
    public boolean isModify() {
        return isModify;
    }

    @Override
    public DamInfo getDamInfo() {
        return null;
    }
}
