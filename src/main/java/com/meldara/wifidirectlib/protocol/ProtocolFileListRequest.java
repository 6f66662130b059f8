/*
 * Request with flag 1 that asks for files under a path, filtered by extension.
 */
package com.meldara.wifidirectlib.protocol;

public class ProtocolFileListRequest extends BaseRequest {

    public String path;
    public String[] extensions;

    public ProtocolFileListRequest() {
        flag = 1;
    }

}
