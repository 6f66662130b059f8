/*
 * Lets the user browse dam files bundled under the "geopath" asset folder and copy one into a
 * coordinate file directory. Two spinners pick the first two folder levels, continent then
 * country. The list below shows the entries of the chosen folder; tapping a folder entry descends
 * into it, and the return icon climbs back. The StringBuilder sb holds the asset path being shown
 * and is shared by the spinners, the list and the OK button, while file_depth counts the levels.
 * OK copies the selected asset byte for byte into geoPath and returns the saved file name as the
 * activity result.
 */
package com.meldara.coord.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.meldara.coord.CoordSystemManager;
import com.meldara.coord.R;
import com.meldara.coord.U;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 系统预定义坝体列表
 */
public class DamPredefineActivity extends BaseActivity
{
	/**
	 * Result extra holding the name of the file written to the target directory.
	 */
	public static final String EXTRA_RESULT_DAM_NAME = "extra_result_dam_name";
	/**
	 * Input extra naming the target directory; when it is absent or empty, the CoordSystemManager
	 * default is used.
	 */
	public static final String EXTRA_GEO_PATH = "extra_geo_path";
	/**
	 * Root asset folder that every browsed path starts from.
	 */
	private static final String PACKAGE_NAME = "geopath";
	
	private Spinner sp_world,sp_country;
	private ImageView iv_return = null;
	private LinearLayout iv_ok = null;
	private AssetManager am = null;
	private String[] str_continent,str_countries;
	/**
	 * Current asset path, such as "geopath/<continent>/<country>/<sub>", with levels joined by "/"
	 * so that returnPrevious can trim back to the last slash.
	 */
	private StringBuilder sb;
	private ListView lv_main;
	private DamAdapter damAdapter;
	/**
	 * Set to 2 once a country folder is listed, then raised by one for each subfolder opened and
	 * lowered on each return.
	 */
	private int file_depth = 1;//记录文件的层级数
	private String geoPath;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dam_predifine);
		Toolbar toolbar = findViewById(R.id.toolBar_top);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 显示返回箭头
		getSupportActionBar().setTitle(R.string.activity_coord_manage_predefine);
		geoPath = getIntent().getStringExtra(EXTRA_GEO_PATH);
		if(TextUtils.isEmpty(geoPath))
		{
			geoPath = CoordSystemManager.getGeoPath();//默认坐标文件库路径
		}
		// initData must run first, because initViewMenu builds the spinner adapters from
		// str_continent and str_countries.
		initData();
		initViewMenu();
	}
	
    private void initData()
    {
		am = getAssets();
		sb = new StringBuilder(PACKAGE_NAME);
		//这里获取的是assets中某个层级下的目录文件，只查找下一层
		try
		{
			str_continent = listLevel(sb.toString());
			// The continent spinner starts on its first entry, so that entry's countries are
			// preloaded here; an empty root leaves str_countries null.
			if(str_continent != null && str_continent.length != 0)
			{
				sb.append("/").append(str_continent[0]);
				str_countries = listLevel(sb.toString());
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	private void initViewMenu()
	{
    	iv_ok = findViewById(R.id.predifine_title_ok);
    	iv_ok.setOnClickListener(new View.OnClickListener()
		{
    		@Override
    		public void onClick(View v)
    		{
    			String curDam = damAdapter.getCurDam();
    			// A selection is required: getCurDam gives null when nothing is highlighted, and
    			// only names containing a dot pass this check.
    			if(curDam != null && curDam.contains("."))
    			{
    				String[] name = curDam.split("\\.");
    				// The selected file name is kept whole, e.g. "x.dam" gives "x.dam" and "x.y.dam"
    				// gives "x.y.dam".
    				String geoName = curDam;//坝体名称.dam
    				String targetPath = geoPath + File.separator + geoName;//目标存储路径:默认路径 + 坐标文件名称
    				File file = new File(targetPath);
    				// When the name is already taken, U.getUniqueName supplies another File, and
    				// the toast below reports the name actually used.
    				if(file.exists())
					{
						file = U.getUniqueName(file);
					}
					if(!file.getAbsolutePath().equals(targetPath))
					{
						Toast.makeText(DamPredefineActivity.this,getString(R.string.activity_dam_predifine_msg_file_name_conflict, file.getName()),Toast.LENGTH_SHORT).show();
					}
    				// sb now points at the asset file itself; every branch from here finishes the
    				// activity, so the lengthened path is never browsed again.
    				sb.append("/").append(curDam);//完善字符串，指示到assets中文件的完全路径
    				FileOutputStream out = null;
    				InputStream in = null;
    				try
					{
						// The asset is copied in 8 KB chunks until read returns -1.
						file.createNewFile();
						out = new FileOutputStream(file,true);
						in = am.open(sb.toString());
						byte[] buffer = new byte[8192];
						int len;
						while((len = in.read(buffer)) != -1)
						{
							out.write(buffer,0,len);
						}
						// The streams are closed here, and closeQuietly in finally closes them
						// again, which also covers the failure path.
						in.close();
						out.close();
    				}
					catch(IOException e)
					{
						e.printStackTrace();
						// Any I/O error cancels the result and closes the screen, so no file name
						// is returned for a failed copy.
						setResult(RESULT_CANCELED);
						finish();
						return;
    				}
					finally
					{
						closeQuietly(in);
						closeQuietly(out);
					}
    				Intent it = new Intent();
					// The result carries file.getName(), the name after any renaming by
					// U.getUniqueName.
					it.putExtra(EXTRA_RESULT_DAM_NAME,file.getName());
    				setResult(RESULT_OK,it);
    				finish();
				}
    			else
				{
					Toast.makeText(DamPredefineActivity.this,getString(R.string.activity_dam_predifine_msg_no_select),Toast.LENGTH_SHORT).show();
				}
			}
		});
		sp_world =  findViewById(R.id.sp_world_region);
        ArrayAdapter< String > adspWorld = new ArrayAdapter < >(this,android.R.layout.simple_spinner_item,str_continent);
        adspWorld.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_world.setAdapter(adspWorld);
        sp_world.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
        	@Override
        	public void onItemSelected(AdapterView<?> parent,View view,int pos,long id)
			{
        		try
        		{
        			// Rebuilding sb from the root drops any deeper folder the user had browsed
        			// into.
        			sb.delete(0,sb.length());
	        		sb.append(PACKAGE_NAME).append("/").append(str_continent[pos]);
	        		str_countries = listLevel(sb.toString());
	        	}
        		catch(IOException e)
        		{
					e.printStackTrace();
				}
				// When the continent has no country folders, the country spinner keeps its
				// previous adapter.
				if(str_countries != null && str_countries.length != 0)
				{
					file_depth = 1;
					ArrayAdapter < String > adapter = new ArrayAdapter < >(DamPredefineActivity.this,android.R.layout.simple_spinner_item,str_countries);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sp_country.setAdapter(adapter);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0){}
		});
		sp_country = findViewById(R.id.sp_world_country);
        ArrayAdapter< String > adspCountry = new ArrayAdapter < >(this,android.R.layout.simple_spinner_item,str_countries);
        adspCountry.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_country.setAdapter(adspCountry);
        sp_country.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{
        	@Override
        	public void onItemSelected(AdapterView<?> parent,View view,int pos,long id)
			{
        		sb.delete(0,sb.length());
        		// The path is built from both spinner positions; for example, continent 0 and
        		// country 2 give "geopath/<continent 0>/<country 2>".
        		sb.append(PACKAGE_NAME).append("/").append(str_continent[sp_world.getSelectedItemPosition()]).append("/").append(str_countries[pos]);//根据当前选取完善字符串，指示到某一目录
				damAdapter.refeash(sb.toString());
				// The country folder is depth 2, and the return icon stays hidden because only the
				// spinners change this level.
				file_depth = 2;
				iv_return.setVisibility(View.INVISIBLE);
			}
			@Override
			public void onNothingSelected(AdapterView< ? > arg0){}
		});

		damAdapter = new DamAdapter();
		lv_main = findViewById(R.id.main_lv);

		lv_main.setAdapter(damAdapter);
		damAdapter.setOnItemClickListener(mClickListener);
		iv_return = findViewById(R.id.iv_return);
		iv_return.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				damAdapter.returnPrevious();
				// returnPrevious has already lowered file_depth, so a value of 2 or less means the
				// country folder is shown again and there is nothing above it to return to.
				if(file_depth<=2)
				{
					iv_return.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * The names one level below the asset folder; a host that lists the whole subtree gives
	 * "a/b/c.dam", cut here to "a".
	 */
	private String[] listLevel(String folderPath) throws IOException
	{
		// LinkedHashSet drops the duplicate first segments that cutting produces and keeps the
		// listing order.
		java.util.LinkedHashSet<String> names = new java.util.LinkedHashSet<>();
		for(String name : am.list(folderPath))
		{
			names.add(name.split("/")[0]);
		}
		return names.toArray(new String[0]);
	}

	/**
	 * Closes c when it is present, logging a close failure instead of throwing it so that it can
	 * run inside finally.
	 */
	private static void closeQuietly(Closeable c)
	{
		if(c != null)
		{
			try
			{
				c.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * List adapter over the entries of the current asset folder; it tracks one highlighted file by
	 * index and shares sb with the activity.
	 */
	public class DamAdapter extends BaseAdapter
	{
		/**
		 * Index of the highlighted file, or -1 for none; it is reset whenever the folder changes.
		 */
		private int selected_index = -1;
		
		private IItemClickListener mItemClickListener;
		
		private String[] dams;

		private DamAdapter()
		{
		}

		@Override
		public int getCount()
		{
			return (dams == null) ? 0 : dams.length;
		}

		public String getCurDam()
		{
			return (selected_index == -1) ? null : dams[selected_index];
		}

		public String getDam(int index)
		{
			// Returns null when no folder has been loaded or when index is at or past the end.
			return ((dams != null) && (index < dams.length)) ? dams[index] : null;
		}

		@Override
		public Object getItem(int position)
		{
			return dams == null ? null : dams[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		public class ViewHandler
		{
			public TextView zhdMenuButtonItem;
		}

		@Override
		public View getView(int position,View convertView,ViewGroup parent)
		{
			// Rows are recycled: a new row gets a ViewHandler stored as its tag, and a reused row
			// reads it back.
			ViewHandler holder = null;
			if(convertView == null)
			{
				convertView = LayoutInflater.from(DamPredefineActivity.this).inflate(R.layout.layout_coord_dam_item,parent,false);
				holder = new ViewHandler();
				holder.zhdMenuButtonItem = convertView.findViewById(R.id.btn_item);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHandler) convertView.getTag();
			}
			// Only the row at selected_index gets the button colour; every other row is reset to
			// white, because recycled rows keep their old background.
			if(position == selected_index)
			{
				holder.zhdMenuButtonItem.setBackgroundColor(getResources().getColor(R.color.button_background));
			}
			else
			{
				holder.zhdMenuButtonItem.setBackgroundColor(getResources().getColor(android.R.color.white));
			}
			holder.zhdMenuButtonItem.setText("");
			setShowText(holder,position);
			// A fresh listener is set on each bind, so a recycled row always reports the position
			// it now shows.
			holder.zhdMenuButtonItem.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(mItemClickListener != null)
					{
						mItemClickListener.onItemClick(position);
					}
				}
			});
			return convertView;
		}
		
		public void setShowText(ViewHandler holder,int position)
		{
			holder.zhdMenuButtonItem.setText(getItem(position).toString());
		}

		public void setOnItemClickListener(IItemClickListener itemClickListener)
		{
			mItemClickListener = itemClickListener;
		}

		public void setSelection(int position)
		{
			this.selected_index = position;
		}
		
		/**
		 * Lists the folder, clears the selection and invalidates the list. On an I/O error, the
		 * old entries and selection stay as they were.
		 */
		public void refeash(String folderPath)//刷新当前列表选择的目录
		{
			try
			{
				dams = listLevel(folderPath);// 加入参数指定路径后，可得到特定层级的目录文件
				selected_index = -1;
				super.notifyDataSetInvalidated();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		
		public void returnPrevious()//返回上一级目录
		{
			selected_index = -1;
			// Trims sb back to its last "/", so "geopath/a/b/c" becomes "geopath/a/b", and then
			// reloads that folder.
			int index = sb.lastIndexOf("/");
			sb.delete(index,sb.length());
			file_depth--;
			refeash(sb.toString());
		}
	}
	
	public interface IItemClickListener
	{
		public void onItemClick(int pos);

		public void onItemLongClick(int pos);
	}
	
	private IItemClickListener mClickListener = new IItemClickListener()
	{
		@Override
		public void onItemClick(int pos)
		{
			String curDam = damAdapter.getDam(pos);
			if(curDam == null)
			{
				return;
			}
			// Only names ending in ".dam" or ".DAM" are selectable files; any other entry, including
			// one ending in ".Dam", is opened as a subfolder.
			if(curDam.endsWith(".dam") || curDam.endsWith(".DAM"))
			{
				// Tapping a file only highlights it; the copy happens when OK is pressed.
				damAdapter.setSelection(pos);
				damAdapter.notifyDataSetChanged();
			}
			else
			{
				// Descending appends the entry to sb and shows the return icon, since
				// returnPrevious can now climb back up.
				file_depth++;
				iv_return.setVisibility(View.VISIBLE);
				sb.append("/").append(curDam);
				damAdapter.refeash(sb.toString());
			}
		}

		@Override
		public void onItemLongClick(int pos)
		{
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toolbar arrow closes the screen without setting a result.
		if(item.getItemId() == android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
