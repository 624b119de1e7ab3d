package com.yj.xxwater;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.yj.xxwater.entity.LoginResponse;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import portal.PortalServer;

/**
 * Test helper: the portal stand-in on loopback with the app's HTTP and HTTPS pointed at its proxy by the
 * JVM's proxy settings (cleartext requests are refused there) and its certificate trusted, and a wait that
 * runs the main looper while the app's requests are under way.
 */
public final class Portal {

    private Portal() {
    }

    public static PortalServer start() {
        PortalServer server = PortalServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        HttpsURLConnection.setDefaultSSLSocketFactory(server.trust().getSocketFactory());
        return server;
    }

    /** Logs in the stand-in's user with this phone, as a finished login screen leaves it. */
    public static LoginResponse logIn(PortalServer server, String phone) {
        for (Object user : server.data().getJSONArray("users")) {
            if (phone.equals(((JSONObject) user).getString("phone"))) {
                LoginResponse login = ((JSONObject) user).toJavaObject(LoginResponse.class);
                App.me().login(login);
                return login;
            }
        }
        throw new AssertionError("no user " + phone);
    }

    /** Clicks as a user would: the binders' debounce lets the next click through once the looper ran. */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
