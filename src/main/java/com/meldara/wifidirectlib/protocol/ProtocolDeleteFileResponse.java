/*
 * Reply with flag 7 to a delete request; it uses only the inherited result fields.
 */
package com.meldara.wifidirectlib.protocol;

public class ProtocolDeleteFileResponse extends BaseResponse {

    public ProtocolDeleteFileResponse() {
        flag = 7;
    }

}
