/*
 * Hosts three tabs (home, car, user) in a ViewPager and keeps the bottom check boxes, the car
 * badge and other screens in step through the event bus. On first creation it launches
 * StartActivity before anything else and records that in the saved state. It then builds the pager
 * and badge and registers an update listener that onDestroy unregisters. Swipes and nav clicks
 * both end in onPageChange, and a successful payment result clears the stored car items.
 */
package com.yj.xxwater.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.pgyersdk.update.PgyUpdateManager;
import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.entity.GetWateAddResponse;
import com.yj.xxwater.ui.adapter.FragmentPagerAdapter;
import com.yj.xxwater.ui.fragment.CarFragment;
import com.yj.xxwater.ui.fragment.HomeFragment;
import com.yj.xxwater.ui.fragment.UserFragment;
import com.yj.xxwater.ui.listener.PgyUpdateManagerListener;
import com.yj.xxwater.ui.view.BadgeView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainActivity extends BaseActivity {

    @Bind(R.id.pager)
    ViewPager mPager;
    @Bind(R.id.navHome)
    CheckBox mNavHome;
    @Bind(R.id.navCar)
    CheckBox mNavCar;
    @Bind(R.id.navUser)
    CheckBox mNavUser;
    /**
     * Time of the previous back press in milliseconds; 0 means there has been none yet, and
     * onBackPressed treats that as too old to exit.
     */
    long backTimeMillis;
    BadgeView mBadge;

    private boolean restarted;
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reading the flag from the saved state keeps a recreated activity, for example after
        // rotation, from showing the start screen again.
        started = savedInstanceState != null && savedInstanceState.getBoolean("started", false);
        restarted = savedInstanceState != null && savedInstanceState.getBoolean("restarted", false);
        if (!started) {
            started = true;
            startActivity(new Intent(this, StartActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initPager();
        initBadge();
        PgyUpdateManager.register(this, new PgyUpdateManagerListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("started", started);
    }

    void initPager() {
        if (mPager != null) {
            // A limit of 2 keeps both other tabs alive while one is shown, so with three pages
            // none is destroyed when switching.
            mPager.setOffscreenPageLimit(2);
            mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                    HomeFragment.class, CarFragment.class, UserFragment.class));
        }
    }

    void initBadge() {
        if (mBadge == null) {
            mBadge = new BadgeView(this);
            mBadge.setTargetView(mNavCar);
            mBadge.setBadgeGravity(Gravity.CENTER_HORIZONTAL);
            mBadge.setBadgeMargin(18, 4, 0, 0);
        }
        // The count is the number of stored GetWateAddResponse rows, narrowed from the long query
        // result to int.
        mBadge.setBadgeCount((int) App.me().orm().queryCount(GetWateAddResponse.class));
    }

    @Subscriber(tag = "WaterActivity.onAddToCarClick")
    void onAddToCarClick(GetWateAddResponse response) {
        initBadge();
        // Jumps straight to the car tab (index 1) without animation after an item is added.
        mPager.setCurrentItem(1, false);
    }

    @Subscriber(tag = "CarFragment.onMoveClick")
    void onMoveClick(GetWateAddResponse response) {
        initBadge();
    }

    @OnPageChange(R.id.pager)
    void onPageChange(int position) {
        // For positions 0 to 2 exactly one box ends up checked; for example, position 1 checks car
        // and unchecks home and user.
        mNavHome.setChecked(position == 0);
        mNavCar.setChecked(position == 1);
        mNavUser.setChecked(position == 2);
        App.me().hideInput(getWindow());
        EventBus.getDefault().post(position, "MainActivity.onPageChange");
    }

    @OnClick(R.id.navHome)
    void onNavQueryClick() {
        // Tapping a CheckBox toggles it, so tapping the current tab would uncheck it. Forcing it
        // checked covers that case, where setCurrentItem to the same index fires no page change.
        mNavHome.setChecked(true);
        mPager.setCurrentItem(0, false);
    }

    @OnClick(R.id.navCar)
    void onNavCardClick() {
        mNavCar.setChecked(true);
        mPager.setCurrentItem(1, false);
    }


    @OnClick(R.id.navUser)
    void onNavUserClick() {
        mNavUser.setChecked(true);
        mPager.setCurrentItem(2, false);
    }

    /**
     * 支付结束后接收返回的支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) return;//如果data为空 函数直接退出
        // Only the success branch sets this flag, and the flag decides whether onPayResult clears
        // the stored items.
        boolean result = false;
        //创建提示信息对话框
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("支付结果通知");
        String str = data.getStringExtra("pay_result");
        //判断支付结果状态
        if (str.equalsIgnoreCase("success")) {
            App.me().toast("支付成功！");
            Intent intent = new Intent(this, AppraiseActivity.class);
            intent.putExtra("type", "水费充值");
            startActivity(intent);
            result = true;
        } else if (str.equalsIgnoreCase("fail")) {
            dialog.setMessage("支付失败！");
        } else if (str.equalsIgnoreCase("cancel")) {
            dialog.setMessage("用户取消了支付");
        }
        dialog.setInverseBackgroundForced(true);
        //提示框的按钮
        dialog.setNegativeButton("确定", null);
        dialog.show();
        onPayResult(result);
    }

    void onPayResult(boolean result) {
        if (result) {
            App.me().orm().delete(GetWateAddResponse.class);
            initBadge();
        }
        EventBus.getDefault().post(result, "MainActivity.onPayResult");
    }

    @Override
    public void onBackPressed() {
        long curTimeMillis = System.currentTimeMillis();
        // Example: presses at 10000 ms and 12000 ms exit, since the gap of 2000 is under 3000.
        // Presses at 10000 and 14000 only show the toast again.
        if (backTimeMillis != 0 && curTimeMillis - backTimeMillis < 3000) {
            super.onBackPressed();
        } else {
            App.me().toast("再按一次返回键退出");
        }
        // This is stored on every press, so each press that does not exit starts a new
        // three-second window.
        backTimeMillis = curTimeMillis;
    }

    @Override
    protected void onDestroy() {
        PgyUpdateManager.unregister();
        super.onDestroy();
    }
}
