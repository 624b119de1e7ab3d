/*
 * Robolectric tests of the home menu and the screens it opens, many of them WebView pages, against
 * a local portal server started and stopped around each test. The helpers at the top build an
 * activity with setup(), click a view by id and return the start request it made, and read a
 * screen's WebView through its shadow. Tests check which screen each button opens with and without
 * a login from Portal.logIn. They also cover the banner slider, a repair report sent off the main
 * thread, the town-hospital page's file chooser, evaluation query parameters, alert handling, back
 * navigation through page history, and opening an installed library app.
 */
package com.yj.xxwater;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.*;
import android.widget.*;

import com.daimajia.slider.library.SliderLayout;
import com.yj.xxwater.common.Soap;
import com.yj.xxwater.ui.activity.*;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import portal.PortalServer;

/** The home menu, its screens and the portal pages. */
@RunWith(RobolectricTestRunner.class)
public class PortalPagesTest {

    PortalServer server;

    @Before
    public void setUp() {
        server = Portal.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The splash start recorded at launch is cleared, so the first click's start request is the
     * one click returns.
     */
    static Activity home() {
        Activity a = open(MainActivity.class, null);
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    /**
     * Returns null when the click starts nothing, which tests use to show that a screen stayed
     * put, for example repair opening a dialog after login.
     */
    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException if the click started nothing.
     */
    static String to(Activity a, int id) {
        return click(a, id).getComponent().getClassName();
    }

    /**
     * Pairs ids[i] with to[i], so to must hold at least as many classes as ids.
     */
    static void opens(Activity a, int[] ids, Class<?>... to) {
        for (int i = 0; i < ids.length; i++) assertEquals(to[i].getName(), to(a, ids[i]));
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static WebView web(Activity a) {
        return a.findViewById(R.id.webView);
    }

    /**
     * Reads the last URL passed to loadUrl, as recorded by the WebView's shadow.
     */
    static String url(Activity a) {
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    /**
     * Feeds the message to the page's chrome client as a JavaScript alert from the page would. The
     * JsResult's receiver does nothing, so the caller checks getResult to see whether the alert
     * was confirmed.
     */
    static JsResult alert(Activity a, String message) {
        JsResult result = new JsResult(r -> { });
        shadowOf(web(a)).getWebChromeClient().onJsAlert(web(a), "", message, result);
        shadowOf(getMainLooper()).idle();
        return result;
    }

    @Test
    public void sliderHoldsTheTwoBanners() {
        SliderLayout slider = home().findViewById(R.id.slider);
        for (int i = 0; i < 2; i++) {
            slider.setCurrentPosition(i);
            assertEquals("http://service.example/jsps/phone/images/banner" + (i + 1) + ".png",
                    slider.getCurrentSlider().getUrl());
        }
        // Only two banners exist, so moving to position 2 throws.
        assertThrows(IllegalStateException.class, () -> slider.setCurrentPosition(2));
    }

    @Test
    public void repairAsksLoginThenReportsOffTheUiThreadAndDials() {
        Activity a = home();
        // Logged out, repair sends the user to login.
        assertEquals(LoginActivity.class.getName(), to(a, R.id.repair));
        Portal.logIn(server, "13800000001");
        // Logged in, repair starts nothing and shows a dialog listing three items.
        assertNull(click(a, R.id.repair));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.rep_list);
        assertEquals(3, list.getCount());
        // Records every thread that asks the default proxy selector for a route, that is, every
        // thread opening a connection. A copy-on-write list is used because worker threads add
        // entries while the test thread reads them.
        List<Thread> threads = new CopyOnWriteArrayList<>();
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                threads.add(Thread.currentThread());
                return old.select(uri);
            }

            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            // Clicking position 2 dials the listed number at once and sends a report, which the
            // server stores as item "3".
            list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
            Intent dial = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL + " tel:0000-5550102", dial.getAction() + " " + dial.getDataString());
            Portal.waitFor(() -> !server.data().getJSONArray("repairReports").isEmpty());
        } finally {
            // The original selector is restored in finally, so later tests route through it even
            // if an assertion fails.
            ProxySelector.setDefault(old);
        }
        assertEquals("[{\"phone\":\"13800000001\",\"username\":\"张伟\",\"item\":\"3\"}]",
                server.data().getJSONArray("repairReports").toJSONString());
        // At least one connection was made, and none of them on the test thread.
        assertFalse(threads.isEmpty() || threads.contains(Thread.currentThread()));
    }

    @Test
    public void homeButtonsOpenTheirScreensWithLoginWhereAsked() {
        Activity a = home();
        int[] ids = {R.id.help, R.id.book, R.id.public_service, R.id.help_service, R.id.financial,
                R.id.violation, R.id.culture, R.id.order};
        Class<?>[] to = {HelpActivity.class, HopListActivity.class, PublicServiceActivity.class,
                HelpForSomethingActivity.class, FinancialActivity.class, ViolationActivity.class, CultureActivity.class,
                OrderActivity.class};
        Class<?>[] loggedOut = to.clone();
        // Logged out, the book, violation and order buttons (positions 1, 5 and 7) lead to login;
        // the other buttons open their screens either way.
        loggedOut[1] = loggedOut[5] = loggedOut[7] = LoginActivity.class;
        opens(a, ids, loggedOut);
        Portal.logIn(server, "13800000001");
        opens(a, ids, to);
    }

    @Test
    public void publicServiceOpensTravelWaterAfterLoginAndCost() {
        Activity a = open(PublicServiceActivity.class, null);
        int[] ids = {R.id.travel, R.id.water, R.id.cost};
        // Only the water button needs a login; travel and cost open either way.
        opens(a, ids, TravelActivity.class, LoginActivity.class, CostActivity.class);
        Portal.logIn(server, "13800000001");
        opens(a, ids, TravelActivity.class, WaterActivity.class, CostActivity.class);
    }

    @Test
    public void hospitalsOpenAndTownHospitalPageGetsACompressedPicture() throws Exception {
        Activity list = open(HopListActivity.class, null);
        // Each next screen is built from the intent the click started, so its extras reach it.
        assertTrue(url(open(OrderHopActivity.class, click(list, R.id.hop)))
                .endsWith("/phone/hospital/findManage.xhtml"));
        assertEquals(Soap.DOMAIN + "/jsps/phone/hopcloud.html",
                url(open(hopcloudActivity.class, click(list, R.id.hop_cloud))));
        MakeActivity make = open(MakeActivity.class, click(list, R.id.town_hospital));
        assertTrue(url(make).endsWith("/phone/hospital/townHospital.xhtml"));

        // A one-element array lets the callback lambda store the Uri array it receives.
        Uri[][] got = {null};
        WebChromeClient chrome = shadowOf(web(make)).getWebChromeClient();
        // Returning true means the client takes the request: it starts a chooser that wraps an
        // image GET_CONTENT intent.
        assertTrue(chrome.onShowFileChooser(web(make), v -> got[0] = v, null));
        Intent chooser = shadowOf(make).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_GET_CONTENT + " image/*",
                chooser.getAction() + " " + pick.getAction() + " " + pick.getType());
        // A small 40 by 30 PNG in the cache directory serves as the picked file.
        File picture = new File(make.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the picked file gives the page a one-element array that points at the
        // compressed copy under external storage.
        shadowOf(make).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        File compressed = new File(Environment.getExternalStorageDirectory(), "QWB/temp/compress.png");
        assertEquals(Uri.fromFile(compressed), got[0][0]);
        assertTrue(got[0].length == 1 && compressed.exists());

        // a picture that cannot be written still answers the page, and so does a pick that names no file
        assertTrue(compressed.delete() && new File(compressed, "in-the-way").mkdirs());
        assertTrue(chrome.onShowFileChooser(web(make), v -> got[0] = v, null));
        shadowOf(make).receiveResult(shadowOf(make).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        assertEquals(0, got[0].length);
        // The single-Uri openFileChooser is looked up by name on the client's class and invoked
        // reflectively. picked starts as Uri.EMPTY, so a null afterwards shows that the callback
        // ran with null for a content URI that names no file.
        Method older = chrome.getClass().getMethod("openFileChooser", ValueCallback.class);
        older.setAccessible(true);
        Uri[] picked = {Uri.EMPTY};
        older.invoke(chrome, (ValueCallback<Uri>) v -> picked[0] = v);
        shadowOf(make).receiveResult(shadowOf(make).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertNull(picked[0]);
    }

    /**
     * Logs in, opens c, and clicks the water, hospital and phone buttons in that order. Each click
     * must start web, and the loaded page must carry types[i] as its type and the login's uuid as
     * its uuid query parameter; types must hold three labels.
     */
    void evaluations(Class<? extends Activity> c, Class<? extends Activity> web, String... types) {
        Portal.logIn(server, "13800000001");
        Activity a = open(c, null);
        int[] ids = {R.id.water, R.id.hospital, R.id.phone};
        for (int i = 0; i < 3; i++) {
            Intent intent = click(a, ids[i]);
            assertEquals(web.getName(), intent.getComponent().getClassName());
            Uri uri = Uri.parse(url(open(web, intent)));
            assertEquals(types[i] + " " + App.me().login().uuid,
                    uri.getQueryParameter("type") + " " + uri.getQueryParameter("uuid"));
        }
    }

    @Test
    public void recordEvaluationOpensEachTypeWithUuid() {
        evaluations(RecordEvaluateActivity.class, RecordEvaluateWebViewActivity.class, "水费缴纳", "医院预约", "手机充值");
    }

    @Test
    public void listEvaluationOpensEachTypeWithUuid() {
        // Differs from the record version only in the third label.
        evaluations(ListEvaluateActivity.class, ListEvaluateWebViewActivity.class, "水费缴纳", "医院预约", "话费充值");
    }

    @Test
    public void portalPagesLoadGoBackInHistoryAndShowAlerts() {
        Portal.logIn(server, "13800000001");
        // Each row holds a class, an expected URL suffix and an alert message, optionally followed
        // by a fourth value. With three entries, the toast shows the message itself; with a
        // non-null fourth entry, the toast shows that entry; with a null fourth entry, the alert
        // appears as a dialog instead of a toast.
        Object[][] pages = {
            {OrderActivity.class, "https://portal.example/jsps/order/order_list.html?idcard=445321198505120013", "ordered"},
            {ViolationActivity.class, "/weizhang/query_traffic.html?province=GD&city=GD_YUNFU", "验证码输入有误!", "验证码错误"},
            {FinancialActivity.class, "EvaluationApp/list.html", "sent"},
            {HelpForSomethingActivity.class, "/salvage/pagePhoneList.xhtml", "asked", null},
            {DownloadActivity.class, "/other/app/10016.html", "loading", null},
            {HelpActivity.class, Soap.DOMAIN + "/jsps/phone/help.html", "help"},
            {TravelActivity.class, Soap.DOMAIN + "/jsps/phone/travel.html", "trip"},
            {hopcloudActivity.class, Soap.DOMAIN + "/jsps/phone/hopcloud.html", "cloud"}};
        List<Activity> opened = new ArrayList<>();
        for (Object[] p : pages) {
            Activity a = open((Class<Activity>) p[0], null);
            opened.add(a);
            assertTrue(p[0] + " " + url(a), url(a).endsWith((String) p[1]));
            JsResult result = alert(a, (String) p[2]);
            if (p.length == 3 || p[3] != null) {
                assertEquals(p[p.length - 1], ShadowToast.getTextOfLatestToast());
            } else {
                Dialog d = ShadowDialog.getLatestDialog();
                assertEquals(p[2], ((TextView) d.findViewById(android.R.id.message)).getText().toString());
                // The dialog alert stays unconfirmed until its OK button is pressed.
                assertFalse(result.getResult());
                d.findViewById(android.R.id.button1).performClick();
                shadowOf(getMainLooper()).idle();
            }
            assertTrue(result.getResult());
            // Two history entries let the first back click go back in the WebView and keep the
            // screen open. The second click then finishes the activity.
            shadowOf(web(a)).pushEntryToHistory("about:blank");
            shadowOf(web(a)).pushEntryToHistory("about:blank#2");
            assertNull(click(a, R.id.back));
            assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
            assertFalse(a.isFinishing());
            click(a, R.id.back);
            assertTrue(a.isFinishing());
        }
        // The violation page turns its long captcha prompt into a shorter toast.
        alert(opened.get(1), "请输入您看到的验证码！！！");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A title reported by the aid page is copied into the screen's title view.
        shadowOf(web(opened.get(3))).getWebChromeClient().onReceivedTitle(web(opened.get(3)), "Aid");
        assertEquals("Aid", ((TextView) opened.get(3).findViewById(R.id.title)).getText().toString());
        Activity order = open(OrderActivity.class, null);
        Portal.click(order.findViewById(R.id.home));
        assertTrue(order.isFinishing());
    }

    /**
     * Without the library app installed, pro_lib opens its download page. Once a launcher activity
     * is registered for the app's package, chao_xing starts that component instead.
     */
    @Test
    public void cultureLaunchesAnInstalledLibraryAppElseOpensItsDownloadPage() {
        Activity a = open(CultureActivity.class, null);
        Intent view = click(a, R.id.pro_lib);
        assertEquals(Intent.ACTION_VIEW + " http://mc.m.5read.com/apis/other/apk.jspx?apkid=com.fanzhou.gdzhongshan",
                view.getAction() + " " + view.getDataString());
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = shadowOf(a.getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.superlib", "com.superlib.Main"));
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.superlib"), app);
        assertEquals("com.superlib.Main", to(a, R.id.chao_xing));
    }
}
