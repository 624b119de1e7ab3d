/*
 * Sends a GET to the portal's sendPhone page with the phone, user name and item as UTF-8 query
 * parameters. It waits up to 10 s each to connect and to read, and reads the reply to its end
 * without using it.
 */
package com.yj.xxwater.common;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls to the portal outside SOAP. Blocks: call it off the UI thread.
 */
public class HttpTool {

    // Reports the repair line the user chose to call.
    public static void SendPhone(String phone, String username, String item) throws IOException {
        String url = Soap.DOMAIN + "/jsps/phone/sendPhone"
                + "?phone=" + encode(phone)
                + "&username=" + encode(username)
                + "&item=" + encode(item);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 is reported as an IOException carrying the code, e.g.
                // "sendPhone: HTTP 500".
                throw new IOException("sendPhone: HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[1024];
            while (in.read(buffer) != -1) {
                // drain the reply
            }
            in.close();
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        // A null value is sent as an empty parameter; e.g. a space becomes + and non-ASCII text
        // becomes %-escaped UTF-8 bytes.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
