/*
 * Read-only record of a stored file's name, extension, creation date and size. All four are set
 * once by the constructor.
 */
package com.meldara.comm.setting;

import java.util.Date;

//历史文件信息
public class FileInfo {
	private String mName;
	public String getName() {
		return mName;
	}
	public String getExtension() {
		return mExtension;
	}
	public Date getCreateDate() {
		return mCreateDate;
	}
	public int getSize() {
		return mSize;
	}
	private String mExtension;
	private Date mCreateDate;
	private int mSize;
	
	public FileInfo(String name, String extension, Date date, int size){
		mName = name;
		mExtension = extension;
		// The caller's Date reference is stored as is, so later changes to that Date object show
		// through getCreateDate.
		mCreateDate = date;
		mSize = size;
	}
}
