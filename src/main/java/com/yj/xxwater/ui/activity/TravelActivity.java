/*
 * Same web screen as HelpActivity, with the travel layout and page instead.
 */
package com.yj.xxwater.ui.activity;

import com.yj.xxwater.R;

public class TravelActivity extends HelpActivity {

    @Override
    int layout() {
        return R.layout.activity_travel;
    }

    @Override
    String url() {
        return DOMAIN + "/jsps/phone/travel.html";
    }
}
