/*
 * Lists the type "1" records for the logged-in phone and deletes single records from the list. The
 * list is loaded on create, on a logo tap and when NumberAddActivity posts its save event. A row's
 * move button sends a delete request. Because every reply arrives at the same onSuccess, the
 * action field records which request was last sent, and toDel holds the row awaiting deletion.
 * Loaded and removed data are posted on EventBus.
 */
package com.yj.xxwater.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.common.Json2EntityList;
import com.yj.xxwater.common.SoapAsync;
import com.yj.xxwater.common.SoapDialogCallBack;
import com.yj.xxwater.common.SoapParams;
import com.yj.xxwater.common.SoapResponse;
import com.yj.xxwater.entity.LoginResponse;
import com.yj.xxwater.entity.PageListResponse;
import com.yj.xxwater.ui.adapter.Holder;
import com.yj.xxwater.ui.adapter.HolderBuilder;
import com.yj.xxwater.ui.adapter.HolderListAdapter;

import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NumberListActivity extends BaseActivity implements HolderBuilder {

    @Bind(R.id.logo)
    ImageView mLogo;
    @Bind(R.id.list)
    ListView mList;

    LoginResponse login;
    HolderListAdapter<PageListResponse> adapter;
    /**
     * Set by onMoveClick and cleared after a successful delete, so onMoveSuccess knows which row
     * to remove.
     */
    PageListResponse toDel;
    /**
     * 1 means a pageList request and 2 a delete request. It is set before each request and read in
     * onSuccess, and only the latest value is kept.
     */
    int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_list);
        ButterKnife.bind(this);
        mList.addHeaderView(new Space(this));
        mList.addFooterView(new Space(this));
        // The activity itself is the HolderBuilder, so inflateView and createHolder below supply
        // every row.
        mList.setAdapter(adapter = new HolderListAdapter<>(this, this));
        login = App.me().login();
        if (login != null) {
            async = new SoapAsync("https://service-host.example/services/RecordService", "http://record.ws.zhsmw.define.com");
            callback = new SoapDialogCallBack(this, async, this);
            pageList();
        } else
            finish();
    }

    void pageList() {
        // Set before sending, so onSuccess parses the reply as a list.
        action = 1;
        SoapParams params = new SoapParams("pageList");
        params.add("phone", login.phone);
        params.add("type", "1");
        async.execute(params, callback);
    }

    /**
     * The logo is visible only while the list is empty, so tapping it reloads the list.
     */
    @OnClick(R.id.logo)
    void onLogoClick() {
        pageList();
    }

    @Override
    public void onSuccess(@Nullable JSONObject data, @NonNull SoapResponse soapResponse) throws Exception {
        if (soapResponse.errcode == 1) {
            // Any action value other than 1 or 2 leaves the list untouched.
            switch (action) {
                case 1:
                    onPageListSuccess(Json2EntityList.parse(data, PageListResponse.class));
                    break;
                case 2:
                    onMoveSuccess(toDel);
                    toDel = null;
                    break;
            }
        } else {
            App.me().toast(soapResponse.errmsg);
        }
    }

    @OnClick(R.id.add)
    void onAddClick() {
        // Closes the list. NumberAddActivity opens a fresh list after a successful save.
        startActivity(new Intent(this, NumberAddActivity.class));
        finish();
    }

    /**
     * Receives the event NumberAddActivity posts under this tag; the boolean it carries is not
     * used.
     */
    @Subscriber(tag = "NumberAddActivity.onSaveSuccess")
    void onSaveSuccess(boolean result) {
        pageList();
    }

    void onPageListSuccess(@NonNull List<PageListResponse> data) {
        // Change notification is turned off while the adapter is cleared and refilled, then issued
        // once at the end.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        for (PageListResponse item : data)
            adapter.add(item);
        adapter.notifyDataSetChanged();
        // The logo is shown only when no rows remain.
        mLogo.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(data, "NumberListActivity.onPageListSuccess");
    }

    void onMoveSuccess(@Nullable PageListResponse data) {
        // Removes the row by object, so the header and footer views do not affect which row goes.
        adapter.remove(data);
        mLogo.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(data, "NumberListActivity.onMoveSuccess");
    }

    @Override
    public View inflateView(Context context, int viewType) {
        return View.inflate(context, R.layout.layout_water_number, null);
    }

    @Override
    public Holder createHolder(View itemView, int viewType) {
        // viewType is ignored; every row uses the same holder and layout.
        return new NumberHolder(itemView);
    }

    public class NumberHolder extends Holder<PageListResponse> {
        @Bind(R.id.number)
        TextView mNumber;
        @Bind(R.id.desc)
        TextView mDesc;
        /**
         * The value from the latest onBind, so a reused row deletes what it currently shows.
         */
        PageListResponse number;


        public NumberHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(PageListResponse value) {
            number = value;
            mNumber.setText(value.code);
            mDesc.setText(value.codeName);
        }

        @OnClick(R.id.move)
        void onMoveClick() {
            // Writes the outer activity's action and toDel, so a second tap before the reply
            // replaces the row to remove.
            action = 2;
            toDel = number;
            SoapParams params = new SoapParams("delete");
            params.add("id", number.id);
            async.execute(params, callback);
        }
    }
}
