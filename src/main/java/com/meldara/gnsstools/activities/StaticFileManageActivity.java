/*
 * Lists static survey files and lets the user refresh, format or delete them. The files come from
 * the connected receiver through StaticCollector, or from the .GNS files in the app's static
 * folder when the device type is SYSTEM. Each operation runs as an ErrorLoggingTask: onBGThread
 * does the device or file work, then onUIThread updates the shared adapter and hides the progress
 * bar. A long press enters delete mode, which swaps the format/refresh bar for the download/delete
 * bar. Selected rows are list positions stored as strings in mSelectedIndex. The adapter reads
 * them to highlight rows, and the delete confirmation reads them to pick file names and positions.
 */
package com.meldara.gnsstools.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.StaticCollector;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.FileInfo;
import com.meldara.control.view.HVListAdapter;
import com.meldara.control.view.HVListView;
import com.meldara.gnsstools.R;
import com.meldara.gnsstools.controls.ButtonSimpleLayout;
import com.meldara.gnsstools.controls.DialogUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import unnamed.FileLogger;
import unnamed.FileSizeFormat;
import unnamed.ErrorLoggingTask;
import unnamed.GnssToolsUtils;

public class StaticFileManageActivity extends BaseActivity {
    private static final String TAG = "StaticFileManageActivity";
    private RelativeLayout head;
    private HVListView fileList;
    private LinearLayout layoutFormatRefresh;
    private ButtonSimpleLayout btnFormat;
    private ButtonSimpleLayout btnRefresh;
    private LinearLayout layoutDownloadDelete;
    private ButtonSimpleLayout btnDelete;
    private ButtonSimpleLayout btnDownload;

    /**
     * Dispatches by view id. It is attached to the four buttons in onResume and detached in
     * onPause, so clicks only arrive while the screen is resumed.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_static_file_format) {
                btnFormatOnClick();
            } else if (id == R.id.btn_static_file_refresh) {
                btnRefreshOnClick();
            } else if (id == R.id.btn_static_file_delete) {
                btnDeleteOnClick();
            }
        }
    };

    private FileListAdapter mAdapter;
    /**
     * Changed only through changeDeleteMode. While it is false, taps on rows are ignored and only
     * a long press changes the selection.
     */
    private boolean mIsDeleteMode = false;
    // Selected list positions, kept as strings
    private final ArrayList<String> mSelectedIndex = new ArrayList<>();

    /**
     * Does nothing unless a device is connected and at least one row is selected; the confirmation
     * text includes the selection count.
     */
    private void btnDeleteOnClick() {
        if (!app.checkDeviceConnect()) {
            return;
        }

        if (mSelectedIndex.size() <= 0) {
            return;
        }

        DialogUtil.showWarnDialog(StaticFileManageActivity.this,
                String.format(getString(R.string.layout_static_file_sure_to_delete_select_item), mSelectedIndex.size()), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This listener abandons the deletion: it leaves delete mode, empties the
                        // selection and redraws the rows without their highlight.
                        dialog.dismiss();
                        changeDeleteMode(false);
                        mSelectedIndex.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored positions are turned back into ints and their file names are read
                        // now, while the positions still match the adapter rows. For example, a
                        // selection of ["3","1"] gives indices {3,1} and the names at rows 3 and
                        // 1.
                        int[] indices = new int[mSelectedIndex.size()];
                        int length = mSelectedIndex.size();
                        String[] itemNames = new String[length];
                        for (int i = 0; i < mSelectedIndex.size(); i++) {
                            indices[i] = GnssToolsUtils.parseInt(mSelectedIndex.get(i));
                            itemNames[i] = ((FileInfo) mAdapter.getItem(indices[i])).getName();
                        }
                        
                        // More than 8 items are refused with a toast. The dialog closes, but
                        // delete mode and the selection are kept, so the user can deselect rows
                        // and try again.
                        if (length > 8) {
                            StaticFileManageActivity.this.app.toast(R.string.layout_static_file_delete_alert);
                            dialog.dismiss();
                            return;
                        }

                        // Ascending order lets DeleteFileTask.onUIThread remove rows from the end;
                        // {3,1} becomes {1,3}, while itemNames keeps the selection order.
                        Arrays.sort(indices);

                        dialog.dismiss();
                        showProgressbar(R.string.layout_static_file_deleting);
                        FileLogger.logOperator("static delete");
                        // Names go in as params[0] and sorted indices as params[1]. The cast to
                        // Object makes the String array a single varargs element instead of being
                        // spread into the parameter list.
                        app.async(new DeleteFileTask(), (Object) itemNames, indices);

                        // The selection is cleared before the task finishes, because its positions
                        // stop matching rows once the task removes them.
                        changeDeleteMode(false);
                        mSelectedIndex.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Formatting needs a connected device that supports surveys and a non-empty list. On success,
     * FormatTask empties the adapter.
     */
    private void btnFormatOnClick() {
        if (!app.checkDeviceConnect())
            return;

        if (!DeviceManager.getInstance().isSurveySupported()) {
            app.toast(R.string.app_not_support_device);
            return;
        }

        if (fileList.getCount() <= 0)
            return;

        DialogUtil.showWarnDialog(StaticFileManageActivity.this, R.string.layout_static_file_sure_to_format, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                StaticFileManageActivity.this.showProgressbar(R.string.layout_static_file_formating);
                FileLogger.logOperator("static format");
                StaticFileManageActivity.this.app.sync(new FormatTask());
            }
        });

    }

    /**
     * Cancelling the progress dialog asks StaticCollector to stop listing. RefreshTask then
     * replaces the list with whatever result it receives.
     */
    private void btnRefreshOnClick() {
        if (!app.checkDeviceConnect())
            return;

        if (!DeviceManager.getInstance().isSurveySupported()) {
            app.toast(R.string.app_not_support_device);
            return;
        }

        showCancelableProgressbar(R.string.layout_static_file_loading, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                StaticCollector.getInstance().cancelListing();
            }
        });
        app.sync(new RefreshTask());
    }

    /**
     * Only sets the flag and swaps which button bar is visible; callers clear mSelectedIndex and
     * notify the adapter themselves.
     */
    private void changeDeleteMode(boolean isDeleteMode) {
        mIsDeleteMode = isDeleteMode;

        if (isDeleteMode) {
            layoutDownloadDelete.setVisibility(View.VISIBLE);
            layoutFormatRefresh.setVisibility(View.GONE);
        } else {
            layoutDownloadDelete.setVisibility(View.GONE);
            layoutFormatRefresh.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_static_file_manage;
    }

    @Override
    public void onBackPressed() {
        // In delete mode, back leaves the mode and drops the selection instead of closing the
        // screen.
        if (mIsDeleteMode) {
            changeDeleteMode(false);
            mSelectedIndex.clear();
            mAdapter.notifyDataSetChanged();
        } else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topbar.setTitle("");
        topbar.setLeftTextWithoutIcon(getString(R.string.layout_static_file_manage));

        head = findViewById(R.id.layout_staticfile_head);
        fileList = findViewById(R.id.list_static_file);
        layoutFormatRefresh = findViewById(R.id.layout_format_refresh);
        btnFormat = findViewById(R.id.btn_static_file_format);
        btnRefresh = findViewById(R.id.btn_static_file_refresh);
        layoutDownloadDelete = findViewById(R.id.layout_download_delete);
        btnDelete = findViewById(R.id.btn_static_file_delete);
        btnDownload = findViewById(R.id.btn_static_file_download);

        // The header row given here is the head layout looked up above.
        fileList.setListHead(head);
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles the row's position string. Deselecting the last selected row also
                // leaves delete mode.
                if (mIsDeleteMode) {
                    if (!mSelectedIndex.contains(GnssToolsUtils.intToString(position))) {
                        mSelectedIndex.add(GnssToolsUtils.intToString(position));
                    } else {
                        // Passing a String selects ArrayList.remove(Object), which removes by
                        // equality rather than by index.
                        mSelectedIndex.remove(GnssToolsUtils.intToString(position));
                        if (mSelectedIndex.size() == 0)
                            changeDeleteMode(false);
                    }

                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        fileList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press always enters delete mode and adds the row if it is absent.
                // Returning true consumes the long click.
                changeDeleteMode(true);
                if (!mSelectedIndex.contains(GnssToolsUtils.intToString(position))) {
                    mSelectedIndex.add(GnssToolsUtils.intToString(position));
                    mAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });

        // The adapter starts empty and is filled by RefreshTask through replaceAll. The first load
        // runs only if the device is online at creation.
        mAdapter = new FileListAdapter(new ArrayList<FileInfo>());
        fileList.setAdapter(mAdapter);
        if (DeviceManager.getInstance().isDeviceOnline()) {
            showCancelableProgressbar(R.string.layout_static_file_loading, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    StaticCollector.getInstance().cancelListing();
                }
            });
            app.async(new RefreshTask());
        }
    }

    @Override
    public void onPause() {
        // Detaching the listeners keeps button clicks from starting dialogs or tasks while the
        // screen is paused.
        btnFormat.setOnClickListener(null);
        btnRefresh.setOnClickListener(null);
        btnDelete.setOnClickListener(null);
        btnDownload.setOnClickListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        btnFormat.setOnClickListener(onClickListener);
        btnRefresh.setOnClickListener(onClickListener);
        btnDelete.setOnClickListener(onClickListener);
        btnDownload.setOnClickListener(onClickListener);
    }

    /**
     * Binds each FileInfo to the id, name, size and date columns and colours rows whose position
     * is in mSelectedIndex.
     */
    public class FileListAdapter extends HVListAdapter<FileInfo> {

        public FileListAdapter(List<FileInfo> objects) {
            super(fileList, StaticFileManageActivity.this, R.layout.device_static_file_item, objects);
        }

        @Override
        public View bindItemView(View convertView, int position, int columnIndex, boolean isVisible, FileInfo obj) {

            TextView id = convertView.findViewById(R.id.text_staticfile_id);
            // The shown number is 1-based while selection keys are 0-based, so position 0 displays
            // "1" but is stored as "0".
            id.setText(GnssToolsUtils.intToString(position + 1));
            TextView name = convertView.findViewById(R.id.text_staticfile_name);
            name.setText(obj.getName());
            TextView size = convertView.findViewById(R.id.text_staticfile_size);
            size.setText(FileSizeFormat.format(obj.getSize()));
            TextView date = convertView.findViewById(R.id.text_staticfile_date);
            date.setText(GnssToolsUtils.formatDate("yyyy-MM-dd", obj.getCreateDate()));
            alignListview(convertView);

            if (mSelectedIndex.contains(GnssToolsUtils.intToString(position))) {
                convertView.setBackgroundColor(StaticFileManageActivity.this.getResources().getColor(R.color.app_button_press_backgroud_color));
            } else {
                convertView.setBackgroundColor(StaticFileManageActivity.this.getResources().getColor(R.color.app_background));
            }

            return convertView;
        }

    }

    /**
     * Expects file names in params[0] and ascending adapter positions in params[1].
     */
    public class DeleteFileTask extends ErrorLoggingTask {

        private DeleteFileTask() {
        }

        @Override
        public Object onBGThread(Object... params) {
            String[] names = (String[]) params[0];
            // For a non-SYSTEM device the names go to StaticCollector.sendCommand, and its result
            // decides success. For SYSTEM, each named file is deleted from the static folder if
            // present, and OK is returned once the loop ends.
            if(DeviceManager.getInstance().getDeviceType() != EnumDeviceType.SYSTEM) {
                return StaticCollector.getInstance().sendCommand(names);
            } else {
                for (String name : names) {
                    File file = new File(app.getStaticPath(), name);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                return EnumCommResult.OK;
            }
        }

        @Override
        public void onException(Exception e, Object... params) {
            app.toast(getString(R.string.app_fail_try_again));
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            if ((EnumCommResult) result == EnumCommResult.OK) {
                int[] indices = (int[]) params[1];
                try {
                    // Change notifications stay off while rows are removed one by one, and the
                    // list redraws once after the loop.
                    mAdapter.setNotifyOnChange(false);
                    // Remove from the highest position down so lower positions stay valid
                    for (int i = indices.length - 1; i >= 0; i--) {
                        // With {1,3}, row 3 is removed first, so row 1 is still at position 1 when
                        // its turn comes.
                        mAdapter.remove(indices[i]);
                    }
                } catch (Exception e) {
                    FileLogger.logErrorWithMessage(e, TAG + " -> DeleteFileTask -> onUIThread");
                }
                app.toast(R.string.app_success);
            } else {
                app.toast(R.string.app_fail_try_again);
            }

            // Runs on both outcomes, so notifications are turned back on even after a failed
            // command.
            mAdapter.setNotifyOnChange(true);
            mAdapter.notifyDataSetChanged();
            hideProgressbar();
        }

    }

    /**
     * Erases every listed file, either by sending all current adapter names through sendCommand
     * or, for SYSTEM, by deleting each .GNS file in the static folder.
     */
    public class FormatTask extends ErrorLoggingTask {

        private FormatTask() {
        }

        @Override
        public Object onBGThread(Object... params) {
            if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.SYSTEM) {
                String[] names = new String[mAdapter.getCount()];
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    names[i] = ((FileInfo) mAdapter.getItem(i)).getName();
                }
                return StaticCollector.getInstance().sendCommand(names);
            } else {
                // listFiles returns null when the folder is missing or cannot be read, which
                // leaves nothing to delete and still returns OK.
                File[] files = app.getStaticPath().listFiles();
                if(files != null) {
                    for (File file : files) {
                        if (file.getName().endsWith(".GNS") && file.exists()) {
                            file.delete();
                        }
                    }
                }
                return EnumCommResult.OK;
            }
        }

        @Override
        public void onException(Exception e, Object... params) {
            app.toast(R.string.app_fail_try_again);
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            if ((EnumCommResult) result == EnumCommResult.OK) {
                app.toast(R.string.app_success);
                mAdapter.clear();
            } else {
                app.toast(R.string.app_fail_try_again);
            }

            hideProgressbar();
        }
    }

    /**
     * Builds the file list either from the receiver's listing or from the .GNS files in the static
     * folder.
     */
    public class RefreshTask extends ErrorLoggingTask {

        private RefreshTask() {
        }

        @Override
        public Object onBGThread(Object... params) {
            if (DeviceManager.getInstance().getDeviceType() != EnumDeviceType.SYSTEM)
                return StaticCollector.getInstance().getFileList();
            else {
                File[] files = app.getStaticPath().listFiles(new FileFilter() {

                    @Override
                    public boolean accept(File pathname) {
                        return pathname.getName().endsWith(".GNS");
                    }
                });

                ArrayList<FileInfo> result = new ArrayList<FileInfo>();
                if (files != null) {
                    for (File f : files) {
                        // Each local file becomes a FileInfo with its last-modified time as the
                        // date and its length as the size.
                        FileInfo info = new FileInfo(f.getName(), new Date(f.lastModified()), (int) f.length());
                        result.add(info);
                    }
                }
                return result;
            }
        }

        @Override
        public void onException(Exception e, Object... params) {
            // A failure only hides the progress bar, leaving the previous list in place.
            hideProgressbar();
        }

        @Override
        public void onUIThread(Object result, Object... params) {
            // A null result keeps the current rows; otherwise the adapter's contents are replaced
            // wholesale.
            if (result != null) {
                ArrayList<FileInfo> fileList = (ArrayList<FileInfo>) result;
                mAdapter.replaceAll(fileList);
            }

            hideProgressbar();
        }

    }


}
