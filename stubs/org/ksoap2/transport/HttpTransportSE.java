/*
 * Stand-in for the ksoap2 SOAP client: sends the envelope's SoapObject as a SOAP 1.1 POST over
 * HttpURLConnection (so the JVM's proxy settings apply) and parses the reply's
 * first Body element into a SoapObject, or a Fault into a SoapFault.
 */
package org.ksoap2.transport;

import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

    static final String TAG = "HttpTransportSE";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final int TIMEOUT_MILLIS = 20000;

    final String url;

    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = createRequest((SoapObject) envelope.bodyOut).getBytes(StandardCharsets.UTF_8);
        if (debug)
            Log.d(TAG, "request: " + new String(request, StandardCharsets.UTF_8));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status == HttpURLConnection.HTTP_OK
                    ? connection.getInputStream() : connection.getErrorStream();
            byte[] response = in == null ? new byte[0] : readAll(in);
            if (debug)
                Log.d(TAG, "response " + status + ": " + new String(response, StandardCharsets.UTF_8));
            if (status == HttpURLConnection.HTTP_OK) {
                envelope.bodyIn = parseBody(response);
                return;
            }
            if (status == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                Object body = null;
                try {
                    body = parseBody(response);
                } catch (XmlPullParserException e) {
                    Log.w(TAG, "HTTP 500 without a readable SOAP body", e);
                }
                if (body instanceof SoapFault) {
                    envelope.bodyIn = body;
                    return;
                }
            }
            throw new HttpResponseException("HTTP request failed, HTTP status: " + status, status);
        } finally {
            connection.disconnect();
        }
    }

    static String createRequest(SoapObject body) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
        xml.append("<n0:").append(body.getName())
                .append(" xmlns:n0=\"").append(escape(body.getNamespace())).append("\">");
        for (int i = 0; i < body.getPropertyCount(); i++) {
            String name = body.getPropertyName(i);
            Object value = body.getProperty(i);
            // A null property is written here as an empty element; ksoap2 instead marks it with an
            // i:null="true" attribute.
            if (value == null) {
                xml.append('<').append(name).append("/>");
            } else {
                // The value goes out as bare text with no type attribute, while ksoap2 adds an
                // i:type attribute to each property unless the envelope's implicitTypes is set.
                xml.append('<').append(name).append('>')
                        .append(escape(value.toString()))
                        .append("</").append(name).append('>');
            }
        }
        xml.append("</n0:").append(body.getName()).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&apos;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Gives a SoapFault for a Fault, else a SoapObject of the first element inside Body whose
     * properties are its child elements' text, in order.
     */
    static Object parseBody(byte[] response) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new ByteArrayInputStream(response), null);
        int type;
        do {
            type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT)
                throw new XmlPullParserException("no SOAP Body in the reply", parser, null);
        } while (type != XmlPullParser.START_TAG || !"Body".equals(parser.getName()));
        if (parser.nextTag() != XmlPullParser.START_TAG)
            throw new XmlPullParserException("empty SOAP Body in the reply", parser, null);

        if ("Fault".equals(parser.getName())) {
            String faultcode = null;
            String faultstring = null;
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                String text = readText(parser);
                if ("faultcode".equals(name)) {
                    faultcode = text;
                } else if ("faultstring".equals(name)) {
                    faultstring = text;
                }
            }
            return new SoapFault(faultcode, faultstring);
        }

        SoapObject result = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            // Each value here is a String of the child's text, where ksoap2 gives a SoapPrimitive
            // for a text-only element; toString on either gives the same text.
            result.addProperty(name, readText(parser));
        }
        return result;
    }

    /**
     * Reads from a start tag to its end tag, giving all the text inside.
     */
    static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int depth = 1;
        while (depth > 0) {
            int type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            } else if (type == XmlPullParser.TEXT) {
                // A child with elements of its own is flattened here into its joined text, where
                // ksoap2 parses it into a nested SoapObject.
                text.append(parser.getText());
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the reply", parser, null);
            }
        }
        return text.toString();
    }
}
