/*
 * Same web screen as HelpActivity, with its own layout and the hopcloud page.
 */
package com.yj.xxwater.ui.activity;

import com.yj.xxwater.R;

public class hopcloudActivity extends HelpActivity {

    @Override
    int layout() {
        return R.layout.activity_hopcloud;
    }

    @Override
    String url() {
        return DOMAIN + "/jsps/phone/hopcloud.html";
    }
}
