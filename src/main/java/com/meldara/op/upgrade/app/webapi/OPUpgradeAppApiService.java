package com.meldara.op.upgrade.app.webapi;

import com.meldara.op.upgrade.app.model.AppNewVersionInfo;
import com.meldara.op.upgrade.base.webapi.OPUpgradeBaseApiService;
import com.meldara.op.upgrade.base.webapi.model.OPWebApiResult;

import unnamed.ez0;
import unnamed.u60;
import unnamed.yd1;

/**
 * Adds the app version query to the requests inherited from OPUpgradeBaseApiService. The package
 * name is sent as "packageName".
 */
public interface OPUpgradeAppApiService extends OPUpgradeBaseApiService {
    /**
     * 获取App的最新版本信息
     *
     * @param packageName 应用包名
     * @return 最新版本信息
     */
    @u60("/api/mtxy-equipment-service/v1/terminal/new-version")
    ez0<OPWebApiResult<AppNewVersionInfo>> getAppNewVersionInfo(@yd1("packageName") String packageName);
}
