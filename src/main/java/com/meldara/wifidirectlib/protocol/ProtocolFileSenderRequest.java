/*
 * Request with flag 3 that announces a batch of files by count and by local names.
 */
package com.meldara.wifidirectlib.protocol;

public class ProtocolFileSenderRequest extends BaseRequest {

    public int fileCount;
    public String[] localFileNames;

    public ProtocolFileSenderRequest() {
        flag = 3;
    }
}
