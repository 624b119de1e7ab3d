/*
 * Menu screen with two entries, each opening an installed external reading app or, failing that,
 * its download page in a browser, plus a back button that finishes the activity.
 */
package com.yj.xxwater.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.xxwater.R;

public class CultureActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_culture);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.pro_lib)
    void onProLibClick() {
        // When the package is not installed, getLaunchIntentForPackage returns null and starting
        // it throws. The catch then opens the app's download page with ACTION_VIEW instead.
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.fanzhou.gdzhongshan");
            startActivity(intent);
        } catch (Exception e) {
            Uri uri = Uri.parse("http://mc.m.5read.com/apis/other/apk.jspx?apkid=com.fanzhou.gdzhongshan");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @OnClick(R.id.chao_xing)
    void onChaoXingClick() {
        // Same install-or-download pattern, for the second app.
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.superlib");
            startActivity(intent);
        } catch (Exception e) {
            Uri uri = Uri.parse("http://mc.m.5read.com/apis/other/apk.jspx?apkid=com.superlib");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }
}
