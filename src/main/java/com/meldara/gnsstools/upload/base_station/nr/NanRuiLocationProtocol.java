package com.meldara.gnsstools.upload.base_station.nr;

import com.meldara.gnsstools.upload.base_station.BaseUploadProtocol;

/**
 * 南瑞位置协议: the device serial and one or more position records.
 */
public class NanRuiLocationProtocol extends BaseUploadProtocol {

    public String serial;

    public Param param = new Param();

    public static class Param {
        public String serial;
        public Data[] datas;
    }

    public static class Data {
        /**
         * 时间戳，毫秒
         */
        public long time;
        public String serial;
        /**
         * online/offline
         */
        public String status;
        public int battery;
        public double longitude;
        public double latitude;
        public double altitude;
        public double height;
        /**
         * 0 无定位, 1 单点, 2 差分, 3 浮点, 4 固定
         */
        public String level;
    }
}
