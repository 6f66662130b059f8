/*
 * Plain holder of public fields with no logic beyond toString, which prints each field in order.
 */
package com.meldara.code.dev;

import java.util.Date;

public class ZHDCode {
    public int status;
    public boolean checked;
    public String device;
    public Date deadline;
    public DeviceType type;

    @Override
    public String toString() {
        return "ZHDCode{status=" + status + ", checked=" + checked + ", device='" + device + "', deadline=" + deadline + ", type=" + type + "}";
    }

}
