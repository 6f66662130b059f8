/*
 * Lets the user browse external storage and either pick one or several files, or choose a folder
 * and name under which to create or save a file. The outcome goes back to the caller as a String
 * array of absolute paths under KEY_RESULT. The caller sets the mode, start folder, pipe-separated
 * extension filter, source file, suggested name and bitmap through intent extras, which onCreate
 * reads. setFileDir fills the shared files list, which FileAdapter renders and the click listener
 * reads by position. Row 0 is the root, row 1 is the current folder used as the step-up row, and
 * later rows are writable entries, while curFile, select_index and selectedFiles carry navigation
 * and selection state between clicks, buttons and filePicked.
 */
package com.meldara.coord.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.meldara.coord.R;
import com.meldara.coord.U;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The outcome is delivered only through setResult followed by finish, so callers start this screen
 * for a result.
 */
public class FileManageActivity extends BaseActivity {

    /**
     * KEY_RESULT carries the String[] of absolute paths back to the caller; the other keys are
     * intent extras read once in onCreate.
     */
    public static final String KEY_RESULT = "key_result";
    public static final String KEY_MODE = "key_mode";
    public static final String KEY_EXTENSIONS = "key_extensions";
    public static final String KEY_PARENT_FILE = "key_parent_file";
    public static final String KEY_SRC_FILE = "key_src_file";
    public static final String KEY_SAVE_NAME = "key_save_name";
    public static final String KEY_BMP_PHOTO = "key_bmp_photo";

    /**
     * Values for KEY_MODE; onCreate falls back to SINGLE_SELECT when the extra is missing. The
     * mode decides which buttons are visible and whether plain files are listed.
     */
    public static final int SINGLE_SELECT = 0;
    public static final int MULTIPLE_SELECT = 1;
    public static final int NEW_FILE = 2;
    public static final int SAVE_AS_IMAGE = 3;

    public static final int SAVE_AS_VIDEO = 4;
    public static final int SAVE_AS_EXCEL =5 ;

    /**
     * Regex for String.split, so ".txt|.xls" yields {".txt", ".xls"}; the pipe is escaped because
     * a bare | means alternation.
     */
    private static  final String split="\\|";

    private int mode;
    private long firstTime = -1;
    private ListView lv_main;
    private FileAdapter adapter;

    /**
     * Multi-select state keyed by list position; it is allocated only in MULTIPLE_SELECT mode, so
     * any use outside that mode must null-check it.
     */
    private HashMap<Integer,File> selectedFiles;
    /**
     * Folder being browsed; in SINGLE_SELECT it is replaced by the tapped file, which is what
     * filePicked returns.
     */
    private File curFile;

    /**
     * Backing list for the adapter: index 0 is the root, index 1 the current folder, then the
     * listed entries.
     */
    private List<File> files = new ArrayList<>();
    private File rootFile;
    /**
     * Highlighted row in single mode, -1 for none; it is reset after each folder change.
     */
    private int select_index=-1;

    private Button btn_ok;
    private Button btn_cancel;

    /**
     * Suffixes including the dot; they must be lowercase to match, and null accepts every file.
     */
    private String [] extensions;

    private EditText edit_new_name;
    private Button btn_new_name;
    private String newFileName;
    private File srcFile;
    private String saveName;
    private Bitmap bmpPhoto;



    /**
     * One path in single mode, one per selected entry in multi mode, and null for any other mode.
     * Multi-mode paths follow the HashMap's iteration order, not list order.
     */
    private String[] filePicked() {
        if (mode == SINGLE_SELECT) {
            return new String[]{curFile.getAbsolutePath()};
        } else {
            if (mode == MULTIPLE_SELECT) {
                if (selectedFiles != null) {
                    String[] ret = new String[selectedFiles.size()];
                    int i = 0;
                    for (int key : selectedFiles.keySet()) {
                        File f = selectedFiles.get(key);
                        ret[i++] = f.getAbsolutePath();
                    }

                    return ret;
                }
            }
        }
        return null;
    }

    /**
     * Every branch finishes with RESULT_OK, except an image or video that could not be saved, which
     * gives RESULT_CANCELED. When the name is empty, the result extra is null even though the
     * activity closes.
     */
    private void newButtonClick() {
        // pf stays null in the image and video modes, so those results carry no paths; saved stays
        // true in every mode except those two.
        String[] pf=null;
        boolean saved=true;
        switch (mode) {
            case NEW_FILE:
                pf=newFile();
                break;
            case SAVE_AS_IMAGE:
                saved=saveAsImage();
                break;
            case SAVE_AS_VIDEO:
                saved=saveAsVideo();
                break;
            case SAVE_AS_EXCEL:
                pf=newFile();
                break;
            default:
                pf=null;
                break;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT, pf);
        setResult(saved ? RESULT_OK : RESULT_CANCELED, intent);
        finish();
    }


    /**
     * Only builds the path under the current folder; nothing here creates the file. An empty name
     * returns null after the toast.
     */
    private String[] newFile(){
        newFileName=edit_new_name.getText().toString();
        if (newFileName.length() == 0) {
            Toast.makeText(this, R.string.msg_name_empty, Toast.LENGTH_SHORT).show();
            return null;
        }
        File f= new File(curFile,newFileName);
        return new String[]{f.getAbsolutePath()};
    }

 /**
  * Returns false when the file can't be written; an empty name only shows its message.
  */
 private boolean saveAsImage(){
     newFileName=edit_new_name.getText().toString();
     if (newFileName.length() == 0) {
         Toast.makeText(this, R.string.msg_name_empty, Toast.LENGTH_SHORT).show();
         return true;
     }
     // The suffix is cut at the last dot of the typed name, e.g. "123.jpg" gives ".jpg"; with no
     // dot it is "".
     String strExt=edit_new_name.getText().toString();
     int pos=strExt.lastIndexOf(".");
     strExt=pos!=-1?strExt.substring(pos):"";
     if (!newFileName.endsWith(strExt)) {
         newFileName += strExt;
     }
     File newFile= new File(curFile,newFileName);
     // An existing file of the same name is deleted first so the bitmap is written to a fresh
     // file.
     if(newFile.exists()){
         newFile.delete();
     }
     FileOutputStream fileOutputStream=null;
     try {
         fileOutputStream= new FileOutputStream(newFile.getAbsolutePath());
         // The bitmap is always encoded as JPEG at quality 100, whatever suffix was typed.
         bmpPhoto.compress(Bitmap.CompressFormat.JPEG,100,fileOutputStream);
     } catch (FileNotFoundException e) {
         e.printStackTrace();
         return false;
     }finally {
         // Flush and close run whether or not the write succeeded; a failure here is only logged,
         // so the method still returns true.
         try {
             if (fileOutputStream != null) {
                 fileOutputStream.flush();
                 fileOutputStream.close();
             }
         } catch (IOException e) {
             e.printStackTrace();
         }
     }
     // Asks the media scanner to index the new image so gallery apps can see it.
     Uri localUri = Uri.parse("file://" + newFile.getAbsolutePath());
     Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
     sendBroadcast(localIntent);
     return true;
 }


 /**
  * Moves srcFile into the chosen folder, keeping srcFile's extension. Returns false when the move
  * fails; an empty name only shows its message, as in the other save modes.
  */
 private boolean saveAsVideo(){
     newFileName=edit_new_name.getText().toString();
     if (newFileName.length() == 0) {
         Toast.makeText(this, R.string.msg_name_empty, Toast.LENGTH_SHORT).show();
         return true;
     }
     // The suffix comes from the source file. Typing "holiday" for source "clip.mp4" saves
     // "holiday.mp4", and "holiday.mp4" is kept as is; a source without a dot adds nothing, since
     // every name ends with "".
     String strExt=srcFile.getName();
     int pos=strExt.lastIndexOf(".");
     if(pos!=-1){
         strExt=strExt.substring(pos);
     }else{
         strExt="";
     }
     if (!newFileName.endsWith(strExt)) {
         newFileName += strExt;
     }
     File newFile= new File(curFile,newFileName);
     if(newFile.exists()){
         newFile.delete();
     }
     try {
         // A false return or an IOException from U.moveFile makes this return false, which
         // newButtonClick turns into RESULT_CANCELED.
         if (!U.moveFile(srcFile,newFile)) {
             return false;
         }
         // Both the new path and the old source path are passed to the media scanner.
         Uri uri = Uri.fromFile(newFile);
         Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
         sendBroadcast(i);

         uri = Uri.fromFile(srcFile);
         i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
         sendBroadcast(i);
     } catch (IOException e) {
         e.printStackTrace();
         return false;
     }
     return true;
 }


    /**
     * Appends to files without clearing, so callers clear the list first. rootFile is set to
     * external storage on the first call only.
     */
    private void setFileDir()
    {
        if(rootFile==null){
            rootFile= Environment.getExternalStorageDirectory();
        }
        // These two fixed rows are labelled root and previous folder by the adapter, and the click
        // listener treats position 1 as step-up.
        files.add(rootFile);
        files.add(curFile);
        File[] fileArray = curFile.listFiles();
        // listFiles returns null for an unreadable path or a non-directory; the list then holds
        // only the two fixed rows.
        if(fileArray==null){
            return;
        }

        for(int i=0;i<fileArray.length;i++)
        {
            File file =  fileArray[i];
            // Entries the app cannot write are hidden, whether folders or files.
            if(!file.canWrite()){
                continue;
            }
            if(file.isDirectory()){
                files.add(file);
            }else{
                // The create and save modes only need a target folder, so plain files are left
                // out; SAVE_AS_EXCEL still lists files.
                if(mode ==NEW_FILE || mode==SAVE_AS_IMAGE || mode==SAVE_AS_VIDEO){
                    continue;
                }
                if(extensions==null){
                    files.add(file);
                }else {
                    int pos = file.getName().lastIndexOf(".");
                    // pos > 0 skips names without a dot and names whose only dot is the first
                    // character, such as ".nomedia". Lowercasing makes "A.TXT" match ".txt".
                    if(pos>0){
                        String fileExt= file.getName().substring(pos).toLowerCase();
                        for(int j=0;j<extensions.length;++j){
                            if(extensions[j].equals(fileExt)){
                                files.add(file);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_select);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.activity_file_manage_title);

        mode = getIntent().getIntExtra(KEY_MODE,SINGLE_SELECT);
        if(mode==MULTIPLE_SELECT)
        {
            selectedFiles = new HashMap<>();
        }
        // A missing or empty start path falls back to external storage.
        String parentPath = getIntent().getStringExtra(KEY_PARENT_FILE);
        if(!TextUtils.isEmpty(parentPath)){
            curFile = new File(parentPath);
        }
        if (curFile == null) {
            curFile = Environment.getExternalStorageDirectory();
        }
        String strExtensions =getIntent().getStringExtra(KEY_EXTENSIONS);
        if(!TextUtils.isEmpty(strExtensions)){
            extensions= strExtensions.split(split);
        }

        // SAVE_AS_VIDEO needs srcFile, whose name seeds the name field further down; SAVE_AS_IMAGE
        // uses bmpPhoto and SAVE_AS_EXCEL uses saveName.
        srcFile=(File) getIntent().getSerializableExtra(KEY_SRC_FILE);
        saveName=getIntent().getStringExtra(KEY_SAVE_NAME);
        bmpPhoto=getIntent().getParcelableExtra(KEY_BMP_PHOTO);

        lv_main = (ListView)findViewById(R.id.lv_file_select);
        adapter = new FileAdapter();
        // The list is filled before the adapter is attached, so the first layout already shows the
        // start folder.
        setFileDir();
        lv_main.setAdapter(adapter);
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File f = files.get(position);

                if(f.isFile()){ // 如果是文件
                    switch (mode) {
                        // 如果单选模式，记录选中行，选中行背景高亮，其余文件背景为 white
                        case SINGLE_SELECT:
                            select_index = position;
                            // The chosen file replaces curFile; the OK button checks it and
                            // filePicked returns it.
                            curFile = files.get(position);
                            break;
                        case MULTIPLE_SELECT:
                            if (selectedFiles.containsKey(position)) {   // 如果当前行文件已选，将当前行文件从hashMap中删除，背景颜色改为白色
                                selectedFiles.remove(position);
                            } else {
                                selectedFiles.put(position, f);
                            }
                            break;
                        default:
                            break;
                    }
                    // Repaints only the highlighting; the listing itself is unchanged.
                    adapter.notifyDataSetChanged();
                    return ;
                }

                // 如果不是文件，
                if (position == 1) {//  上一级目录
                    // The access checks apply to curFile, which in single mode may be a previously
                    // tapped file. The step-up target is the parent of row 1's folder, and a
                    // parent that cannot be listed is reported as the root and navigation stops.
                    if (curFile != null && curFile.canWrite() && curFile.canRead()) {
                        File parentFile = f.getParentFile();
                        if (parentFile.listFiles() == null) {
                            Toast.makeText(FileManageActivity.this, R.string.activity_file_manage_msg_reached_root, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        curFile = parentFile;
                    } else {
                        Toast.makeText(FileManageActivity.this, R.string.activity_file_manage_msg_reached_root, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // Any other folder row, including row 0 (the root), becomes the new current
                    // folder.
                    curFile = f;
                }
                files.clear();
                // Selections are keyed by row position, which means nothing in the new listing, so
                // they are dropped.
                if (selectedFiles != null) {
                    selectedFiles.clear();
                }
                setFileDir();
                select_index = -1;
                // Invalidated rather than changed because the whole list was rebuilt.
                adapter.notifyDataSetInvalidated();
            }
        });

        btn_ok = (Button) findViewById(R.id.btn_file_select_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single mode a file row must have been tapped, and in multi mode at least one
                // row selected; other modes finish with filePicked's null.
                switch (mode) {
                    case SINGLE_SELECT:
                        if (curFile == null || curFile.isDirectory()) {
                            Toast.makeText(FileManageActivity.this, R.string.activity_file_manage_msg_select_no_file, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    case MULTIPLE_SELECT:
                        if (selectedFiles.isEmpty()) {
                            Toast.makeText(FileManageActivity.this, R.string.activity_file_manage_msg_select_no_file, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;
                    default:
                        break;
                }
                Intent intent = new Intent();
                intent.putExtra(KEY_RESULT, filePicked());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        btn_cancel = (Button) findViewById(R.id.btn_file_select_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns no data intent.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        edit_new_name=(EditText)findViewById(R.id.et_file_select_new_name);
        btn_new_name=(Button)findViewById(R.id.btn_file_select_new_name);
        btn_new_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newButtonClick();
            }
        });

        // Save modes prefill a name, relabel the name button as save and hide OK and cancel.
        // NEW_FILE hides OK and cancel but leaves the name field empty, and the selection modes
        // hide the name field and its button.
        switch (mode)
        {
            case SAVE_AS_IMAGE:
                // The default image name is the current time in milliseconds followed by ".jpg".
                edit_new_name.setText(String.format("%s.jpg",String.valueOf(new Date().getTime())));
                btn_new_name.setText(R.string.function_save);
                btn_ok.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
            case SAVE_AS_VIDEO:
                edit_new_name.setText(srcFile.getName());
                btn_new_name.setText(R.string.function_save);
                btn_ok.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
            case SAVE_AS_EXCEL:
                // Without a suggested name, the Excel default is the time in milliseconds with no
                // suffix, and newFile adds none.
                if(saveName==null) {
                    edit_new_name.setText(String.valueOf(new Date().getTime()));
                }else{
                    edit_new_name.setText(saveName);
                }
                btn_new_name.setText(R.string.function_save);
                btn_ok.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
            case NEW_FILE:
                btn_ok.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                break;
                default:
                    edit_new_name.setVisibility(View.GONE);
                    btn_new_name.setVisibility(View.GONE);
                    break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes without setResult, so the caller receives RESULT_CANCELED and no data.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Renders files as plain TextViews; rows 0 and 1 show fixed labels instead of file names.
     */
    public class FileAdapter extends BaseAdapter {
        private final int ROOT_POSTION = 0;
        private final int BEFORE_POSTION = 1;

        /**
         * Holds the file of the row bound last; it is read only within getView.
         */
        private File file;

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // A recycled row is reused as is; only a freshly created TextView gets the fixed
            // colour, size and padding.
            if (convertView == null) {
                tv = new TextView(FileManageActivity.this);
                tv.setTextColor(getResources().getColor(android.R.color.black));
                tv.setTextSize(18);
                tv.setPadding(3, 5, 3, 5);
                tv.setCompoundDrawablePadding(2);
                convertView = tv;
            } else {
                tv = (TextView) convertView;
            }

            // 设置背景颜色，当前行如果是单选选中行或在hashMap中存在，则背景为选中色，否则为白色
            if (select_index == position || selectedFiles != null && selectedFiles.containsKey(position)) {
               tv.setBackgroundResource(R.color.app_selected_color);
            } else {
                tv.setBackgroundResource(android.R.color.white);
            }

            if (position == ROOT_POSTION) {
                tv.setText(R.string.activity_file_manage_root_dir);
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pick_file, 0, 0, 0);
            } else if (position == BEFORE_POSTION) {
                tv.setText(R.string.activity_file_manage_previous_dir);
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pick_file, 0, 0, 0);
            } else {
                file = files.get(position);
                tv.setText(file.getName());
                // Folders share the folder icon used by the two fixed rows, while plain files get
                // the document icon.
                if(file.isDirectory()){
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pick_file, 0, 0, 0);
                }else{
                    tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_document, 0, 0, 0);
                }
            }

            return convertView;
        }
    }



}
