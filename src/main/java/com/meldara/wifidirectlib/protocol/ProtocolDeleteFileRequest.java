/*
 * Request with flag 6 that carries the paths of files to delete.
 */
package com.meldara.wifidirectlib.protocol;

public class ProtocolDeleteFileRequest extends BaseRequest {

    public String[] filePaths;

    public ProtocolDeleteFileRequest() {
        flag = 6;
    }

}
