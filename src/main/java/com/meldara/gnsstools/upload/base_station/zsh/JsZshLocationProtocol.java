/*
 * Wraps a list of location parameter records under a type tag that defaults to "location". The
 * one-list constructor forwards to the two-argument one with that same tag.
 */
package com.meldara.gnsstools.upload.base_station.zsh;

import com.meldara.gnsstools.upload.base_station.BaseUploadProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置协议
 */
public class JsZshLocationProtocol extends BaseUploadProtocol {

    public String type = "location";
    public List<JsZshLocationParam> param = new ArrayList<>();

    public JsZshLocationProtocol() {

    }

    public JsZshLocationProtocol(List<JsZshLocationParam> param) {
        this("location", param);
    }

    public JsZshLocationProtocol(String type, List<JsZshLocationParam> param) {
        this.type = type;
        this.param = param;
    }
}
