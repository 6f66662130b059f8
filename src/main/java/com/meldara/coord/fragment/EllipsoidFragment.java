/*
 * Lets the user pick a source ellipsoid and a local ellipsoid for the datum, each stored as an
 * index into a list loaded from a CSV file. The file's path comes from the fragment arguments.
 * Choosing an entry shows its a and f values in read-only fields. As on the options page, onResume
 * takes the DamInfo from the host activity and init sets both spinners from the stored indices.
 * onPause's saved writes any changed positions back and raises isModify. Its own IFormSubmit
 * answers report the page as not new, not editable and holding no DamInfo.
 */
package com.meldara.coord.fragment;

import ZHD.Coordlib.struct.ZHDDatumPar;
import ZHD.Coordlib.struct.ZHDEllipser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meldara.coord.DamInfo;
import com.meldara.coord.EllipseManager;
import com.meldara.coord.R;
import com.meldara.coord.permission.PermissionUtils;
import com.meldara.coord.view.EditTextHelper;

public class EllipsoidFragment extends Fragment implements IFormSubmit {
    /**
     * Argument key for the CSV path; onCreate reads it only when storage permission is granted,
     * and then the arguments must be set.
     */
    public static final String ELLIPSE_CSV_PATH = "ellipse_csv_path";
    private Spinner sp_type1, sp_type2;
    private EditTextHelper et_a1, et_a2, et_f1, et_f2;
    private boolean canEdit = true;
    private boolean isModify = false;

    DamInfo dam;
    private ZHDDatumPar datum;
    /**
     * Parallel to ellipseNames, so a spinner position indexes this array directly.
     */
    private ZHDEllipser[] ellipse;
    private String[] ellipseNames;

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public boolean canEdit() {
        return false;
    }

    @Override
    public DamInfo getDamInfo() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without storage permission both arrays are empty, and the spinners offer no choices.
        if (PermissionUtils.isGrantedExternalStoragePermission(requireActivity())) {
            String csv_path = getArguments().getString(ELLIPSE_CSV_PATH);
            ellipse = EllipseManager.ellipse.getZhdEllipser(csv_path);
            ellipseNames = new String[ellipse.length];
            for (int i = 0; i < ellipse.length; i++) {
                ellipseNames[i] = ellipse[i].getName();
            }
        } else {
            ellipse = new ZHDEllipser[0];
            ellipseNames = new String[0];
            // With no list loaded the spinner positions mean nothing, so the stored indices are kept.
            canEdit = false;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_dam_ellipsoid, null);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, ellipseNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_type1 = mainView.findViewById(R.id.spatial_sp_type1);
        sp_type1.setAdapter(adapter);
        sp_type1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built from ellipseNames in the same order, so position selects
                // the matching ellipsoid.
                et_a1.setDefaultText(String.valueOf((ellipse[position].getA())));
                et_f1.setDefaultText(String.valueOf((ellipse[position].getF())));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to entry 2, the same as the first spinner's starting choice, which
                // assumes the list holds at least three entries.
                et_a1.setDefaultText(String.valueOf((ellipse[2].getA())));
                et_f1.setDefaultText(String.valueOf((ellipse[2].getF())));
            }
        });

        sp_type2 = mainView.findViewById(R.id.spatial_sp_type2);
        sp_type2.setAdapter(adapter);
        sp_type2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                et_a2.setDefaultText(String.valueOf((ellipse[position].getA())));
                et_f2.setDefaultText(String.valueOf((ellipse[position].getF())));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to entry 0, matching the second spinner's starting choice.
                et_a2.setDefaultText(String.valueOf((ellipse[0].getA())));
                et_f2.setDefaultText(String.valueOf((ellipse[0].getF())));
            }
        });

        // The a and f fields are display only; their text comes solely from the spinner listeners.
        et_a1 = new EditTextHelper((EditText) mainView.findViewById(R.id.dam_a_1));
        et_a1.setInput(EditTextHelper.InputType.doubleNumber);
        et_a1.setEnabled(false);

        et_a2 = new EditTextHelper((EditText) mainView.findViewById(R.id.dam_a_2));
        et_a2.setInput(EditTextHelper.InputType.doubleNumber);
        et_a2.setEnabled(false);

        et_f1 = new EditTextHelper((EditText) mainView.findViewById(R.id.dam_f_1));
        et_f1.setInput(EditTextHelper.InputType.doubleNumber);
        et_f1.setEnabled(false);

        et_f2 = new EditTextHelper((EditText) mainView.findViewById(R.id.dam_f_2));
        et_f2.setInput(EditTextHelper.InputType.doubleNumber);
        et_f2.setEnabled(false);

        // Starting choices, set once the fields they fill exist. init() replaces them with the
        // datum's stored indices on resume.
        sp_type1.setSelection(2);
        sp_type2.setSelection(0);

        // When the host cannot edit, canEdit false also stops saved from writing spinner positions
        // into the datum.
        if (!((IFormSubmit) getActivity()).canEdit()) {
            sp_type1.setEnabled(false);
            sp_type2.setEnabled(false);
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
        dam = ((IFormSubmit) getActivity()).getDamInfo();
        // Runs on every resume, so the spinners are reset to the datum's stored indices.
        init(dam.getDatumPar());
    }

    public void init(ZHDDatumPar datum) {
        this.datum = datum;
        if (datum == null) {
            this.datum = new ZHDDatumPar();
            dam.setDatumPar(this.datum);
            return;
        }
        if (sp_type1 == null) return;
        try {
            // The stored indices become spinner positions; an exception here is ignored, so the
            // second spinner may keep its previous choice.
            sp_type1.setSelection(datum.getSouceEllips());
            sp_type2.setSelection(this.datum.getLocalEllips());
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean isModify() {
        return isModify;
    }

    @Override
    public void saved() {
        // No write while locked or without storage permission, or before a resume has supplied a
        // datum.
        if (!canEdit) return;
        if (datum == null) return;

        // Each index is written only when it differs, so isModify reflects an actual change.
        if (datum.getSouceEllips() != sp_type1.getSelectedItemPosition()) {
            datum.setSouceEllips(sp_type1.getSelectedItemPosition());
            isModify = true;
        }

        if (datum.getLocalEllips() != sp_type2.getSelectedItemPosition()) {
            datum.setLocalEllips(sp_type2.getSelectedItemPosition());
            isModify = true;
        }
    }
}
