/*
 * Menu screen that sends each of three buttons to its own activity and sends the back button to
 * the normal back handling. The layout must be set before ButterKnife.bind, because binding looks
 * up the click targets in the inflated views. The handlers are package-private so that the binder
 * in the same package can call them.
 */
package com.yj.xxwater.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.xxwater.R;

public class HopListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hop_list);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.town_hospital)
    void onTownClick(){
        startActivity(new Intent(this,MakeActivity.class));
    }

    @OnClick(R.id.hop)
    void onHopClick(){
        startActivity(new Intent(this,OrderHopActivity.class));
    }

    @OnClick(R.id.hop_cloud)
    void onHopCloudClick(){
        startActivity(new Intent(this,hopcloudActivity.class));
    }

    @OnClick(R.id.back)
    void onBack() {
        onBackPressed();
    }
}
