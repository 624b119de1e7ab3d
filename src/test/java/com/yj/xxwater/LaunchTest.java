/*
 * Robolectric tests of the app's first screens. Launching MainActivity starts StartActivity as a
 * splash and shows a three-page pager, which is kept in step with three navigation check boxes. A
 * badge on the cart box counts the saved bills, and re-creating the activity does not start the
 * splash again. Other tests check that the splash finishes itself once three seconds of looper
 * time pass, that two back presses exit, and that an offered update opens its download link
 * through a dialog.
 */
package com.yj.xxwater;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yj.xxwater.entity.GetWateAddResponse;
import com.yj.xxwater.ui.activity.MainActivity;
import com.yj.xxwater.ui.activity.StartActivity;
import com.yj.xxwater.ui.fragment.CarFragment;
import com.yj.xxwater.ui.fragment.HomeFragment;
import com.yj.xxwater.ui.fragment.UserFragment;
import com.yj.xxwater.ui.listener.PgyUpdateManagerListener;
import com.yj.xxwater.ui.view.BadgeView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launch, as the manifest starts MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsSplashThenThreeTabsWithCartBadge() {
        // The bill is saved before the activity is built, so the cart badge checked below has
        // exactly one bill to count.
        GetWateAddResponse bill = new GetWateAddResponse();
        bill.number = "10010001";
        bill.oderId = "202404100001";
        bill.money = 56.8f;
        App.me().orm().save(bill);

        // setup() runs the whole start-up lifecycle, so the splash start request is already
        // recorded on the activity's shadow when it is read next.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // getNextStartedActivity removes and returns the oldest recorded start request, and here
        // that request must be the splash.
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), splash.getComponent().getClassName());

        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // instantiateItem is called on the adapter directly, which checks each position's fragment
        // type without scrolling the pager.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof HomeFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof CarFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof UserFragment);

        CheckBox home = activity.findViewById(R.id.navHome);
        CheckBox car = activity.findViewById(R.id.navCar);
        CheckBox user = activity.findViewById(R.id.navUser);
        // Clicking the user box moves the pager to page 2. The other direction is checked next:
        // the page is set in code, and the looper is idled so the page-change callback updates the
        // boxes.
        Portal.click(user);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        assertTrue(car.isChecked());
        assertFalse(home.isChecked() || user.isChecked());

        // The badge is nested somewhere under the cart box's parent, so the whole of that subtree
        // is searched.
        BadgeView badge = findBadge((ViewGroup) car.getParent());
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // re-created (e.g. rotated): the splash does not come back
        controller.recreate();
        // The new instance recorded no start request, so getNextStartedActivity returns null.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void splashClosesItselfAfterAMoment() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        // idleFor moves the main looper's clock forward three seconds and runs the delayed close.
        // Before that, the splash is still open.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backTwiceWithinThreeSecondsCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only shows the toast; the second, inside the window, finishes the
        // activity.
        activity.onBackPressed();
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUpdateIsOfferedInADialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The splash start is cleared here, so the later read returns the view intent of the
        // update link.
        shadowOf(activity).clearNextStartedActivities();
        assertNull(ShadowDialog.getLatestDialog());
        new PgyUpdateManagerListener(activity).onUpdateAvailable("http://water-service.example/app.apk");
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the positive button is what starts the ACTION_VIEW intent carrying the same
        // link that was offered.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://water-service.example/app.apk", view.getDataString());
    }

    /**
     * Searches depth first and returns the first BadgeView found. A nested group is searched fully
     * before its later siblings, and null comes back when there is none; for example, for children
     * [TextView, FrameLayout containing a BadgeView], the badge is found inside the second child.
     */
    static BadgeView findBadge(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BadgeView) return (BadgeView) child;
            if (child instanceof ViewGroup) {
                BadgeView badge = findBadge((ViewGroup) child);
                if (badge != null) return badge;
            }
        }
        return null;
    }
}
