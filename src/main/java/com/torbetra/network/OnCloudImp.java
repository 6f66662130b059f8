/*
 * Implemented by an app to be told the cloud server's replies: server connected, user logged in,
 * farm project added, and results of project, project-file and file searches.
 */
package com.torbetra.network;

import com.torbetra.cloud.data.CloudUser;
import com.torbetra.cloud.data.FarmProjInfo;
import com.torbetra.cloud.data.FileInfo;
import com.torbetra.cloud.data.Files;

import java.util.List;

/**
 * What an app hears back from the cloud server.
 */
public interface OnCloudImp {
	void onConnectServer();

	void onLogin(CloudUser user);

	void onAddFarmProj(int tag, FarmProjInfo info);

	void onSearchFarmProjInfo(List<FarmProjInfo> infos);

	void onSearchFarmProjFileInfo(List<FileInfo> files);

	void onSearchFiles(Files files);
}
