/*
 * Describes a Retrofit GET call that looks up the newest app version for a package name and emits
 * the wrapped result through an RxJava Observable.
 */
package com.meldara.op.upgrade.app.webapi;

import com.meldara.op.upgrade.app.model.AppNewVersionInfo;
import com.meldara.op.upgrade.base.webapi.OPUpgradeBaseApiService;
import com.meldara.op.upgrade.base.webapi.model.OPWebApiResult;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Extends the base service, so a Retrofit proxy of this type also carries the base endpoints.
 */
public interface OPUpgradeAppApiService extends OPUpgradeBaseApiService {
    /**
     * 获取App的最新版本信息
     *
     * @param packageName 应用包名
     * @return 最新版本信息
     */
    @GET("/api/mtxy-equipment-service/v1/terminal/new-version")
    Observable<OPWebApiResult<AppNewVersionInfo>> getAppNewVersionInfo(@Query("packageName") String packageName);
}
