/*
 * Base type for reply messages: a success flag plus a reason string.
 */
package com.meldara.wifidirectlib.protocol;

public class BaseResponse extends BaseProtocol {

    public boolean isSuccess;
    public String reason;

}
