/*
 * Tracks an update through download and install with the codes 0 to 4, plus a reverse lookup.
 */
package com.meldara.communication.object;

public enum EnumUpgradeStatus{
    /**
     * 未开始（未开始升级）
     */
    NOT_STARTED_DOWNLOAD(0)
    /**
     * 下载中
     */
    , DOWNLOADING(1)
    /**
     * 下载完成
     */
    , DOWNLOAD_FINISHED(2)
    /**
     * 安装中
     */
    , INSTALLING(3)
    /**
     * 安装完成
     */
    , INSTALL_FINISHED(4);

    public int code;
    EnumUpgradeStatus(int code){
        this.code = code;
    }

    /**
     * Compares the public code field directly; unmatched values such as 5 or -1 give
     * NOT_STARTED_DOWNLOAD, the same result as 0.
     */
    public static EnumUpgradeStatus fromCode(int value){
        for(EnumUpgradeStatus type : EnumUpgradeStatus.values()){
            if(type.code == value)
            {
                return type;
            }
        }
        return EnumUpgradeStatus.NOT_STARTED_DOWNLOAD;
    }
}
