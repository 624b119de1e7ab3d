/*
 * Stand-in for the ksoap2 SOAP client: the envelope type the app creates; all behaviour is in
 * SoapEnvelope and HttpTransportSE.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
