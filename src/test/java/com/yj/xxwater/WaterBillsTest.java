/*
 * Robolectric tests for water account numbers, bill queries, the cart, the UnionPay hand-off and
 * the evaluation web page. Each test runs against a fresh PortalServer, and some seed bills
 * straight into the app's local ORM. Every activity is opened through open, which records its
 * controller, and tearDown destroys them all before stopping the server. next checks that the last
 * started intent targets the expected class, then opens it with that intent. The view helpers
 * accept either an activity or a view. Clicks always run the main looper, so work posted by a
 * click is done before the test asserts.
 */
package com.yj.xxwater;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.unionpay.uppay.PayActivity;
import com.yj.xxwater.entity.*;
import com.yj.xxwater.ui.activity.*;
import com.yj.xxwater.ui.view.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import portal.PortalServer;

/** Account numbers, bill query, cart, payment, evaluation. */
@RunWith(RobolectricTestRunner.class)
public class WaterBillsTest {

    PortalServer server;
    /**
     * Controllers of every activity opened in a test, destroyed in tearDown in the order they were
     * opened.
     */
    List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = Portal.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.destroy();
        server.stop();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // Callers pass a null intent when the screen needs no extras.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent is consumed here. If nothing was started it is null, and the next line throws
        // instead of failing the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static View root(Object o) {
        // An activity is searched through its window's decor view. Any other object must already
        // be a View, or the cast throws.
        return o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
    }

    static String text(Object o, int... ids) {
        List<String> s = new ArrayList<>();
        // Prepending "" turns the CharSequence into a String. Texts are joined with single spaces,
        // for example "10010002 李娜家".
        for (int id : ids) s.add("" + ((TextView) root(o).findViewById(id)).getText());
        return String.join(" ", s);
    }

    static void click(Object o, int id) {
        root(o).findViewById(id).performClick();
        // Idling after the click lets handlers and posted work finish before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    static String error(Activity a, int id) {
        // Adding "" turns a missing error into the string "null", so a field without an error
        // compares as "null".
        return ((TextView) a.findViewById(id)).getError() + "";
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static int rows(Activity a) {
        ListView l = a.findViewById(R.id.list);
        // Header and footer views are subtracted, so only adapter rows are counted.
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static View row(Activity a, int i) {
        ListView l = a.findViewById(R.id.list);
        // The looper is idled first so the list has laid out its children. getChildAt only reaches
        // rows that have views on screen, so i must fall within them.
        shadowOf(getMainLooper()).idle();
        return l.getChildAt(i + l.getHeaderViewsCount());
    }

    static int logo(Activity a) {
        return a.findViewById(R.id.logo).getVisibility();
    }

    static String suggestions(Activity a) {
        ListAdapter adapter = ((NumberEditText) a.findViewById(R.id.number)).getAdapter();
        List<String> codes = new ArrayList<>();
        // Each item's toString is collected; an empty adapter yields "".
        for (int i = 0; i < adapter.getCount(); i++) codes.add(adapter.getItem(i).toString());
        return String.join(",", codes);
    }

    static String cart(Activity a) {
        ViewGroup p = (ViewGroup) a.findViewById(R.id.navCar).getParent();
        // The badge is taken to be the last child of the cart tab's parent.
        BadgeView b = (BadgeView) p.getChildAt(p.getChildCount() - 1);
        // A hidden badge reads as "-", so an empty cart gives "- ￥0.00", while two bills give
        // something like "2 ￥130.20".
        return (b.getVisibility() == View.VISIBLE ? b.getText() : "-") + " " + text(a, R.id.total);
    }

    static void query(Activity a, String number) {
        type(a, R.id.number, number);
        click(a, R.id.query);
        // The click must have shown a progress dialog. The helper waits for that dialog to close,
        // which marks the end of the query.
        Dialog d = ShadowDialog.getLatestDialog();
        Portal.waitFor(() -> !d.isShowing());
    }

    static void bill(String number, String order, float money) {
        // Writes a cart bill straight into the local ORM, so a test can start with items in the
        // cart without going through the query screens.
        GetWateAddResponse b = new GetWateAddResponse();
        b.number = number;
        b.oderId = order;
        b.money = money;
        App.me().orm().save(b);
    }

    WaterActivity water(Activity from) {
        WaterActivity w = from == null ? open(WaterActivity.class, null) : next(from, WaterActivity.class);
        // Waits until the two numbers saved for 13800000001 are loaded as suggestions, so later
        // changes to the list can be told apart from the first load.
        Portal.waitFor(() -> suggestions(w).equals("10010001,10020003"));
        return w;
    }

    @Test
    public void addNumberSavesListsAndSuggests() {
        Portal.logIn(server, "13800000001");
        WaterActivity water = water(null);
        click(water, R.id.add);
        NumberAddActivity add = next(water, NumberAddActivity.class);
        // Saving with both fields empty sets an error on each field.
        click(add, R.id.save);
        assertEquals("请输入户号 请输入备注", error(add, R.id.number) + " " + error(add, R.id.desc));
        type(add, R.id.number, "1001-0002");
        type(add, R.id.desc, "李娜家");
        click(add, R.id.save);
        assertEquals("户号格式不正确", error(add, R.id.number));
        // A badly formed number is rejected before any dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        type(add, R.id.number, "10010002");
        click(add, R.id.save);
        Portal.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After a successful add, the add screen finishes and starts the number list.
        NumberListActivity numbers = next(add, NumberListActivity.class);
        Portal.waitFor(() -> rows(numbers) == 3);
        assertEquals("10010002 李娜家", text(row(numbers, 2), R.id.number, R.id.desc));
        // The WaterActivity that is already open picks up the new number, appended after the two
        // existing ones.
        Portal.waitFor(() -> suggestions(water).equals("10010001,10020003,10010002"));
    }

    @Test
    public void numberListDeletesFromSuggestions() {
        Portal.logIn(server, "13800000001");
        WaterActivity water = water(null);
        NumberListActivity numbers = open(NumberListActivity.class, null);
        Portal.waitFor(() -> rows(numbers) == 2);
        assertEquals("10010001 家里", text(row(numbers, 0), R.id.number, R.id.desc));
        assertEquals(View.GONE, logo(numbers));
        // Each delete also drops the number from the open WaterActivity's suggestions, and the
        // list shows its logo once it is empty.
        click(row(numbers, 0), R.id.move);
        Portal.waitFor(() -> rows(numbers) == 1);
        assertEquals("10020003 父母家", text(row(numbers, 0), R.id.number, R.id.desc));
        assertEquals("10020003", suggestions(water));
        click(row(numbers, 0), R.id.move);
        Portal.waitFor(() -> rows(numbers) == 0);
        assertEquals(View.VISIBLE, logo(numbers));
        assertEquals("", suggestions(water));
    }

    @Test
    public void queryListsUnpaidBillOfKnownAccount() {
        Portal.logIn(server, "13800000001");
        PublicServiceActivity services = open(PublicServiceActivity.class, null);
        click(services, R.id.water);
        WaterActivity water = water(services);
        click(water, R.id.query);
        assertEquals("请输入户号", error(water, R.id.number));
        // A space inside the number fails the format check just like a dash did in the add screen,
        // and again no dialog appears.
        type(water, R.id.number, "1001 0001");
        click(water, R.id.query);
        assertEquals("户号格式不正确", error(water, R.id.number));
        assertNull(ShadowDialog.getLatestDialog());
        query(water, "10010001");
        assertEquals("10010001 张伟 2024-03 ￥56.80", text(row(water, 0), R.id.number, R.id.name, R.id.date, R.id.money));
        assertEquals(View.GONE, logo(water));
        Portal.waitFor(() -> suggestions(water).equals("10010001"));
        // An unknown number gives a toast and shows the empty-list logo again.
        query(water, "99999999");
        assertEquals("户号不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, logo(water));
    }

    /**
     * Each of these accounts has a single unpaid bill. Adding that bill to the cart closes the
     * water screen, and the test checks this.
     */
    void addToCart(String number) {
        WaterActivity water = open(WaterActivity.class, null);
        query(water, number);
        click(row(water, 0), R.id.addToCar);
        assertTrue(water.isFinishing());
    }

    @Test
    public void cartTakesBillsSumsThemAndRemoves() {
        Portal.logIn(server, "13800000001");
        MainActivity main = open(MainActivity.class, null);
        addToCart("10010001");
        // Adding a bill switches MainActivity's pager to page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("1 ￥56.80", cart(main));
        addToCart("10020003");
        // The total is the sum of the two bills: 56.80 + 73.40 = 130.20.
        assertEquals("2 ￥130.20", cart(main));
        assertEquals("10010001", text(row(main, 0), R.id.number));
        click(row(main, 0), R.id.move);
        // Removing the first row leaves only the 73.40 bill, both on screen and in the local ORM.
        assertEquals("1 ￥73.40", cart(main));
        assertEquals("10020003", App.me().orm().query(GetWateAddResponse.class).get(0).number);

        // of two listed bills, the first goes to the cart and the other stays listed
        server.data().getJSONArray("accounts").getJSONObject(1).getJSONArray("bills").add(
                JSON.parseObject("{orderId:'202405100002',date:'2024-04',money:40.5,paid:false}"));
        WaterActivity water = open(WaterActivity.class, null);
        query(water, "10010002");
        click(row(water, 0), R.id.addToCar);
        assertFalse(water.isFinishing());
        assertEquals("1 2024-04", rows(water) + " " + text(row(water, 0), R.id.date));
        // The cart goes from 73.40 to 111.40, so the 10010002 bill that was added is 38.00, and
        // the 2024-04 bill stays listed.
        assertEquals("2 ￥111.40", cart(main));
    }

    @Test
    public void openingCartDropsBillsNoLongerUnpaid() {
        Portal.logIn(server, "13800000001");
        bill("10010001", "202404100001", 56.8f);
        bill("10020003", "202404100003", 73.4f);
        // Marks the server's bill for the account at index 2 as paid. That account is 10020003,
        // since the cart below keeps only the 56.80 bill of 10010001.
        server.data().getJSONArray("accounts").getJSONObject(2).getJSONArray("bills").getJSONObject(0).put("paid", true);
        MainActivity main = open(MainActivity.class, null);
        // Opening the main screen checks the cart against the server and drops the paid bill.
        Portal.waitFor(() -> rows(main) == 1);
        assertEquals("1 ￥56.80", cart(main));
    }

    @Test
    public void payUnpaidKeepsCartSuccessClearsIt() {
        Portal.logIn(server, "13800000001");
        bill("10010001", "202404100001", 56.8f);
        bill("10020003", "202404100003", 73.4f);
        MainActivity main = open(MainActivity.class, null);
        // Drops intents started while MainActivity came up, so next reads the intent from the pay
        // click.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.pay);
        Dialog d = ShadowDialog.getLatestDialog();
        Portal.waitFor(() -> !d.isShowing());
        PayActivity unionpay = next(main, PayActivity.class);
        Intent pay = unionpay.getIntent();
        // The server records each payment number it hands out, together with the order ids it
        // covers. The intent must carry that same number.
        Map<String, Object> tn = server.data().getJSONArray("tns").getJSONObject(0);
        assertEquals(tn.get("tn"), pay.getStringExtra("tn"));
        assertEquals("[202404100001, 202404100003]", tn.get("orderIds").toString());
        // The result PayActivity sets for itself does not count as success: a failure dialog
        // appears and the cart is unchanged.
        shadowOf(main).receiveResult(pay, Activity.RESULT_OK, shadowOf(unionpay).getResultIntent());
        assertEquals("支付失败！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        assertEquals("2 ￥130.20", cart(main));
        // A pay_result of "success" empties the cart and opens the evaluation screen with the type
        // 水费充值.
        shadowOf(main).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("- ￥0.00", cart(main));
        assertEquals("水费充值", next(main, AppraiseActivity.class).getIntent().getStringExtra("type"));
    }

    @Test
    public void evaluationLoadsEncodedPageAndClosesOnSaved() {
        Intent intent = new Intent().putExtra("type", "水费充值");
        AppraiseActivity none = open(AppraiseActivity.class, intent);
        // While nobody is logged in, the evaluation page is not loaded.
        assertNull(shadowOf((WebView) none.findViewById(R.id.webView)).getLastLoadedUrl());
        Portal.logIn(server, "13800000001");
        AppraiseActivity a = open(AppraiseActivity.class, intent);
        WebView web = a.findViewById(R.id.webView);
        // The type and the user's name appear in the query string percent-encoded as UTF-8, and
        // comprehensiveID is left empty.
        assertEquals("https://portal.example/jsps/comprehensiveEvaluationApp/questionnaires.html"
                + "?type=%E6%B0%B4%E8%B4%B9%E5%85%85%E5%80%BC&uuid=6f1c2a4e-8b3d-4c5e-9a7f-1d2e3f4a5b6c"
                + "&name=%E5%BC%A0%E4%BC%9F&comprehensiveID=", shadowOf(web).getLastLoadedUrl());
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        // The screen watches the page's JavaScript alerts. A prompt to choose a rating leaves it
        // open, and the saved message closes it.
        client.onJsAlert(web, null, "请选择评价", null);
        assertFalse(a.isFinishing());
        client.onJsAlert(web, null, "保存评价成功", null);
        assertTrue(a.isFinishing());
    }
}
