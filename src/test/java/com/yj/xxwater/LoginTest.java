/*
 * Robolectric tests of login by ID card number, the two-step registration and the network and
 * parse error paths. Each test runs against a local portal server that is started in setUp and
 * stopped in tearDown. Clicks go through Portal.click, and anything that waits on a server reply
 * goes through Portal.waitFor, which keeps running the main looper until its condition holds.
 * Success is checked through the login stored in App.me() and, in one test, through the
 * LoginResponse that the event bus delivers to onLoginSuccess.
 */
package com.yj.xxwater;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.yj.xxwater.entity.LoginResponse;
import com.yj.xxwater.ui.activity.LoginActivity;
import com.yj.xxwater.ui.activity.RegOneActivity;
import com.yj.xxwater.ui.activity.RegTwoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import portal.PortalServer;

/** Login, registration and the SOAP error paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A fresh server is made for each test. stoppedPortalAndUnreadableReplyAreReported stops it
     * early, and tearDown stops it a second time.
     */
    PortalServer server;
    /**
     * Stays null until the event bus delivers a login under the tag below, and only while this
     * instance is registered.
     */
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
        // Registering before the login click is what lets the posted LoginResponse reach
        // onLoginSuccess.
        EventBus.getDefault().register(this);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.idcard)).setText("445321198505120013");
        Portal.click(activity.findViewById(R.id.login));
        // The login request goes to the server, so the test waits; the activity finishes only
        // after a successful reply.
        Portal.waitFor(activity::isFinishing);
        // Unregistering before the assertions means a failed assertion does not leave this
        // instance subscribed.
        EventBus.getDefault().unregister(this);
        assertEquals("13800000001", App.me().login().phone);
        assertEquals("张伟", posted.username);
    }

    @Test
    public void badIdCardsAreNotSentAndUnknownOneStays() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText idcard = activity.findViewById(R.id.idcard);
        // An empty field gets an error on the field itself, and no request is made.
        Portal.click(activity.findViewById(R.id.login));
        assertEquals("请输入身份证号", idcard.getError().toString());
        // This number is one character short of the 18 the format needs, so it is rejected
        // locally; the null latest dialog below shows that no request dialog ever appeared.
        idcard.setText("44532119850512001");
        Portal.click(activity.findViewById(R.id.login));
        assertEquals("身份证号格式不正确", idcard.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // This number is well formed but unknown to the server, so the reply leads to the "not
        // registered" toast, the screen stays open and no login is stored.
        idcard.setText("445321199901010011");
        Portal.click(activity.findViewById(R.id.login));
        Portal.waitFor(() -> "该身份证号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(App.me().login());
    }

    @Test
    public void registrationFillsTheLoginScreenAndItsIdCardLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Portal.click(login.findViewById(R.id.reg));
        Intent toOne = shadowOf(login).getNextStartedActivity();
        assertEquals(RegOneActivity.class.getName(), toOne.getComponent().getClassName());

        // Step one is built from the intent that login started, so whatever that intent carries
        // reaches it.
        RegOneActivity one = Robolectric.buildActivity(RegOneActivity.class, toOne).setup().get();
        EditText name = one.findViewById(R.id.name);
        EditText idcard = one.findViewById(R.id.idcard);
        EditText phone = one.findViewById(R.id.phone);
        // All three fields are invalid at once: each gets its own error, and no next step starts.
        idcard.setText("12345");
        phone.setText("1380000");
        Portal.click(one.findViewById(R.id.next));
        assertEquals("请输入姓名", name.getError().toString());
        assertEquals("身份证号格式不正确", idcard.getError().toString());
        assertEquals("手机格式不正确", phone.getError().toString());
        assertNull(shadowOf(one).getNextStartedActivity());
        name.setText("王芳");
        // An ID number ending in X passes the format check.
        idcard.setText("44532119920101004X");
        phone.setText("13600000004");
        Portal.click(one.findViewById(R.id.next));
        Intent toTwo = shadowOf(one).getNextStartedActivity();
        assertEquals(RegTwoActivity.class.getName(), toTwo.getComponent().getClassName());

        RegTwoActivity two = Robolectric.buildActivity(RegTwoActivity.class, toTwo).setup().get();
        ListView towns = two.findViewById(R.id.list);
        // The town list comes from the server, so the test waits until its three entries have
        // loaded.
        Portal.waitFor(() -> towns.getAdapter().getCount() == 3);
        // Registering with no town checked is refused locally with a toast.
        Portal.click(two.findViewById(R.id.reg));
        assertEquals("请选择乡镇", ShadowToast.getTextOfLatestToast());
        assertEquals("六祖镇", towns.getAdapter().getItem(1));
        towns.setItemChecked(1, true);
        Portal.click(two.findViewById(R.id.reg));
        // Finishing registration closes both steps and fills the login screen's ID card field with
        // the new number.
        Portal.waitFor(two::isFinishing);
        assertTrue(one.isFinishing());
        EditText loginIdcard = login.findViewById(R.id.idcard);
        assertEquals("44532119920101004X", loginIdcard.getText().toString());

        // Logging in with the just-registered number returns the new user's name and phone.
        Portal.click(login.findViewById(R.id.login));
        Portal.waitFor(login::isFinishing);
        assertEquals("王芳", App.me().login().username);
        assertEquals("13600000004", App.me().login().phone);
    }

    @Test
    public void stoppedPortalAndUnreadableReplyAreReported() {
        // With the server stopped before the click, the request fails. The progress dialog shows
        // the "network unavailable" message, an error toast follows, and the screen stays open.
        server.stop();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.idcard)).setText("445321198505120013");
        Portal.click(activity.findViewById(R.id.login));
        Portal.waitFor(() -> ShadowProgressDialog.getLatestDialog() != null
                && "网络不可用".equals(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage()));
        Portal.waitFor(() -> "网络请求错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // onSuccess is called directly with a SOAP reply whose return value is HTML. It cannot be
        // parsed, which gives the parse-error toast and stores no login.
        activity.onSuccess(new SoapObject("http://userinfo.ws.zhsmw.define.com", "loginIdcardResponse")
                .addProperty("return", "<html>busy</html>"));
        assertEquals("数据解析错误", ShadowToast.getTextOfLatestToast());
        assertNull(App.me().login());
    }
}
