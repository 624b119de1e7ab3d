/*
 * Robolectric tests for the user tab, the payment records list with its paging, the monthly chart
 * and the feedback screen, each run against a PortalServer that setUp starts and tearDown stops.
 * Tests that need a signed-in user call Portal.logIn with a phone number before opening a screen.
 * They then compare the text the screens render with the data the server returns. The helper
 * opened clicks a view, runs the main looper and takes the next started intent. Because that
 * intent is consumed, calls to opened must follow the order of the clicks.
 */
package com.yj.xxwater;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.yj.xxwater.ui.activity.ChartActivity;
import com.yj.xxwater.ui.activity.FeedbackActivity;
import com.yj.xxwater.ui.activity.LoginActivity;
import com.yj.xxwater.ui.activity.MainActivity;
import com.yj.xxwater.ui.activity.RecordListActivity;
import com.yj.xxwater.ui.activity.WaterActivity;
import com.yj.xxwater.ui.fragment.UserFragment;
import com.yj.xxwater.ui.view.NumberEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** Payment records and paging, chart, feedback, the user tab and logout. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    /**
     * Each test gets its own server; the feedback tests read back what was posted through its
     * data() JSON.
     */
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
     * Each id is looked up in v and cast to TextView, so an id that is missing or is not a
     * TextView throws. The texts are joined with "|", so a name view holding 张伟 and a phone view
     * holding 13800000001 give "张伟|13800000001".
     */
    static String texts(View v, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(((TextView) v.findViewById(id)).getText().toString());
        return String.join("|", out);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * first requests have started when this returns.
     */
    static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * Idling the main looper lets work posted by the click run before the intent is read.
     * getNextStartedActivity removes the intent it returns, so each call sees only its own click's
     * target. If nothing was started it gives null and the next call throws. The regex keeps what
     * follows the last dot, so "com.yj.xxwater.ui.activity.LoginActivity" becomes "LoginActivity".
     */
    static String opened(Activity a, View v, int id) {
        v.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void userTabFollowsLoginOpensItsScreensAndLogsOut() {
        MainActivity main = open(MainActivity.class);
        // Drops intents started while MainActivity came up, so the first opened call reads the
        // intent from its own click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.navUser).performClick();
        Fragment tab = null;
        // The tab fragment is found among those the manager holds; if more than one UserFragment
        // were present, the last one wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof UserFragment) tab = f;
        View v = tab.getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.user).getVisibility());
        // Java evaluates the concatenation from left to right, so the three clicks happen in that
        // order and each consumes its own intent. While logged out, records and feedback lead to
        // the login screen, and download does not.
        assertEquals("LoginActivity LoginActivity DownloadActivity",
                opened(main, v, R.id.records) + " " + opened(main, v, R.id.feedback) + " " + opened(main, v, R.id.download));

        v.findViewById(R.id.login).performClick();
        // The login screen is built from the intent the tab started, so it gets whatever extras
        // the tab put on it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.idcard)).setText("445321198505120013");
        login.findViewById(R.id.login).performClick();
        // The tab on MainActivity is not reopened after login, so the assertions that follow show
        // it updates itself once the login screen finishes.
        Portal.waitFor(login::isFinishing);
        assertEquals(View.GONE, v.findViewById(R.id.login).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.user).getVisibility());
        // The name and phone come from the server's answer for the id card number typed above.
        assertEquals("张伟|13800000001", texts(v, R.id.username, R.id.phone));
        StringBuilder screens = new StringBuilder();
        // The loop keeps the order of the clicks, which is also the order of the expected names
        // below.
        for (int id : new int[] {R.id.numbers, R.id.records, R.id.record_evaluate, R.id.list_evaluate, R.id.feedback}) {
            screens.append(opened(main, v, id)).append(' ');
        }
        assertEquals("NumberListActivity RecordListActivity RecordEvaluateActivity ListEvaluateActivity "
                + "FeedbackActivity ", screens.toString());

        NumberEditText number = open(WaterActivity.class).findViewById(R.id.number);
        // The wait for both suggestions comes before logout, so the count of 0 at the end shows
        // logout cleared them and does not just mean they never loaded.
        Portal.waitFor(() -> number.getAdapter().getCount() == 2);
        v.findViewById(R.id.logout).performClick();
        shadowOf(getMainLooper()).idle();
        // After logout the app holds no login.
        assertNull(App.me().login());
        assertEquals(View.VISIBLE, v.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.user).getVisibility());
        assertEquals(0, number.getAdapter().getCount());
    }

    @Test
    public void recordsShowEachPaymentWithItsLines() {
        Portal.logIn(server, "13800000001");
        RecordListActivity a = open(RecordListActivity.class);
        ExpandableListView list = a.findViewById(R.id.list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The first page has to arrive before the rows are read. The test waits for at least 10
        // groups.
        Portal.waitFor(() -> adapter.getGroupCount() >= 10);
        // The first payment group starts expanded, and the empty-list logo is hidden once there
        // are rows.
        assertTrue(list.isGroupExpanded(0));
        assertEquals(View.GONE, a.findViewById(R.id.logo).getVisibility());
        int[] line = {R.id.number_text, R.id.number, R.id.name, R.id.date, R.id.amount};
        // A null convertView makes the adapter inflate a fresh row, so the text checked does not
        // depend on what is on screen.
        assertEquals("手机充值|￥50.00", texts(adapter.getGroupView(0, true, null, list), R.id.order, R.id.amounts));
        assertEquals("手机号：|13800000001|张伟|2024-03-26 16:37:59|￥50.00",
                texts(adapter.getChildView(0, 0, true, null, list), line));
        assertEquals("水费缴费|￥122.90", texts(adapter.getGroupView(5, false, null, list), R.id.order, R.id.amounts));
        // Group 5 is a water payment that covers two account lines.
        assertEquals(2, adapter.getChildrenCount(5));
        assertEquals("户号：|10020003|陈国强|2024-01-10 09:40:51|￥70.00",
                texts(adapter.getChildView(5, 1, true, null, list), line));
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void scrollingToTheEndLoadsTheNextPageUntilAShortOne() {
        Portal.logIn(server, "13800000001");
        RecordListActivity a = open(RecordListActivity.class);
        ExpandableListView list = a.findViewById(R.id.list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The first page holds 10 payments.
        Portal.waitFor(() -> adapter.getGroupCount() == 10);
        assertEquals(10, adapter.getGroupCount());
        // getCount counts flat positions of groups and expanded children, so this selects the very
        // end of the list, which triggers the next page.
        list.setSelection(list.getCount() - 1);
        // The second page adds 2 groups, fewer than the 10 of a full page.
        Portal.waitFor(() -> adapter.getGroupCount() == 12);
        assertEquals("水费缴费|￥39.60", texts(adapter.getGroupView(11, false, null, list), R.id.order, R.id.amounts));
        list.setSelection(list.getCount() - 1);
        shadowOf(getMainLooper()).idle();
        // After the short page the scroll listener is gone, so scrolling to the end again requests
        // nothing and the count stays at 12.
        assertNull(shadowOf(list).getOnScrollListener());
        assertEquals(12, adapter.getGroupCount());
    }

    @Test
    public void chartShowsTheMonthsInOrder() {
        Portal.logIn(server, "13800000001");
        RecordListActivity records = open(RecordListActivity.class);
        records.findViewById(R.id.chart).performClick();
        // The chart screen is built from the intent the records screen started, so it receives
        // that intent's extras.
        ChartActivity a = Robolectric.buildActivity(ChartActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        BarChart chart = a.findViewById(R.id.chart);
        Portal.waitFor(() -> chart.getData() != null);
        // Only months that have payments get a label, ordered January first, even though the
        // months span two ends of the year.
        assertEquals("[1月, 2月, 3月, 10月, 11月, 12月]", chart.getData().getXVals().toString());
        List<String> bars = new ArrayList<>();
        // Each bar is written as "xIndex:value". Index i lines up with the i-th month label, so
        // 0:172.9 is the bar for 1月.
        chart.getData().getDataSet().getEntries().forEach(e -> bars.add(e.getXIndex() + ":" + e.getVal()));
        assertEquals("[0:172.9, 1:74.8, 2:92.5, 3:89.6, 4:137.3, 5:147.3]", bars.toString());
        assertEquals(View.GONE, a.findViewById(R.id.logo).getVisibility());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        Portal.logIn(server, "13800000001");
        FeedbackActivity a = open(FeedbackActivity.class);
        ((EditText) a.findViewById(R.id.content)).setText("水压太低");
        a.findViewById(R.id.save).performClick();
        Portal.waitFor(a::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The server keeps each feedback with the phone of the logged-in user and the typed
        // content.
        assertEquals("[{\"phone\":\"13800000001\",\"content\":\"水压太低\"}]", server.data().getJSONArray("feedbacks").toJSONString());
    }

    @Test
    public void noPaymentsEmptyFeedbackAndLoggedOutChart() {
        // Checked before any login: the chart screen closes at once when nobody is logged in.
        assertTrue(open(ChartActivity.class).isFinishing());
        // This number has no payments, so the records list stays empty and shows its logo.
        Portal.logIn(server, "13900000002");
        RecordListActivity records = open(RecordListActivity.class);
        Portal.waitFor(() -> records.findViewById(R.id.logo).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ExpandableListView) records.findViewById(R.id.list)).getExpandableListAdapter().getGroupCount());
        FeedbackActivity a = open(FeedbackActivity.class);
        a.findViewById(R.id.save).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // With empty content nothing reaches the server, and the screen stays open after the
        // toast.
        assertTrue(server.data().getJSONArray("feedbacks").isEmpty() && !a.isFinishing());
    }
}
