package org.ksoap2;

/**
 * Stand-in for ksoap2's SoapEnvelope (ksoap2-android, not served): the SOAP version constant and
 * the envelope's body fields that UploadPositionByWebServiceActivity uses.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
