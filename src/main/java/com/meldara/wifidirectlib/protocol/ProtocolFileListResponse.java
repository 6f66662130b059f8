/*
 * Reply with flag 2 that carries file entries; it starts with an empty list, so fileList is never
 * null unless it is reassigned.
 */
package com.meldara.wifidirectlib.protocol;

import com.meldara.wifidirectlib.protocol.bean.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class ProtocolFileListResponse extends BaseResponse {

    public List<FileInfo> fileList;

    public ProtocolFileListResponse() {
        flag = 2;
        fileList = new ArrayList();
    }

}
