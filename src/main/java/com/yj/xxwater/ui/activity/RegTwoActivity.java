/*
 * Asks the user service for the town list over SOAP, shows it as a single-choice list, and on
 * Register sends the step-one extras plus the chosen town's id. Both requests share one async and
 * callback, so the action field records which reply onSuccess is handling. A successful
 * registration posts an event that closes RegOneActivity, then closes this screen.
 */
package com.yj.xxwater.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.common.Json2EntityList;
import com.yj.xxwater.common.SoapAsync;
import com.yj.xxwater.common.SoapDialogCallBack;
import com.yj.xxwater.common.SoapParams;
import com.yj.xxwater.common.SoapResponse;
import com.yj.xxwater.entity.TownListResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Registration, step two: picks the town and registers.
 */
public class RegTwoActivity extends BaseActivity {
    ListView mList;
    ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter's names, so a checked list position indexes the
     * matching town.
     */
    List<TownListResponse> towns = new ArrayList<>();
    /**
     * 1 while the town list is pending, 2 while the registration is pending.
     */
    int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_two);
        mList = (ListView) findViewById(R.id.list);
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mList.setAdapter(adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.reg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegClick();
            }
        });
        async = new SoapAsync(SERVICE_ONLINE_USER, TNS_USER_INFO);
        callback = new SoapDialogCallBack(this, async, this);
        getTownList();
    }

    void getTownList() {
        // Set before the request starts, because onSuccess reads it to decide how to treat the
        // reply.
        action = 1;
        async.execute(new SoapParams("getTownList"), callback);
    }

    void onRegClick() {
        int position = mList.getCheckedItemPosition();
        // Rejects a missing selection and a position past the loaded towns, e.g. when the list has
        // not loaded yet.
        if (position == ListView.INVALID_POSITION || position >= towns.size()) {
            App.me().toast("请选择乡镇");
            return;
        }
        action = 2;
        SoapParams params = new SoapParams("register");
        // The values come unchanged from RegOneActivity's extras, which that screen has already
        // validated.
        params.add("name", getIntent().getStringExtra("name"));
        params.add("idcard", getIntent().getStringExtra("idcard"));
        params.add("phone", getIntent().getStringExtra("phone"));
        params.add("townId", towns.get(position).z_id);
        async.execute(params, callback);
    }

    @Override
    public void onSuccess(@Nullable JSONObject data, @NonNull SoapResponse response) throws Exception {
        // errcode 0 means success; otherwise the server's errmsg is shown and nothing else
        // changes.
        if (response.errcode == 0) {
            switch (action) {
                case 1:
                    onTownListSuccess(Json2EntityList.parse(data, TownListResponse.class));
                    break;
                case 2:
                    onRegSuccess();
                    break;
            }
        } else {
            App.me().toast(response.errmsg);
        }
    }

    void onTownListSuccess(@NonNull List<TownListResponse> data) {
        towns = data;
        // The old checked position is cleared so it cannot point at a different town in the new
        // list.
        mList.clearChoices();
        // Notifications are held back while adding, so the list redraws once rather than once per
        // town.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        for (TownListResponse town : data)
            adapter.add(town.z_name);
        adapter.notifyDataSetChanged();
    }

    void onRegSuccess() {
        App.me().toast("注册成功");
        // Sends the ID card under the tag RegOneActivity listens on, so step one closes too.
        EventBus.getDefault().post(getIntent().getStringExtra("idcard"), "RegTwoActivity.onRegSuccess");
        finish();
    }
}
