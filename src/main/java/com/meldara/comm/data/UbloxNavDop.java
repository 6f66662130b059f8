/*
 * A plain holder of seven public doubles named as dilution-of-precision terms. Each is zero until
 * set, and toString prints all seven.
 */
package com.meldara.comm.data;

public class UbloxNavDop {
    public double pdop;
    public double hdop;
    public double vdop;
    public double gdop;
    public double tdop;
    public double ndop;
    public double edop;

    @Override
    public String toString() {
        return "UbloxNavDop{" +
                "pdop=" + pdop +
                ", hdop=" + hdop +
                ", vdop=" + vdop +
                ", gdop=" + gdop +
                ", tdop=" + tdop +
                ", ndop=" + ndop +
                ", edop=" + edop +
                '}';
    }
}
