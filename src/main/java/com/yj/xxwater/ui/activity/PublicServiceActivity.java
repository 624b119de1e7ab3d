/*
 * Menu of public services whose buttons each open another activity; the water button sends the
 * user to LoginActivity when App.me().login() returns null.
 */
package com.yj.xxwater.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.xxwater.App;
import com.yj.xxwater.R;

public class PublicServiceActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_service);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.back)
    void back() {
        // Calls the base onBackPressed directly, so the back view behaves like the system back
        // key.
        super.onBackPressed();
    }

    @OnClick(R.id.travel)
    void travelClick() {
        startActivity(new Intent(this, TravelActivity.class));
    }

    @OnClick(R.id.water)
    void onWaterClick() {
        // A null login opens LoginActivity instead of WaterActivity.
        if (App.me().login() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, WaterActivity.class));
        }
    }

    @OnClick(R.id.cost)
    void onCostClick() {
        startActivity(new Intent(this, CostActivity.class));
    }
}
