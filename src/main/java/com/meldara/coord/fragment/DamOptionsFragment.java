/*
 * Edits the option settings of the datum held by the host activity's DamInfo. These are four index
 * spinners, a coordinate-system spinner and an encryption checkbox. onCreateView fills the
 * spinners from string-array resources and locks every widget when the host reports it cannot
 * edit. onResume fetches the DamInfo from the host, and init copies the datum's fields into the
 * widgets. onPause calls saved, which writes back each field whose spinner position differs and
 * raises isModify. The host activity must implement IFormSubmit, because onCreateView and onResume
 * both cast it to that type.
 */
package com.meldara.coord.fragment;

import ZHD.Coordlib.struct.ExpandMethod;
import ZHD.Coordlib.struct.ZHDDatumPar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meldara.coord.DamInfo;
import com.meldara.coord.EnumCoordSystemType;
import com.meldara.coord.R;

public class DamOptionsFragment extends Fragment implements IFormSubmit {

    private View mainView;
    private Spinner sp_seven, sp_f, sp_circuit, sp_morph, sp_coord;
    private CheckBox cb_encryption;

    /**
     * Shared with the host activity through onResume; getDamInfo creates an empty one if it is
     * asked before any resume.
     */
    private DamInfo dam;
    private ZHDDatumPar datum;

    private boolean canEdit = true;
    /**
     * Sticky: once saved sees any difference it stays true for the life of the fragment.
     */
    private boolean isModify = false;
    /**
     * Set on resume so a pause before the first resume, when datum is still null, does nothing in
     * saved.
     */
    private boolean hasDataInit = false;

    @Override
    public boolean isNew() {
        return false;
    }

    @Override
    public boolean canEdit() {
        return canEdit;
    }

    @Override
    public DamInfo getDamInfo() {
        if (dam == null) {
            dam = new DamInfo();
        }
        return dam;
    }

    /**
     * Reused for each spinner in onCreateView, so afterwards it holds the coordinate-system
     * adapter.
     */
    ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_dam_options, null);
        String[] strValue = getResources().getStringArray(R.array.dam_options_seven_type);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, strValue);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_seven = mainView.findViewById(R.id.spatial_severn_formula);
        sp_seven.setAdapter(adapter);

        strValue = getResources().getStringArray(R.array.dam_options_formula);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, strValue);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_f = mainView.findViewById(R.id.spatial_eccentricity);
        sp_f.setAdapter(adapter);

        strValue = getResources().getStringArray(R.array.dam_options_circuit_type);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, strValue);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_circuit = mainView.findViewById(R.id.spatial_circuit);
        sp_circuit.setAdapter(adapter);

        strValue = getResources().getStringArray(R.array.dam_options_morph_type);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, strValue);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_morph = mainView.findViewById(R.id.spatial_ellipsoid_morph);
        sp_morph.setAdapter(adapter);

        strValue = getResources().getStringArray(R.array.coord_system_type);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, strValue);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_coord = mainView.findViewById(R.id.spatial_coordinate_system);
        sp_coord.setAdapter(adapter);
        // Starts on position 1, which saved maps to PRJ, until init applies the datum's own type.
        sp_coord.setSelection(1);
        cb_encryption = mainView.findViewById(R.id.spatial_encryption);

        // When the host cannot edit, canEdit false also makes saved return at once, so locked
        // widgets never overwrite the datum.
        if (!((IFormSubmit) getActivity()).canEdit()) {
            sp_seven.setEnabled(false);
            sp_f.setEnabled(false);
            sp_circuit.setEnabled(false);
            sp_morph.setEnabled(false);
            sp_coord.setEnabled(false);
            cb_encryption.setEnabled(false);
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
        hasDataInit = true;
        dam = ((IFormSubmit) getActivity()).getDamInfo();
        // Runs on every resume, so the widgets are reset to the datum's current values each time
        // the page comes back.
        init(dam.getDatumPar());
    }

    public void init(ZHDDatumPar datum) {
        // Reference comparison: the first call with a non-null datum counts as new because
        // this.datum is still null.
        boolean newDatum = this.datum != datum;
        this.datum = datum;
        // A missing datum is replaced by a fresh one stored on dam, and the widgets keep their
        // defaults; the next saved writes those positions into it.
        if (datum == null) {
            this.datum = new ZHDDatumPar();
            dam.setDatumPar(this.datum);
            return;
        }
        // Before onCreateView the spinners are null, so only the datum is recorded.
        if (sp_seven == null) return;
        // The datum's integer fields are used directly as spinner positions, so their values must
        // follow the order of the matching string arrays.
        sp_seven.setSelection(datum.helmertformula);
        sp_f.setSelection(this.datum.e2formula);
        sp_circuit.setSelection(this.datum.processingmode);

        // Maps unknow, expand, translation and morph to positions 0 to 3; saved applies the
        // reverse mapping, so the two must change together.
        switch (this.datum.expandmethod) {
            case unknow:
                sp_morph.setSelection(0);
                break;
            case expand:
                sp_morph.setSelection(1);
                break;
            case translation:
                sp_morph.setSelection(2);
                break;
            case morph:
                sp_morph.setSelection(3);
                break;
            default:
                break;
        }
        // Recomputed from the datum only when a different datum is loaded, so a coordinate system
        // chosen on this page survives a resume.
        if (newDatum)
            dam.setCoordinateSystem(DamInfo.getCoordinateSystem(datum));

        // Position 1 means projected and 0 geographic, the same mapping saved uses.
        if (dam.isPrjCoordSystem())
            sp_coord.setSelection(1);
        else
            sp_coord.setSelection(0);

        // Only the value 1 ticks the box; any other value clears it.
        cb_encryption.setChecked(this.datum.IsEncrypted == 1);
    }

    @Override
    public boolean isModify() {
        return isModify;
    }

    @Override
    public void saved() {
        // Nothing is written while the page is locked, before its view exists, or before the first
        // resume has loaded a datum.
        if (!canEdit || mainView == null || !hasDataInit) return;

        if (datum.helmertformula != sp_seven.getSelectedItemPosition()) {
            datum.helmertformula = sp_seven.getSelectedItemPosition();
            isModify = true;
        }

        if (datum.e2formula != sp_f.getSelectedItemPosition()) {
            datum.e2formula = sp_f.getSelectedItemPosition();
            isModify = true;
        }

        if (datum.processingmode != sp_circuit.getSelectedItemPosition()) {
            datum.processingmode = sp_circuit.getSelectedItemPosition();
            isModify = true;
        }

        // True when the spinner disagrees with the stored method; for example, a datum holding
        // expand with position 3 selected becomes morph.
        if (datum.expandmethod != ExpandMethod.unknow && sp_morph.getSelectedItemPosition() == 0 ||
                datum.expandmethod != ExpandMethod.expand && sp_morph.getSelectedItemPosition() == 1 ||
                datum.expandmethod != ExpandMethod.translation && sp_morph.getSelectedItemPosition() == 2 ||
                datum.expandmethod != ExpandMethod.morph && sp_morph.getSelectedItemPosition() == 3) {
            switch (sp_morph.getSelectedItemPosition()) {
                case 1:
                    datum.expandmethod = ExpandMethod.expand;
                    break;
                case 2:
                    datum.expandmethod = ExpandMethod.translation;
                    break;
                case 3:
                    datum.expandmethod = ExpandMethod.morph;
                    break;
                case 0:
                default:
                    datum.expandmethod = ExpandMethod.unknow;
                    break;
            }
            isModify = true;
        }

        // Applies the spinner only when it contradicts the stored type; if dam is neither
        // projected nor geographic by these checks, the type is left as is.
        if (dam.isPrjCoordSystem() && sp_coord.getSelectedItemPosition() == 0
                || dam.isGeoCoordSystem() && sp_coord.getSelectedItemPosition() == 1) {

            switch (sp_coord.getSelectedItemPosition()) {
                case 1:
                    dam.setCoordinateSystem(EnumCoordSystemType.PRJ);
                    break;
                case 0:
                    dam.setCoordinateSystem(EnumCoordSystemType.GEO);
                    break;
            }

            isModify = true;
        }
    }
}
