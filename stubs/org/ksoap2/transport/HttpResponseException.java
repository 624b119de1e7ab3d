/*
 * Stand-in for the ksoap2 SOAP client: an HTTP reply whose status is neither 200 nor a 500 that
 * carries a SOAP Fault.
 */
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {

    final int statusCode;

    public HttpResponseException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
