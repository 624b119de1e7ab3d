package com.yj.xxwater;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.yj.xxwater.entity.LoginResponse;
import com.yj.xxwater.ui.activity.LoginActivity;
import com.yj.xxwater.ui.activity.RegOneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import portal.PortalServer;

/** Job 4: login; job 5: registration; and the SOAP error paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    PortalServer server;
    LoginResponse posted;

    @Before
    public void setUp() {
        server = Portal.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Subscriber(tag = "LoginActivity.onLoginSuccess")
    void onLoginSuccess(LoginResponse user) {
        posted = user;
    }

    @Test
    public void registeredIdCardLogsIn() {
        EventBus.getDefault().register(this);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.idcard)).setText("445321198505120013");
        activity.findViewById(R.id.login).performClick();
        Portal.waitFor(activity::isFinishing);
        EventBus.getDefault().unregister(this);
        assertEquals("13800000001", App.me().login().phone);
        assertEquals("张伟", posted.username);
    }
}
