/*
 * Robolectric tests of phone top-up against a local portal server. CostActivity is reached through
 * PublicServiceActivity and checks the phone number and the chosen amount. It then asks the server
 * for a transaction number and starts the pay activity with that number. The server's tns array
 * records the amount, phone and logged-in user's code of each request. The pay result that comes
 * back leads either to a failure dialog or to the appraise screen. A second test changes the
 * server's key so that it refuses the request.
 */
package com.yj.xxwater;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.unionpay.uppay.PayActivity;
import com.yj.xxwater.ui.activity.AppraiseActivity;
import com.yj.xxwater.ui.activity.CostActivity;
import com.yj.xxwater.ui.activity.PublicServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** Phone top-up, and the content the portal refuses. */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

    PortalServer server;
    /**
     * The live array from the server's data, so requests appear here as the server records them.
     */
    JSONArray tns;

    @Before
    public void setUp() {
        server = Portal.start();
        tns = server.data().getJSONArray("tns");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Goes through PublicServiceActivity, so CostActivity gets the intent that a tap there builds.
     */
    CostActivity open() {
        PublicServiceActivity ps = Robolectric.buildActivity(PublicServiceActivity.class).setup().get();
        click(ps, R.id.cost);
        return Robolectric.buildActivity(CostActivity.class, shadowOf(ps).getNextStartedActivity()).setup().get();
    }

    /**
     * peekNextStartedActivity waits without taking the start request off the shadow;
     * getNextStartedActivity then takes it.
     */
    Intent pay(CostActivity a, int amount, String phone) {
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        click(a, amount);
        click(a, R.id.pay);
        Portal.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void topUpSendsAmountPhoneAndCodeThenPays() {
        Portal.logIn(server, "13800000001");
        CostActivity a = open();
        EditText phone = a.findViewById(R.id.phone);
        click(a, R.id.pay);
        assertEquals("请输入手机号码", phone.getError().toString());
        phone.setText("23900000002");
        click(a, R.id.pay);
        assertEquals("手机格式不正确", phone.getError().toString());
        phone.setText("13900000002");
        click(a, R.id.pay);
        assertEquals("请选择充值面额", ShadowToast.getTextOfLatestToast());
        // None of the three local refusals sent anything to the server.
        assertTrue(tns.isEmpty());

        Intent i30 = pay(a, R.id.money_thirty, "13900000002");
        Intent i50 = pay(a, R.id.money_fifty, "13700000003");
        // The third payment is made logged out, so its recorded code is empty.
        App.me().login(null);
        Intent i100 = pay(open(), R.id.money_hundred, "13900000002");
        // Amounts are recorded in hundredths: the 30 button gives "3000", the 100 button "10000".
        assertEquals("[3000 13900000002 13800000001, 5000 13700000003 13800000001, 10000 13900000002 ]",
                tns.stream().map(o -> (JSONObject) o).map(t -> t.getString("amt") + " " + t.getString("phone")
                        + " " + t.getString("code")).toList().toString());
        assertEquals(PayActivity.class.getName(), i30.getComponent().getClassName());
        assertEquals(tns.getJSONObject(0).getString("tn"), i30.getStringExtra("tn"));
        assertEquals(tns.getJSONObject(2).getString("tn"), i100.getStringExtra("tn"));

        // Run on its own, the pay activity returns a result that is not success, so a failure
        // dialog appears and nothing new starts.
        Activity pay = Robolectric.buildActivity(PayActivity.class, i50).setup().get();
        shadowOf(a).receiveResult(i50, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("支付失败！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());

        // A "success" pay_result opens the appraise screen with the top-up type.
        shadowOf(a).receiveResult(i30, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        Intent appraise = shadowOf(a).getNextStartedActivity();
        assertEquals(AppraiseActivity.class.getName(), appraise.getComponent().getClassName());
        assertEquals("手机充值", appraise.getStringExtra("type"));
    }

    @Test
    public void contentThePortalCannotDecryptIsRefused() {
        // With a different key the server cannot decrypt the request, so it issues no transaction
        // and the app shows an "invalid top-up" toast.
        server.data().put("desKey", "OTHERKEY");
        CostActivity a = open();
        ((EditText) a.findViewById(R.id.phone)).setText("13900000002");
        click(a, R.id.money_fifty);
        click(a, R.id.pay);
        Portal.waitFor(() -> "充值信息无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(tns.isEmpty());
    }
}
