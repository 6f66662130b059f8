/*
 * Lets the user pick a .dtl file, shows its points page by page in a horizontally scrolling list,
 * and returns the checked points as DotPair entries. A pick result resets dtlInfoes and starts a
 * load task; each task reads the next page of up to CONST_LOAD_COUNT points after those already
 * loaded and appends it in onPostExecute. Scrolling to the bottom starts another task until a
 * short page sets loadedAll. Checkbox clicks toggle each point's flag, and the OK button turns the
 * flagged points into DotPairs; dtlInfoes stays null until a file is picked.
 */
package com.meldara.coord.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.meldara.coord.DotPair;
import com.meldara.coord.DtlInfo;
import com.meldara.coord.R;
import com.meldara.coord.view.HVListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class DtlViewActivity extends BaseActivity {

	/**
	 * Page size: each read returns at most this many points.
	 */
	private final static int CONST_LOAD_COUNT = 15;
	/**
	 * dtlInfoes holds the loaded points in file order and is created on the first successful pick.
	 */
	private List<DtlInfo> dtlInfoes, selectd_infos;
	private File dtlFile;
	/**
	 * Set once a read returns less than a full page: the file has no more points to load.
	 */
	private boolean loadedAll;
	private HVListView mainlv;
	private RelativeLayout loadingLayout;
	private RelativeLayout head;
	private DtlAapter adapter;
	public static final int REQUEST_CODE_FILE_SELECT = 1;
	private Button iv_ok, bt_pick;

	public static final String EXTRA_DOT_PAIR = "extra_dot_pair";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dtl_view);

		Toolbar toolbar = findViewById(R.id.toolBar_top);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.activity_dtl_view_title);

		mainlv = (HVListView) findViewById(R.id.main_list);

		head = (RelativeLayout) findViewById(R.id.head);

		adapter = new DtlAapter();
		mainlv.setListHead(head);
		mainlv.setAdapter(adapter);

		mainlv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Reaching the last row triggers a load only when the list already holds at least
				// a full page, the last read was a full page and no read is running.
				if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
					if (dtlInfoes.size() >= CONST_LOAD_COUNT && !loadedAll && loadDtlTask.getStatus() != AsyncTask.Status.RUNNING) // 根据总数判断
					{
						// A finished AsyncTask cannot execute again, so each page gets a new task
						// instance.
						loadDtlTask = newLoadDtlTask();
						loadDtlTask.execute(dtlFile.getAbsolutePath());
					}
				}
			}
		});
		loadingLayout = (RelativeLayout) findViewById(R.id.list_progress);

		iv_ok = (Button) findViewById(R.id.title_ok);
		iv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<DotPair> saved = saved();
				Intent data = new Intent();
				// The cast holds because saved builds an ArrayList, which the Intent stores as a
				// list extra.
				data.putExtra(EXTRA_DOT_PAIR, (ArrayList<DotPair>) saved);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		bt_pick = (Button) findViewById(R.id.selected_file);
		bt_pick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pickDtl();

			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * FileManageActivity gets the extension filter under key_extensions; the chosen paths come
	 * back under key_result in onActivityResult.
	 */
	private void pickDtl() {
		Intent intent = new Intent(this, FileManageActivity.class);
		intent.putExtra("key_extensions", ".dtl");
		startActivityForResult(intent, REQUEST_CODE_FILE_SELECT);
	}

	public class DtlAapter extends BaseAdapter {

		private DtlAapter() {
		}

		@Override
		public int getCount() {
			if (dtlInfoes == null) {
				return 0;
			}
			return dtlInfoes.size();
		}

		@Override
		public Object getItem(int i) {
			if (dtlInfoes == null) {
				return null;
			}
			return dtlInfoes.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Row ids are simply the positions.
			return i;
		}

		/**
		 * 设置滑动联动
		 *
		 * @param view
		 */
		public void alignListview(View view) {
			// Child 1 of the row is scrolled to the header's horizontal offset, so a new or
			// recycled row lines up with columns already scrolled in the header.
			if (DtlViewActivity.this.mainlv != null) {

				View item = ((ViewGroup) view).getChildAt(1);
				int scrollX = DtlViewActivity.this.mainlv.getHeadScrollX();
				if (item.getScrollX() != scrollX) // 判断处理
					item.scrollTo(scrollX, 0);
			}
		}

		/**
		 * The tag names the bound DtlInfo, so this one shared listener flips the flag of whichever
		 * point the checkbox shows between 1 (checked) and 0.
		 */
		View.OnClickListener checkedListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DtlInfo info = (DtlInfo) view.getTag();
				if (info.getFlag() == 1) {
					info.setFlag(0);
				} else {
					info.setFlag(1);
				}
			}
		};

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {

			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.layout_dtl_item, null);
			}
			DtlInfo dtlInfo = dtlInfoes.get(i);
			CheckBox select = (CheckBox) view.findViewById(R.id.selectd);
			// Checked state and tag are reset on every bind because a recycled row still holds
			// those of its previous point.
			select.setChecked(dtlInfo.getFlag() == 1);
			select.setOnClickListener(checkedListener);
			select.setTag(dtlInfo);
			((TextView) view.findViewById(R.id.item1)).setText(dtlInfo.pointName);
			((TextView) view.findViewById(R.id.item2)).setText(dtlInfo.format_B);
			((TextView) view.findViewById(R.id.item3)).setText(dtlInfo.format_L);
			((TextView) view.findViewById(R.id.item4)).setText(String.valueOf(dtlInfo.H));
			((TextView) view.findViewById(R.id.item5)).setText(String.valueOf(dtlInfo.x));
			((TextView) view.findViewById(R.id.item6)).setText(String.valueOf(dtlInfo.y));
			((TextView) view.findViewById(R.id.item7)).setText(String.valueOf(dtlInfo.h));

			/**
			 * 滑动联动
			 */
			alignListview(view);

			return view;
		}
	}

	/**
	 * Starts as a pending task so the status check in onScroll passes; it is replaced before each
	 * execute.
	 */
	private AsyncTask<String, Void, Boolean> loadDtlTask = newLoadDtlTask();

	private AsyncTask<String, Void, Boolean> newLoadDtlTask() {
		return new AsyncTask<String, Void, Boolean>() {
		private List<DtlInfo> loaded;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			loadingLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public Boolean doInBackground(String... params) {
			String str;
			if (TextUtils.isEmpty(str = params[0])) {
				return false;
			}
			List<DtlInfo> list = readDtl(new File(str));
			if (list == null) {
				return false;
			}
			// The list is kept here and appended in onPostExecute, where the adapter is notified.
			loaded = list;
			return true;
		}

		@Override
		public void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			// On failure nothing is appended and loadedAll keeps its value.
			if (aBoolean) {
				dtlInfoes.addAll(loaded);
				// A page shorter than CONST_LOAD_COUNT ends paging: 32 data lines load as 15, 15
				// and 2, and with exactly 30 the third read returns 0 and sets loadedAll.
				loadedAll = loaded.size() < CONST_LOAD_COUNT;
				adapter.notifyDataSetInvalidated();
				loadingLayout.setVisibility(View.GONE);
			}
		}
	};
	}

	/**
	 * Runs on the task's background thread and reads dtlInfoes.size() there. The first line is a
	 * header, and lines with no tab or a leading tab are ignored without counting toward skip. Any
	 * exception, including one from deserialize, discards the whole page and returns null.
	 */
	private List<DtlInfo> readDtl(File dtlFile) {
		List<DtlInfo> infoList = new ArrayList<>();
		// Points already loaded are skipped so the next page follows them.
		int skip = dtlInfoes.size();
		FileReader fileReader = null;
		try {
			fileReader = new FileReader(dtlFile);
			BufferedReader reader = new BufferedReader(fileReader);
			String str = reader.readLine();// 首行
			while ((str = reader.readLine()) != null) { // 读取
				if (str == "" || str.indexOf("\t") <= 0)
					continue;
				if (skip > 0) {
					skip--;
					continue;
				}
				String[] items = str.split("\t");
				DtlInfo dtlInfo = new DtlInfo();
				dtlInfo.deserialize(items);
				infoList.add(dtlInfo);
				// Stopping at a full page leaves the rest for the next scroll-triggered read.
				if (infoList.size() >= CONST_LOAD_COUNT) {
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return infoList;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_FILE_SELECT:
				// Only the first returned path is used.
				String[] paths = data.getStringArrayExtra("key_result");
				if (paths != null && paths.length > 0) {
					if (dtlInfoes == null) {
						dtlInfoes = new ArrayList<>();
						selectd_infos = new ArrayList<>();
					}
					dtlInfoes.clear();
					selectd_infos.clear();
					loadingLayout.setVisibility(View.VISIBLE);// 显示loading
					dtlFile = new File(paths[0]);
					loadedAll = false;
					// cancel(false) lets a running read finish, but a cancelled AsyncTask skips
					// onPostExecute, so a page of the previous file is not appended to the cleared
					// list.
					loadDtlTask.cancel(false);
					loadDtlTask = newLoadDtlTask();
					loadDtlTask.execute(dtlFile.getAbsolutePath());
				}
				break;
			}
		}
	}

	/**
	 * Only points whose flag is 1 are returned: B, L and H become the DotPair's source, x, y and h
	 * its destination, and its flag is set to 1. With nothing loaded the list is empty.
	 */
	public List<DotPair> saved() {
		List<DotPair> dotPairList = new ArrayList<>();

		if (dtlInfoes == null || dtlInfoes.size() == 0) {
			return 	dotPairList;
		}

		for (DtlInfo dtlInfo : dtlInfoes) {
			if (dtlInfo.getFlag() == 1) {
				DotPair dotPair = new DotPair();
				dotPair.srcB = dtlInfo.B;
				dotPair.srcL = dtlInfo.L;
				dotPair.srcH = dtlInfo.H;
				dotPair.dstx = dtlInfo.x;
				dotPair.dsty = dtlInfo.y;
				dotPair.dstz = dtlInfo.h;
				dotPair.flag = 1;
				dotPairList.add(dotPair);
			}
		}
		return dotPairList;
	}

}
