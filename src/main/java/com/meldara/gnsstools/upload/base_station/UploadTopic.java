package com.meldara.gnsstools.upload.base_station;

/**
 * MQTT topics of the base station position reports (each takes the device or box id) and the
 * CA file in assets that the DKY platform's TLS connection trusts.
 */
public final class UploadTopic {
    public static final String NAN_RUI_LOCATION_REPORT_TOPIC = "/v1/devices/%s/datas";
    public static final String DKY_LOCATION_REPORT_TOPIC = "/dky/location/%s/report";
    public static final String JS_ZSH_LOC_REPORT_TOPIC = "/zsh/location/%s/report";

    public static final String DKY_CA_FILE_DIR = "ca";
    public static final String DKY_CA_FILE_NAME = "dky_ca.crt";

    private UploadTopic() {
    }
}
