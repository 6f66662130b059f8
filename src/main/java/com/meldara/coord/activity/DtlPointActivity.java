/*
 * Shows the points of a tab-separated point file in a list and returns the one the user picks. On
 * the first window focus, a background task reads the file named by EXTRA_FILE_NAME into mPts and
 * then attaches a PtsAdapter to the list. The spinner chooses how each row shows its coordinates,
 * a row click sets the adapter's selection, and the OK view returns the selected point together
 * with the spinner position. mPts is written on the background thread, and the adapter reads it
 * only after onPostExecute has attached the adapter.
 */
package com.meldara.coord.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.meldara.coord.DtlInfo;
import com.meldara.coord.R;
import com.meldara.coord.U;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DtlPointActivity extends BaseActivity {

	/**
	 * Intent keys: the caller passes the file path and an initial spinner position, and the result
	 * carries the chosen point and the spinner position under EXTRA_RESULT_POSITION again.
	 */
	public static final String EXTRA_FILE_NAME = "extra_file_name";
	public static final String EXTRA_RESULT = "extra_result";
	public static final String EXTRA_RESULT_POSITION = "extra_result_position";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dtl_point);

		Toolbar toolbar = findViewById(R.id.toolBar_top);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.activity_dtl_point_title);

		initViewMenu();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The load starts on the first focus gain; once mFile is set, the early return stops later
	 * focus changes from executing loadPointsTask a second time, which a single AsyncTask instance
	 * does not allow.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (mFile != null)
			return;

		if (hasFocus) {
			Bundle bundle = getIntent().getExtras();
			mFile = bundle.getString(EXTRA_FILE_NAME);
			loadPointsTask.execute(mFile);
		}
	}

	/**
	 * mPts stays null until a read creates it and is set back to null when the read fails.
	 */
	private List<DtlInfo> mPts;
	private String mFile;
	private Spinner mTypeSpinner;
	private PtsAdapter mAdpter;

	public class PtsAdapter extends BaseAdapter {

		/**
		 * Position of the clicked row in mPts; -1 means nothing is selected, and getItem and
		 * getItemId return placeholders, so callers use this index through getSelection.
		 */
		int select_index = -1;

		private PtsAdapter() {
		}

		@Override
		public int getCount() {
			if (mPts == null)
				return 0;
			return mPts.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		/**
		 * Returns null when nothing is loaded or the index is out of range, such as the initial
		 * -1, so the OK handler shows its hint instead of finishing.
		 */
		public DtlInfo getSelection() {
			if (mPts == null)
				return null;
			if (select_index < 0 || select_index >= mPts.size())
				return null;
			else
				return mPts.get(select_index);
		}

		@Override
		public View getView(int p, View v, ViewGroup vg) {
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.layout_coord_dtl_point_item, null);
			}

			DtlInfo pt = mPts.get(p);

			TextView nameTv = (TextView) v.findViewById(R.id.textView1);
			TextView tv2 = (TextView) v.findViewById(R.id.textView2);
			TextView tv3 = (TextView) v.findViewById(R.id.textView3);
			TextView tv4 = (TextView) v.findViewById(R.id.textView4);
			nameTv.setText(pt.pointName);

			// Position 0 shows the preformatted B and L strings, 1 converts B and L from radians
			// to degrees (B = π/6 ≈ 0.5236 gives about 30, shown as "30.0"), and 2 shows the plane
			// x, y and h; any other position leaves the recycled row's texts as they were.
			int select = mTypeSpinner.getSelectedItemPosition();
			switch (select) {
			case 0: {
				tv2.setText(pt.format_B);
				tv3.setText(pt.format_L);
				tv4.setText(numFormat().format(pt.H));
			}
				break;
			case 1: {
				tv2.setText(numFormat().format(pt.B * 180 / Math.PI));
				tv3.setText(numFormat().format(pt.L * 180 / Math.PI));
				tv4.setText(numFormat().format(pt.H));
			}
				break;
			case 2: {
				tv2.setText(numFormat().format(pt.x));
				tv3.setText(numFormat().format(pt.y));
				tv4.setText(numFormat().format(pt.h));
			}
				break;
			}
			// The background is set on every bind so a recycled row does not keep the highlight of
			// the row it showed before.
			if (select_index == p) {
				v.setBackgroundResource(R.color.app_selected_color);
			} else {
				v.setBackgroundDrawable(null);
			}
			return v;
		}

		private NumberFormat fmt;

		/**
		 * Built once per adapter: at least one and at most four decimals with a dot separator
		 * whatever the device locale, so 12 shows as "12.0" and 3.14159 as "3.1416".
		 */
		public NumberFormat numFormat() {
			if (fmt == null) {
				fmt = new DecimalFormat("0.0###", new DecimalFormatSymbols(Locale.US));
			}
			return fmt;
		}
	}

	private void initViewMenu() {
		mTypeSpinner = (Spinner) findViewById(R.id.spinner_input_type_src);
		// A new display mode only needs the rows rebound; the null guard covers spinner changes
		// before the load finishes, such as the setSelection at the end of this method.
		mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
				if (mAdpter == null)
					return;
				mAdpter.notifyDataSetInvalidated();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		mainlv = (ListView) findViewById(R.id.main_list);
		mainlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				if (mAdpter == null)
					return;
				// Storing the position and invalidating redraws all rows, so only the clicked one
				// carries the highlight.
				mAdpter.select_index = pos;
				mAdpter.notifyDataSetInvalidated();
			}
		});

		iv_ok = (LinearLayout) findViewById(R.id.image_ok);
		iv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A missing adapter, meaning the load has not succeeded, is handled the same as no
				// selection.
				DtlInfo selection = mAdpter == null ? null : mAdpter.getSelection();
				if (selection == null) {
					Toast.makeText(DtlPointActivity.this,
							getString(R.string.activity_dtl_point_msg_select_item), Toast.LENGTH_SHORT).show();
					return;
				}

				finish(selection, mTypeSpinner.getSelectedItemPosition());
			}
		});
		// Restores the caller's previous display mode, defaulting to 0 (formatted B and L).
		if (getIntent() != null) {
			mTypeSpinner.setSelection(getIntent().getIntExtra(EXTRA_RESULT_POSITION, 0));
		}
	}

	/**
	 * onPreExecute blocks input with a non-cancelable progress dialog, doInBackground fills mPts
	 * through readDtl, and onPostExecute binds the adapter on success or shows a failure toast,
	 * dismissing the dialog in both cases.
	 */
	private AsyncTask<String, Void, Boolean> loadPointsTask = new AsyncTask<String, Void, Boolean>() {

		private ProgressDialog dialog = null;

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(DtlPointActivity.this, 0);
			dialog.setTitle(R.string.msg_box_hint);
			dialog.setMessage(getResources().getString(R.string.activity_dtl_point_msg_reading_point));
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		public Boolean doInBackground(String... params) {

			String fileName;
			if (TextUtils.isEmpty(fileName = params[0])) {
				return false;
			}
			readDtl(new File(fileName));
			// readDtl reports failure only by leaving mPts null, so that value decides the result.
			return mPts != null;
		}

		@Override
		public void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);

			if (aBoolean) {
				mAdpter = new PtsAdapter();
				mainlv.setAdapter(mAdpter);
				mAdpter.notifyDataSetInvalidated();
			} else {
				Toast.makeText(DtlPointActivity.this, R.string.activity_dtl_point_msg_read_failed, Toast.LENGTH_SHORT).show();
			}
			dialog.dismiss();
		}
	};

	/**
	 * The encoding comes from U.getFileEncode, and a null encoding returns without touching mPts.
	 * The first line is read and discarded as a header, then each later line goes through
	 * convertToPoint and the lines it rejects are dropped.
	 */
	private void readDtl(File file) {

		BufferedInputStream bis = null;
		try {
			String encode = U.getFileEncode(file);
			if (encode == null) {
				return;
			}
			bis = new BufferedInputStream(new FileInputStream(file));
			BufferedReader reader = new BufferedReader(new InputStreamReader(bis, encode));

			mPts = new ArrayList<>();
			String line = reader.readLine();
			for (line = reader.readLine(); line != null; line = reader.readLine()) {
				DtlInfo pt = convertToPoint(line);
				if (pt != null)
					mPts.add(pt);
			}
			reader.close();
			bis.close();

		} catch (FileNotFoundException e) {
			// Each read failure clears the partial list so the task reports a failed read rather
			// than showing half a file.
			e.printStackTrace();
			mPts = null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			mPts = null;
		} catch (IOException e) {
			e.printStackTrace();
			mPts = null;
		} finally {
			// A failed read still closes the file.
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Splits on tabs; a line with at most 10 fields is not deserialized and keeps DtlInfo's
	 * initial values, a deserialize exception rejects the line, and a point whose six coordinates
	 * all equal -1 is rejected.
	 */
	private DtlInfo convertToPoint(String line) {
		String[] items = line.split("\t");
		DtlInfo dtlInfo = new DtlInfo();
		if (items.length > 10) {
			try {
				dtlInfo.deserialize(items);
			} catch (Exception ex) {
				return null;
			}
		}
		if (dtlInfo.B == -1 && dtlInfo.L == -1 && dtlInfo.H == -1 && dtlInfo.x == -1 && dtlInfo.y == -1
				&& dtlInfo.h == -1) {
			return null;
		}
		return dtlInfo;
	}

	private ListView mainlv;
	private LinearLayout iv_ok;

	/**
	 * Hands the point and the display mode back to the caller under the EXTRA_RESULT keys with
	 * RESULT_OK.
	 */
	public void finish(DtlInfo point, int which) {
		Intent data = new Intent();
		data.putExtra(EXTRA_RESULT, point);
		data.putExtra(EXTRA_RESULT_POSITION, which);
		setResult(RESULT_OK, data);
		finish();
	}
}
