/*
 * Lets the user view and edit the height-fitting settings of a datum parameter object that the
 * hosting activity owns. onCreate reads the string arrays and the grid file names from the
 * arguments and puts a "none" label in front of the file names. onCreateView inflates the layout
 * and all three stubs and wires the two spinners. onResume fetches the DamInfo from the activity
 * and calls init to fill the widgets. onPause calls saved, which writes the widget values back
 * into that same datum object and records in isModify whether anything differed. The mode
 * spinner's position (0–4) picks the ViewFlipper child to show, and it also decides whether the
 * shared sp_grid spinner lists fitting types or grid files.
 */
package com.meldara.coord.fragment;

import ZHD.Coordlib.struct.DatumReader;
import ZHD.Coordlib.struct.ZHDDatumPar;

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
 * Implements IFormSubmit so the host activity can ask whether anything was edited, whether editing
 * is allowed, and can trigger saved().
 */
public class ElevationFittingFragment extends Fragment implements IFormSubmit{

	// 参数传递所用的键
	public static final String GRD_FILES_PATH_TAG = "gridFileNames";
	/**
	 * Argument keys. The first holds a String array of grid file names. The second holds the
	 * directory path that DatumReader uses to read a grid header.
	 */
	public static final String GEODATA_PATH_TAG = "geodatadirpath";

	/**
	 * Children 0–3 of the flipper belong to height modes 1–4. Mode 0 hides the flipper instead of
	 * choosing a child.
	 */
	private ViewFlipper flipper;
	private ViewStub stub1, stub2, stub3;
	private EditTextHelper et_constant, et_nincline, et_eincline, et_np,
			et_ep, et_name, et_nmin, et_nmax, et_emin, et_emax, et_width,
			et_height, et_line, et_row, et_a, et_b, et_c, et_d, et_e, et_f,
			et_x0, et_y0, et_free_constant, et_free_nincline,
			et_free_eincline, et_free_lat, et_free_lon;
	private View view1, view2, view3, mainView;
	private Spinner sp_mode,sp_grid;
	/**
	 * After onCreate, gridNames1[0] is the "none" label and the real file names start at index 1.
	 * Spinner positions can therefore index this array directly.
	 */
	private String[] modes, paramModes, gridNames1;
	private ArrayAdapter<String> gridAdapter1;
	private String GeoPath;
	private Button bt_compute;

	/**
	 * Comes from the activity's DamInfo in onResume. saved() writes into it directly, so the
	 * activity sees the edits without any copy being made.
	 */
	private ZHDDatumPar datum;
	private DamInfo dam;
	/**
	 * Cleared in onCreateView when the activity reports that editing is not allowed. saved() then
	 * returns without writing anything.
	 */
	private boolean canEdit = true;
	/**
	 * Set to true by saved() and by the grid listener whenever a value differs. Nothing in this
	 * class sets it back to false.
	 */
	private boolean isModify = false;

	private boolean paramOrGrid = true;
	/**
	 * Set in onResume. Until then saved() does nothing, so a pause before the first resume cannot
	 * write into a datum that was never loaded.
	 */
	private boolean hasDataInit = false;

	/**
	 * Fills the widgets from the datum according to its height model. A null datum is replaced by
	 * a new empty one, which is attached to the dam, and the method returns without filling
	 * anything. A null sp_mode means the view does not exist yet, so there is nothing to fill.
	 */
	public void init(ZHDDatumPar datum) {
		// 高程拟合
		this.datum = datum;
		if (this.datum == null) {
			this.datum = new ZHDDatumPar();
			dam.setDatumPar(this.datum);
			return;
		}

		if(sp_mode == null){
			return;
		}

		// 高程模型
		sp_mode.setSelection(this.datum.getHeightModel());
		switch (this.datum.getHeightModel()) {
		case 0:
			flipper.setVisibility(View.INVISIBLE);
			mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
			break;
		case 1:
			mainView.findViewById(R.id.spatial_grid).setVisibility(View.VISIBLE);
			flipper.setVisibility(View.VISIBLE);
			flipper.setDisplayedChild(0);

			// In mode 1, sp_grid is reused to list the parameter-fitting types, and paramListener
			// shows or hides the coefficient rows.
			sp_grid.setAdapter(paramAdapter);
			sp_grid.setOnItemSelectedListener(paramListener);
			sp_grid.setEnabled(true);

			// 参数拟合
			et_a.setDefaultText(String.valueOf(this.datum.HPs.getA()));
			et_b.setDefaultText(String.valueOf(this.datum.HPs.getB()));
			et_c.setDefaultText(String.valueOf(this.datum.HPs.getC()));
			et_d.setDefaultText(String.valueOf(this.datum.HPs.getD()));
			et_e.setDefaultText(String.valueOf(this.datum.HPs.getE()));
			et_f.setDefaultText(String.valueOf(this.datum.HPs.getF()));
			et_x0.setDefaultText(String.valueOf(this.datum.HPs.getX0()));
			et_y0.setDefaultText(String.valueOf(this.datum.HPs.getY0()));

			//参数选型
			sp_grid.setSelection(this.datum.getHFixModel());
			break;
		case 2:
			mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
			flipper.setVisibility(View.VISIBLE);
			flipper.setDisplayedChild(1);

			// 三参数
			et_constant.setDefaultText(String.valueOf(this.datum.THPs.getH0()));
			et_nincline.setDefaultText(String.valueOf(this.datum.THPs.getKb()));
			et_eincline.setDefaultText(String.valueOf(this.datum.THPs.getKl()));
			et_np.setDefaultText(String.valueOf(this.datum.THPs.getN0()));
			et_ep.setDefaultText(String.valueOf(this.datum.THPs.getE0()));
			break;
		case 3:
			mainView.findViewById(R.id.spatial_grid).setVisibility(View.VISIBLE);
			flipper.setVisibility(View.VISIBLE);
			flipper.setDisplayedChild(2);

			sp_grid.setAdapter(gridAdapter1);
			// 网格在数组的index
			if (gridNames1.length == 1) {
				sp_grid.setEnabled(false);
			}else{
				sp_grid.setEnabled(true);
			}
			sp_grid.setOnItemSelectedListener(gridFileItemSelectListener);
			// The loop starts at 1 to skip the "none" label. If no name matches the stored file,
			// the selection is left unchanged.
			for (int i = 1; i < gridNames1.length; i++) {
				if (gridNames1[i].equals(this.datum.getHGridFile())) {
					sp_grid.setSelection(i);
					break;
				}
			}
			break;
		case 4:
			mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
			flipper.setVisibility(View.VISIBLE);
			flipper.setDisplayedChild(3);

			// 自由设置
			et_free_constant.setDefaultText(String.valueOf(this.datum.FHPs
					.getH0()));
			et_free_nincline.setDefaultText(String.valueOf(this.datum.FHPs
					.getKb()));
			et_free_eincline.setDefaultText(String.valueOf(this.datum.FHPs
					.getKl()));
			et_free_lat.setDefaultText(String.valueOf(this.datum.FHPs.getB0()));
			et_free_lon.setDefaultText(String.valueOf(this.datum.FHPs.getL0()));

			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		modes = getResources().getStringArray(R.array.dam_elevation_fitting_type);
		paramModes = getResources().getStringArray(R.array.dam_param_fitting_type);
		// The arguments must contain the grid name array. A missing array makes the length read
		// below fail.
		gridNames1 = getArguments().getStringArray(GRD_FILES_PATH_TAG);

		// For example, the names ["a.grd","b.grd"] become [none label, "a.grd", "b.grd"], which is
		// one slot longer.
		String[] temp = new String[gridNames1.length + 1];

		String temp1 = getResources().getString(R.string.activity_dam_edit_none);
		temp[0] = temp1;
		for (int i = 0; i < gridNames1.length; i++) {
			temp[i + 1] = gridNames1[i];
		}
		gridNames1= temp;
		GeoPath = getArguments().getString(GEODATA_PATH_TAG);
	}

	/**
	 * Inflates the three-parameter page. Lookups go through mainView because the inflated layout
	 * replaces the stub inside that hierarchy. This requires mainView to be inflated first.
	 */
	private void initStub1(){
		view1 =stub1.inflate();

		et_constant = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_constant));
		et_constant.setInput(EditTextHelper.InputType.doubleNumber);

		et_nincline = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_n_incline));
		et_nincline.setInput(EditTextHelper.InputType.doubleNumber);

		et_eincline = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_e_incline));
		et_eincline.setInput(EditTextHelper.InputType.doubleNumber);

		et_np = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_n_p));
		et_np.setInput(EditTextHelper.InputType.doubleNumber);

		et_ep = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_e_p));
		et_ep.setInput(EditTextHelper.InputType.doubleNumber);
	}

	/**
	 * The grid page only displays values. Every field is disabled, and gridFileItemSelectListener
	 * fills them from the grid header.
	 */
	private void initStub2(){
		view2 = stub2.inflate();

		et_name = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_name));
		et_name.setInput(EditTextHelper.InputType.text);
		// 控件不可输入
		et_name.setEnabled(false);

		et_nmin = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_nmin));
		et_nmin.setInput(EditTextHelper.InputType.doubleNumber);
		et_nmin.setEnabled(false);

		et_nmax = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_nmax));
		et_nmax.setInput(EditTextHelper.InputType.doubleNumber);
		et_nmax.setEnabled(false);

		et_emin = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_emin));
		et_emin.setInput(EditTextHelper.InputType.doubleNumber);
		et_emin.setEnabled(false);

		et_emax = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_emax));
		et_emax.setInput(EditTextHelper.InputType.doubleNumber);
		et_emax.setEnabled(false);

		et_width = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_grid_width));
		et_width.setInput(EditTextHelper.InputType.doubleNumber);
		et_width.setEnabled(false);

		et_height = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_grid_height));
		et_height.setInput(EditTextHelper.InputType.doubleNumber);
		et_height.setEnabled(false);

		et_line = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_grid_line));
		et_line.setInput(EditTextHelper.InputType.doubleNumber);
		et_line.setEnabled(false);

		et_row = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_grid_row));
		et_row.setInput(EditTextHelper.InputType.doubleNumber);
		et_row.setEnabled(false);
	}

	/**
	 * Free-setting page. The latitude and longitude fields use their own input types, and saved()
	 * reads them back with getlatitude and getlongitude.
	 */
	private void initStub3(){
		view3 =stub3.inflate();

		et_free_constant = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_free_constant));
		et_free_constant.setInput(EditTextHelper.InputType.doubleNumber);

		et_free_nincline = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_free_n_incline));
		et_free_nincline.setInput(EditTextHelper.InputType.doubleNumber);

		et_free_eincline = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_free_e_incline));
		et_free_eincline.setInput(EditTextHelper.InputType.doubleNumber);

		et_free_lat = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_free_p_lat));
		et_free_lat.setInput(EditTextHelper.InputType.latitude);

		et_free_lon = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_free_p_lon));
		et_free_lon.setInput(EditTextHelper.InputType.longitude);
		// Pre-fills the longitude with "0". init replaces it with the stored value when the height
		// model is 4.
		et_free_lon.setDefaultText("0");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent. The fragment returns this view itself from onCreateView.
		mainView = inflater.inflate(R.layout.fragment_dam_height_fitting, null);

		// 参数初始化
		// 参数拟合
		et_a = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_fitting_A));
		et_a.setInput(EditTextHelper.InputType.doubleNumber);
		et_b = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_fitting_B));
		et_b.setInput(EditTextHelper.InputType.doubleNumber);
		et_c = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_fitting_C));
		et_c.setInput(EditTextHelper.InputType.doubleNumber);
		et_d = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_fitting_D));
		et_d.setInput(EditTextHelper.InputType.doubleNumber);
		et_e = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_fitting_E));
		et_e.setInput(EditTextHelper.InputType.doubleNumber);
		et_f = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_fitting_F));
		et_f.setInput(EditTextHelper.InputType.doubleNumber);
		et_x0 = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_fitting_X0));
		et_x0.setInput(EditTextHelper.InputType.doubleNumber);
		et_y0 = new EditTextHelper((EditText) mainView
				.findViewById(R.id.spatial_fitting_Y0));
		et_y0.setInput(EditTextHelper.InputType.doubleNumber);

		//ViewFlipper切换
		flipper = (ViewFlipper) mainView.findViewById(R.id.view_flipper);

		//赋值
		stub1 = (ViewStub)mainView.findViewById(R.id.view_stub1);
		view1 = null;
		stub2 = (ViewStub)mainView.findViewById(R.id.view_stub2);
		view2 = null;
		stub3 = (ViewStub)mainView.findViewById(R.id.view_stub3);
		view3 = null;

		//inflate
		initStub1();
		initStub2();
		initStub3();

		//高程拟合模型
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, modes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_mode = (Spinner) mainView.findViewById(R.id.spatial_sp_four);
		sp_mode.setAdapter(adapter);
		// Runs when the user changes the height model. It repeats init's per-mode filling from the
		// current datum, so switching modes shows that mode's stored values rather than what was
		// typed earlier.
		sp_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					flipper.setVisibility(View.INVISIBLE);
					mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
					break;
				case 1:
					mainView.findViewById(R.id.spatial_grid).setVisibility(View.VISIBLE);
					flipper.setVisibility(View.VISIBLE);
					flipper.setDisplayedChild(0);

					// This is the same adapter swap that init performs: mode 1 turns sp_grid into
					// the fitting-type selector.
					sp_grid.setAdapter(paramAdapter);
					sp_grid.setOnItemSelectedListener(paramListener);
					sp_grid.setEnabled(true);

					// 参数拟合
					et_a.setDefaultText(String.valueOf(datum.HPs.getA()));
					et_b.setDefaultText(String.valueOf(datum.HPs.getB()));
					et_c.setDefaultText(String.valueOf(datum.HPs.getC()));
					et_d.setDefaultText(String.valueOf(datum.HPs.getD()));
					et_e.setDefaultText(String.valueOf(datum.HPs.getE()));
					et_f.setDefaultText(String.valueOf(datum.HPs.getF()));
					et_x0.setDefaultText(String.valueOf(datum.HPs.getX0()));
					et_y0.setDefaultText(String.valueOf(datum.HPs.getY0()));

					//参数选型
					sp_grid.setSelection(datum.getHFixModel());
					break;
				case 2:
					mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
					flipper.setVisibility(View.VISIBLE);
					flipper.setDisplayedChild(1);

					// 三参数
					et_constant.setDefaultText(String.valueOf(datum.THPs.getH0()));
					et_nincline.setDefaultText(String.valueOf(datum.THPs.getKb()));
					et_eincline.setDefaultText(String.valueOf(datum.THPs.getKl()));
					et_np.setDefaultText(String.valueOf(datum.THPs.getN0()));
					et_ep.setDefaultText(String.valueOf(datum.THPs.getE0()));
					break;
				case 3:
					mainView.findViewById(R.id.spatial_grid).setVisibility(View.VISIBLE);
					flipper.setVisibility(View.VISIBLE);
					flipper.setDisplayedChild(2);

					// In mode 3, sp_grid switches back to the grid file list. Its listener loads
					// the header of the selected file.
					sp_grid.setAdapter(gridAdapter1);
					// 网格在数组的index
					if (gridNames1.length == 1) {
						sp_grid.setEnabled(false);
					}else{
						sp_grid.setEnabled(true);
					}
					sp_grid.setOnItemSelectedListener(gridFileItemSelectListener);
					for (int i = 1; i < gridNames1.length; i++) {
						if (gridNames1[i].equals(datum.getHGridFile())) {
							sp_grid.setSelection(i);
							break;
						}
					}
					break;
				case 4:
					mainView.findViewById(R.id.spatial_grid).setVisibility(View.GONE);
					flipper.setVisibility(View.VISIBLE);
					flipper.setDisplayedChild(3);

					// 自由设置
					et_free_constant.setDefaultText(String.valueOf(datum.FHPs.getH0()));
					et_free_nincline.setDefaultText(String.valueOf(datum.FHPs.getKb()));
					et_free_eincline.setDefaultText(String.valueOf(datum.FHPs.getKl()));
					et_free_lat.setDefaultText(String.valueOf(datum.FHPs.getB0()));
					et_free_lon.setDefaultText(String.valueOf(datum.FHPs.getL0()));

					break;
				default:
					break;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> view) {

			}
		});

		// Both sp_grid adapters are built here, before onResume runs init or the mode listener
		// needs them.
		paramAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, paramModes);
		paramAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Built over the prefixed array, so position 0 is "none" and position i matches
		// gridNames1[i].
		gridAdapter1 = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, gridNames1);
		gridAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 网格文件
		sp_grid = (Spinner) mainView.findViewById(R.id.spatial_sp_grid);

		bt_compute = (Button)mainView.findViewById(R.id.param_compute);

		// Asks the activity to compute the parameters. It passes 1, the shared datum and the
		// current sp_grid position, and does nothing if the host is not a DamEditActivity.
		bt_compute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(getActivity() instanceof DamEditActivity)
					((DamEditActivity)getActivity()).paramCompute(1,datum,sp_grid.getSelectedItemPosition());
			}
		});
		//判断是否可编辑
		if(!((IFormSubmit)getActivity()).canEdit()){
			sp_mode.setEnabled(false);
			sp_grid.setEnabled(false);
			bt_compute.setEnabled(false);
			flipper.setEnabled(false);
			canEdit = false;
		}
		return mainView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Writes the edits back into the datum each time the fragment pauses, so the activity has
		// them before it leaves or saves.
		saved();
	}

	@Override
	public void onResume() {
		super.onResume();
		hasDataInit = true;
		// The DamInfo is fetched again on every resume, so init and saved() always work on the
		// activity's current datum object.
		dam = ((IFormSubmit)getActivity()).getDamInfo();
		init(dam.getDatumPar());
	}

	@Override
	public void saved() {
		if(!canEdit)
			return;
		if(mainView == null)
			return;
		if(hasDataInit != true)
			return;

		// The chosen mode is always stored. Mode 0 has no case below, so only the mode changes.
		if(datum.getHeightModel() != sp_mode.getSelectedItemPosition()){
			datum.setHeightModel(sp_mode.getSelectedItemPosition());
			isModify = true;
		}
		switch ( datum.getHeightModel()) {
		case 3:
			// 网格
			if (sp_grid.getSelectedItemPosition() == 0) {
				if(datum.getHGridFile() != null && datum.getHGridFile().length() != 0){
					isModify = true;
					datum.setHGridFile("");
				}
			}else{
				// The spinner position indexes the same prefixed array that backs gridAdapter1, so
				// it yields the file name directly.
				String temp2 = gridNames1[sp_grid.getSelectedItemPosition()];
				if(datum.getHGridFile() == null || !datum.getHGridFile().equals(temp2)){
					isModify = true;
					datum.setHGridFile(temp2);
				}
			}
			break;

		case 2:
			// 三参数
			if(datum.THPs.getH0() != et_constant.getDoubleValue() ||
					datum.THPs.getKb() != et_nincline.getDoubleValue() ||
							datum.THPs.getKl() != et_eincline.getDoubleValue() ||
									datum.THPs.getN0() != et_np.getDoubleValue() ||
											datum.THPs.getE0() != et_ep.getDoubleValue())
				isModify = true;
			// The values are written even when nothing differed. This is harmless because they
			// equal the stored values in that case.
			datum.THPs.setH0(et_constant.getDoubleValue());
			datum.THPs.setKb(et_nincline.getDoubleValue());
			datum.THPs.setKl(et_eincline.getDoubleValue());
			datum.THPs.setN0(et_np.getDoubleValue());
			datum.THPs.setE0(et_ep.getDoubleValue());
			break;

		case 4:
			// 自由设置
			if(datum.FHPs.getH0() != et_free_constant.getDoubleValue() ||
					datum.FHPs.getKb() != et_free_nincline.getDoubleValue() ||
							datum.FHPs.getKl()  != et_free_eincline.getDoubleValue() ||
									datum.FHPs.getB0()  != et_free_lat.getlatitude() ||
											datum.FHPs.getL0() != et_free_lon.getlongitude())
				isModify = true;
			datum.FHPs.setH0(et_free_constant.getDoubleValue());
			datum.FHPs.setKb(et_free_nincline.getDoubleValue());
			datum.FHPs.setKl(et_free_eincline.getDoubleValue());
			datum.FHPs.setB0(et_free_lat.getlatitude());
			datum.FHPs.setL0(et_free_lon.getlongitude());
			break;
		// The fitting type (the sp_grid position) and all eight coefficients are checked together.
		// A change in any one of them sets isModify.
		case 1:
			// 参数选型和参数判断分别来
			if(datum.getHFixModel() != sp_grid.getSelectedItemPosition() ||
					datum.HPs.getA() != et_a.getDoubleValue() ||
							datum.HPs.getB() != et_b.getDoubleValue() ||
									datum.HPs.getC() != et_c.getDoubleValue() ||
											datum.HPs.getD() != et_d.getDoubleValue() ||
													datum.HPs.getE() != et_e.getDoubleValue() ||
															datum.HPs.getF() != et_f.getDoubleValue() ||
																	datum.HPs.getX0() != et_x0.getDoubleValue() ||
																			datum.HPs.getY0() != et_y0.getDoubleValue() )
				isModify = true;
			// In mode 1, sp_grid holds paramAdapter, so this position is the fitting type that
			// init later restores with setSelection.
			datum.setHFixModel(sp_grid.getSelectedItemPosition());
			// 参数拟合
			datum.HPs.setA(et_a.getDoubleValue());
			datum.HPs.setB(et_b.getDoubleValue());
			datum.HPs.setC(et_c.getDoubleValue());
			datum.HPs.setD(et_d.getDoubleValue());
			datum.HPs.setE(et_e.getDoubleValue());
			datum.HPs.setF(et_f.getDoubleValue());
			datum.HPs.setX0(et_x0.getDoubleValue());
			datum.HPs.setY0(et_y0.getDoubleValue());

			break;
		}
	}

	@Override
	public boolean isModify() {
		return isModify;
	}

	@Override
	public boolean isNew() {
		// Always false: this fragment only edits an existing datum.
		return false;
	}

	@Override
	public boolean canEdit() {
		return canEdit;
	}

	private ArrayAdapter<String> paramAdapter;
	/**
	 * Runs when a grid file is chosen in mode 3. It stores the name in the datum at once, has
	 * DatumReader fill the header through a ValueHolder wrapping the datum, and then shows the
	 * bounds, spacing and counts read from datum.pHFixGrid.
	 */
	private AdapterView.OnItemSelectedListener gridFileItemSelectListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			//判断是否为选择“无”
			if(position < 1){
				if(!TextUtils.isEmpty(datum.getHGridFile()))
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
				return;
			}

			String temp = gridNames1[position];
			// The name is stored here rather than waiting for saved(), so that the header read
			// below uses the newly chosen file.
			if(TextUtils.isEmpty(datum.getHGridFile()) || !datum.getHGridFile().equals(temp))
				isModify = true;
			datum.setHGridFile(temp);
			ValueHolder<ZHDDatumPar> holder = new ValueHolder<>(datum);
			// GeoPath comes from the arguments. The fields below read datum.pHFixGrid after this
			// call.
			DatumReader.GetHGridHead(GeoPath,holder);
			et_name.setDefaultText(CoordSystemManager.getGridModelName(getActivity(), datum.pHFixGrid));
			et_nmin.setDefaultText(U.replaceSymbol(String.format("%.1f",datum.pHFixGrid.getGLAMN())));
			et_nmax.setDefaultText(U.replaceSymbol(String.format("%.1f",datum.pHFixGrid.getGLAMX())));
			et_emin.setDefaultText(U.replaceSymbol(String.format("%.1f",datum.pHFixGrid.getGLOMN())));
			et_emax.setDefaultText(U.replaceSymbol(String.format("%.1f",datum.pHFixGrid.getGLOMX())));
			// The spacing is multiplied by 60 and shown with one decimal. For example, 0.025 × 60
			// = 1.5, which displays as "1.5". String.format uses the default locale, so its
			// decimal separator can vary.
			et_width.setDefaultText(U.replaceSymbol(String.format("%.1f",datum.pHFixGrid.getDLA() * 60.0)));
			et_height.setDefaultText(U.replaceSymbol(String.format("%.1f",datum.pHFixGrid.getDLO() * 60.0)));
			et_row.setDefaultText(U.replaceSymbol(String.valueOf(datum.pHFixGrid.getNLA())));
			et_line.setDefaultText(U.replaceSymbol(String.valueOf(datum.pHFixGrid.getNLO())));
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Shows only the coefficient rows used by the chosen fitting type. Position 0 shows none, 1
	 * shows A only, 2 shows A, B, C, X0 and Y0, and 3 shows all eight.
	 */
	private AdapterView.OnItemSelectedListener paramListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			// paramOrGrid is only ever true in this class, so the switch below always runs.
			if(!paramOrGrid)
				return;
			switch (position){
			case 0:
				//无
				mainView.findViewById(R.id.param_fitting_A).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_B).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_C).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_D).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_E).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_F).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_X0).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_Y0).setVisibility(View.GONE);
				break;
			case 1:
				mainView.findViewById(R.id.param_fitting_A).setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.param_fitting_B).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_C).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_D).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_E).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_F).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_X0).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_Y0).setVisibility(View.GONE);
				break;
			case 2:
				mainView.findViewById(R.id.param_fitting_A).setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.param_fitting_B).setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.param_fitting_C).setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.param_fitting_D).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_E).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_F).setVisibility(View.GONE);
				mainView.findViewById(R.id.param_fitting_X0).setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.param_fitting_Y0).setVisibility(View.VISIBLE);
				break;
			case 3:
				mainView.findViewById(R.id.param_fitting_A).setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.param_fitting_B).setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.param_fitting_C).setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.param_fitting_D).setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.param_fitting_E).setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.param_fitting_F).setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.param_fitting_X0).setVisibility(View.VISIBLE);
				mainView.findViewById(R.id.param_fitting_Y0).setVisibility(View.VISIBLE);
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	@Override
	public DamInfo getDamInfo() {
		// Returns null. This fragment gets its DamInfo from the activity instead of supplying one.
		return null;
	}
}
