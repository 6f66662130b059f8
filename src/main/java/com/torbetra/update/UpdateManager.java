/*
 * Keeps a list of update operators, at most one per update type after addUpdateInfo's pruning,
 * built from version data read through CommandStructure. addFWUpdater registers firmware and board
 * firmware entries and starts a periodic check task; clearFMUpdater stops it and drops every
 * non-software entry. The manager registers itself as check listener on each operator it adds, and
 * its callbacks unregister operators that are no longer in the list.
 */
package com.torbetra.update;

import android.content.Context;
import android.os.Handler;

import com.torbetra.command.CommandStructure;
import com.torbetra.util.L;
import com.torbetra.util.U;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class UpdateManager implements OnUploadProcessListener,UpdateCheckListener{

	private static String TAG="UpdateManager";
    private Context mContext;
    private Timer mTimer;
	private static UpdateManager instance;

	public UpdateManager(Context context) {
		mContext = context;
	}
	
	/**
	 * Lazily created shared instance; the context of the first call is kept and later contexts are
	 * ignored.
	 */
	public static UpdateManager getInstance(Context context) {
		if (instance==null) {
			instance=new UpdateManager(context);
		}
		return instance;
	}
	
	
	/**
	 * When false, addFWUpdater does nothing and checkSoftwareUpdate reports no update to its
	 * listener with a null operator.
	 */
	public boolean IsCheckUpdate = true;
	/**
	 * Package-visible so UpdateHandler can walk it.
	 */
	final List<IUpdateOperate> updateList = new ArrayList<IUpdateOperate>();
	/**
	 * The no-argument Handler constructor binds to the constructing thread's Looper, so the
	 * manager must be built on a thread that has one.
	 */
	Handler mHandler = new UpdateHandler(this);
	
	public void addFWUpdater() {
		if (this.IsCheckUpdate) {
			addFWUpdate();
			addBFWUpdate();
			if (mTimer == null) {
				mTimer = new Timer();
				// Runs CheckDatalinkTask immediately, then every 10 000 ms; a repeat call keeps
				// the one timer but still re-adds both firmware entries.
				mTimer.schedule(new CheckDatalinkTask(this), 0, 10*1000);
			}
		}
		
	}	
	
	public void clearFMUpdater() {
		if (mTimer != null) {
			// A cancelled Timer cannot be rescheduled, so clearing the field lets the next
			// addFWUpdater create a new one.
			mTimer.cancel();
			mTimer = null;
		}
		// Walks from the end so removing an entry does not shift the indices still to be visited.
		for (int i=updateList.size()-1; i>=0; --i) {
			if (updateList.get(i).getUpdateInfo().updateType != UpdateType.Software) {
				updateList.remove(i);
			}
		}
	}

	private void addUpdater(IUpdateOperate updateOperate){
		// Ignores null and entries already present, and registers this manager as listener before
		// listing it.
		if (!this.updateList.contains(updateOperate) && updateOperate!=null) {
			updateOperate.addUpdateCheckListener(this);
			this.updateList.add(updateOperate);
		}		
	}
	
	private String getBoardStyle(){
		return CommandStructure.getCommandStructure().getBoardStyle();
	}

    private void addFWUpdate(){
    	UpdateInfo updateInfo = new UpdateInfo();
    	updateInfo.subDir = getSubDir();
    	updateInfo.updateType= UpdateType.RTKFirmware;
    	updateInfo.currentTag=getMachineCode();
    	updateInfo.currentVersion=CommandStructure.getCommandStructure().getFirmwareVersion();
    	addUpdateInfo(updateInfo);
	}
    
    private void addBFWUpdate() {
    	double version = U.toDouble(CommandStructure.getCommandStructure().getGpsFirmWare());
    	// A board version of 0 means no board firmware entry is added.
    	if (version != 0) {
    		UpdateInfo updateInfo=new UpdateInfo();
    		updateInfo.subDir=getBoardStyle();
    		updateInfo.currentTag = getBoardType();
    		updateInfo.updateType=UpdateType.BoardFirmware;
    		updateInfo.currentVersion =version;
    		addUpdateInfo(updateInfo);
		}   	
    	
    }
    
    public String getMachineCode(){
    	String subDir=getSubDir();
    	// Compared without regard to case; any other device type yields "0".
    	if (subDir.equalsIgnoreCase(UpdateUtil.DEV_TYPE_UBASE)) {
			return "108";
		}else if (subDir.equalsIgnoreCase(UpdateUtil.DEV_TYPE_SKY2)) {
			return "113";
		} else {
			return "0";
		}
    }
    public String getSubDir(){
    	return CommandStructure.getCommandStructure().getDeviceType();
	}

    public String getBoardType() {
    	// Concatenation turns the board type into its string form.
    	return ""+CommandStructure.getCommandStructure().getBoardType();
    } 
    
    public IUpdateOperate getUpdater(UpdateType type) {
    	for (int i = updateList.size() - 1; i >= 0; --i) {
    		// Software entries are matched on getSoftUpdateInfo, the others on getUpdateInfo;
    		// scanning from the end returns the last match.
    		if (type == UpdateType.Software) {
    			if (updateList.get(i).getSoftUpdateInfo().updateType==type) {
        			return updateList.get(i);
        		}
    		}else{
    			if (updateList.get(i).getUpdateInfo().updateType==type) {
        			return updateList.get(i);
        		}
    		}
    		
    	}
    	return null;
    }
    
	
	
		@Override
		public void onUploadProcess(int uploadTotal, int uploadProgress, long uploadSize) {
			L.i(TAG + " onUploadProcess-uploadProgress:"+uploadProgress + ";time:"+uploadSize);
		}

		@Override
		public void onUploadResult(int uploadCode, String uploadMsg) {
			L.i(TAG + " onUploadResult-uploadCode:"+uploadCode + ";uploadMsg:"+uploadMsg);
		}

	@Override
	public boolean onHaveUpdate(IUpdateOperate updateOperate) {
		// An operator that reports after being removed from the list is unregistered, and true
		// tells it so.
		if (!this.updateList.contains(updateOperate)) {
			updateOperate.removeUpdateCheckListener(this);
			return true;
		}
		return false;
	}

	@Override
	public boolean onNoUpdate(IUpdateOperate updateOperate) {
		if (!this.updateList.contains(updateOperate)) {
			updateOperate.removeUpdateCheckListener(this);
			return true;
		}
		return false;
	}

		/**
		 * Reuses, refuses or replaces an existing operator of the same type by comparing offered
		 * versions. If the existing entry offers at least as much, the call returns null when it
		 * still has an update pending and the existing operator otherwise. For example, a fresh
		 * entry from addFWUpdate has newVersion 0.0, so an existing entry offering 2.0 over
		 * installed 1.0 makes it return null. Entries offering less are removed.
		 */
		public synchronized IUpdateOperate addUpdateInfo(UpdateInfo updateInfo){
		IUpdateOperate updateOperate=null;
		for (int i = updateList.size() - 1; i >= 0; --i) {
			if (updateList.get(i).getUpdateInfo().updateType == updateInfo.updateType) {
				if (updateList.get(i).getUpdateInfo().compareTo(updateInfo) >= 0) {
					if (updateList.get(i).getUpdateInfo().haveUpdate()) {
						return null;
					} else
						return updateList.get(i);
				}else{
					updateList.remove(i);
				}
			}
		}
		// Only three types produce an operator; any other type returns null after older entries of
		// that type were already removed.
		switch (updateInfo.updateType) {
		case RTKFirmware:
			updateOperate = new IUpdateOperateImp(this.mContext,
					UpdateType.RTKFirmware);
			L.i(TAG + " addUpdateInfo:"+updateInfo.toString());
			updateOperate.setUpdateInfo(updateInfo);
			break;
		case BoardFirmware:
			updateOperate = new IUpdateOperateImp(this.mContext,
					UpdateType.BoardFirmware);
			updateOperate.setUpdateInfo(updateInfo);
			break;
		case Software:
			updateOperate = new IUpdateOperateImp(this.mContext,
					UpdateType.Software);
			// A software operator always receives a SoftwareUpdateInfo, wrapping a plain record
			// through the copy constructor.
			if (updateInfo instanceof SoftwareUpdateInfo) {
				updateOperate.setUpdateInfo(updateInfo);
			} else {
				SoftwareUpdateInfo softInfo = new SoftwareUpdateInfo(
						updateInfo);
				 updateOperate.setUpdateInfo(softInfo);
			}
			break;
		default:
			break;
		}	
		if (updateOperate != null) {
			this.addUpdater(updateOperate);
		}
		return updateOperate;
	}
		
	/**
	 * Reuses the listed software operator or creates one, lists it, attaches the caller's
	 * listener, and only then starts the check so the listener sees the result.
	 */
	public void checkSoftwareUpdate(UpdateCheckListener listener) {
		if (this.IsCheckUpdate) {
			IUpdateOperate updater = getUpdater(UpdateType.Software);
			if (updater == null) {
				updater = new IUpdateOperateImp(
						this.mContext, UpdateType.Software);
			}
			this.addUpdater(updater);
			updater.addUpdateCheckListener(listener);
			updater.checkUpdate();
		} else if (listener != null) {
			listener.onNoUpdate(null);
		}
	}
}
