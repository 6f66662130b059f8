/*
 * Extends the update record for application software so that ordering and the update test use
 * integer version codes instead of the inherited double versions, and toString reports the new
 * code.
 */
package com.torbetra.update;

import android.text.TextUtils;

import java.util.Iterator;

public class SoftwareUpdateInfo extends UpdateInfo{
	public int currentVersionCode = 0;
	public int newVersionCode = 0;
	
	public SoftwareUpdateInfo() {
		
	}
	
	public SoftwareUpdateInfo(UpdateInfo info) {
		// The copy takes the inherited fields only; both codes stay 0, so haveUpdate is false
		// until they are set.
		super(info);
	}

	
	@Override
	public int compareTo(UpdateInfo info) {
		if (info instanceof SoftwareUpdateInfo) {
			// Subtracts the codes, e.g. 12 against 10 gives 2, meaning this is newer; against a
			// plain UpdateInfo the other side's double comparison is negated.
			return newVersionCode - ((SoftwareUpdateInfo)info).newVersionCode;
		}
		return -info.compareTo(this);
	}

	@Override
	public boolean haveUpdate() {
		return newVersionCode > currentVersionCode;
	}

	@Override
	public String toString() {
		StringBuilder sb=new StringBuilder();
		sb.append("name:"+this.name+"\r\n");
		sb.append("newVersionCode:"+newVersionCode+"\r\n");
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
