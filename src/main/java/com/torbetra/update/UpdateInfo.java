/*
 * Describes one updatable target: its type, storage subdirectory, tags, installed and offered
 * versions, download flags, md5 and text notes. The offered version drives ordering through
 * compareTo, and the pair of versions drives haveUpdate. The copy constructor, clone and
 * updateInfoFromDevice are three ways to fill one record from another, differing in which fields
 * they take and whether the notes list is shared.
 */
package com.torbetra.update;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateInfo implements Cloneable, Comparable<UpdateInfo>{
	public boolean localUpdate = false;
	public UpdateType updateType = UpdateType.Unknown;

	public String subDir = "";
	public String currentTag = "";
	public double currentVersion;
	public String currentVersionName = "";
	
	public String newVersionName = "";
	public String name = "";
	public String remoteTag = "";
	public double newVersion;
	public String md5;
	public boolean forceDownload = false;
	public boolean forceUpdate = false;
	/**
	 * Text lines describing the update, printed one per line by toString.
	 */
	public List<String> updateInfo;

	/**
	 * Both flags are set to true only by updateInfoFromDevice, and the copy constructor does not
	 * carry them over.
	 */
	public boolean isFromDevice;
	public boolean isDetail;

	public UpdateInfo() {
		updateInfo = new ArrayList<String>();
	}

	/**
	 * Copies the descriptive fields into a fresh list so later edits to either notes list stay
	 * separate; isFromDevice and isDetail keep their defaults.
	 */
	public UpdateInfo(UpdateInfo info) {
		updateInfo = new ArrayList<String>();
		this.updateType = info.updateType;
		this.currentVersion = info.currentVersion;
		this.currentVersionName = info.currentVersionName;
		this.subDir = info.subDir;
		this.localUpdate = info.localUpdate;
		this.currentTag = info.currentTag;
		this.remoteTag = info.remoteTag;
		this.newVersion = info.newVersion;
		this.newVersionName = info.newVersionName;
		this.name = info.name;
		this.forceDownload = info.forceDownload;
		this.forceUpdate = info.forceUpdate;
		this.md5 = info.md5;
		this.updateInfo.clear();
		this.updateInfo.addAll(info.updateInfo);
	}

	//whether to have Update
	public boolean haveUpdate() {
		// Strictly greater, so equal versions such as 1.2 and 1.2 report no update.
		return newVersion > currentVersion;
	}
	
	//compare new versions: 0 equal; < 0 this is older; > 0 this is newer
	public int compareTo(UpdateInfo info) {
		// Double.compare gives a total order, e.g. 2.1 against 2.0 is positive.
		return Double.compare(newVersion, info.newVersion);
	}
	
	/*
	 *    Use it,if read info from the device
	 */
	public void updateInfoFromDevice(UpdateInfo info) {
		// Takes only name, type, force flags, notes and offered version, leaving installed
		// version, tags and md5 as they were; the notes list object itself is shared, so later
		// edits show in both records.
		name = info.name;
		updateType = info.updateType;
		forceUpdate = info.forceUpdate;
		this.updateInfo = info.updateInfo;
		this.forceDownload = info.forceDownload;
		this.newVersion = info.newVersion;

		this.isFromDevice = true;
		this.isDetail = true;
	}
	
	@Override
	public Object clone() {
		try {
			// super.clone copies every field by value, so the notes list is replaced to keep the
			// clone independent; the exception cannot occur because the class implements
			// Cloneable.
			UpdateInfo info = (UpdateInfo) super.clone();
			info.updateInfo = new ArrayList<String>(updateInfo);
			return info;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
	
	/**
	 * One CRLF-terminated line per field; the type line appears only for a non-empty remoteTag and
	 * has no line ending.
	 */
	public String toString() {
		StringBuilder sb=new StringBuilder();
		sb.append("name:"+this.name+"\r\n");
		sb.append("version:"+newVersion+"\r\n");
		Iterator<String> iter = this.updateInfo.iterator();
		while (iter.hasNext()) {
			sb.append("updateInfo:"+iter.next()+"\r\n");
		}
		sb.append("forceUpdate:"+(forceUpdate ? "1" : "0")+"\r\n");
		sb.append("forceDownload:"+(forceDownload ? "1" : "0")+"\r\n");
		sb.append("md5:"+this.md5+"\r\n");
		if(!TextUtils.isEmpty(remoteTag)){
			sb.append("type:"+remoteTag);
		}
		return sb.toString();
	}

}
