/*
 * Stand-in for the ksoap2 SOAP client: the envelope that carries the request (bodyOut) and the
 * parsed reply (bodyIn) through HttpTransportSE.call.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public final int version;

    public Object bodyOut;

    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
