/*
 * Looks up water-bill entries for an account number through the SOAP operation getWateAdd and
 * lists each returned entry as a row. A missing login sends both the add and the query buttons to
 * the login screen instead. A valid query hides the keyboard and runs async with callback.
 * onSuccess then refills the adapter, which builds rows through this activity's inflateView and
 * createHolder. Tapping a row's add-to-car control removes that entry from the list, stores it
 * through the ORM, posts it on the event bus, and finishes the activity once the list is empty.
 */
package com.yj.xxwater.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.litesuits.orm.LiteOrm;
import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.common.Json2EntityList;
import com.yj.xxwater.common.SoapAsync;
import com.yj.xxwater.common.SoapDialogCallBack;
import com.yj.xxwater.common.SoapParams;
import com.yj.xxwater.common.SoapResponse;
import com.yj.xxwater.common.StringUtil;
import com.yj.xxwater.entity.GetWateAddResponse;
import com.yj.xxwater.entity.LoginResponse;
import com.yj.xxwater.ui.adapter.Holder;
import com.yj.xxwater.ui.adapter.HolderBuilder;
import com.yj.xxwater.ui.adapter.HolderListAdapter;
import com.yj.xxwater.ui.view.NumberEditText;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class WaterActivity extends BaseActivity implements HolderBuilder {

    HolderListAdapter<GetWateAddResponse> adapter;

    @Bind(R.id.number) NumberEditText mNumber;
    @Bind(R.id.logo) ImageView mLogo;
    @Bind(R.id.list) ListView mList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water);

        ButterKnife.bind(this);

        // async and callback are set up here because onQueryClick passes both to each request.
        async = new SoapAsync("https://water-service.example/services/WaterService", "http://water.ws.zhsmw.define.com");
        callback = new SoapDialogCallBack(this, async, this);
        // The adapter gets this activity both as its context and as its HolderBuilder, so every
        // row comes from inflateView and createHolder.
        mList.setAdapter(adapter = new HolderListAdapter<>(this, this));
    }

    @OnClick(R.id.add) void onAddClick() {
        if (App.me().login() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, NumberAddActivity.class));
        }
    }

    @OnClick(R.id.number) void onNumberClick() {
        mNumber.showDropDown();
    }

    @OnTextChanged(R.id.number) void onNumberTextChanged() {
        mNumber.setError(null);
    }

    @OnClick(R.id.query) void onQueryClick() {
        LoginResponse response = App.me().login();
        if (response == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            String number = mNumber.getText().toString();
            // An empty entry and a badly formed one set different errors, and no request is sent
            // in either case. The error is cleared on the next edit by onNumberTextChanged.
            if (StringUtil.isEmpty(number)) mNumber.setError("请输入户号");
            else if (!StringUtil.matchesNumber(number)) mNumber.setError("户号格式不正确");
            else {
                App.me().hideInput(mNumber);
                SoapParams params = new SoapParams("getWateAdd");
                // The request pairs the logged-in user's phone with the typed account number.
                params.add("phone", response.phone);
                params.add("number", number);
                async.execute(params, callback);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override public void onSuccess(@Nullable JSONObject json, @NonNull SoapResponse response) throws Exception {
        super.onSuccess(json, response);
        // Change notification is turned off while the old rows are cleared and the new ones added,
        // and it is then issued once through notifyDataSetChanged.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.addAll(Json2EntityList.parse(json, GetWateAddResponse.class));
        adapter.notifyDataSetChanged();
        // The logo is visible only when the result is empty. For example, zero parsed entries show
        // the logo over a blank list, and three entries hide it.
        mLogo.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The type argument is ignored, so every row uses the same layout.
     */
    @Override public View inflateView(Context context, int type) {
        return View.inflate(context, R.layout.layout_water_query, null);
    }

    @Override public Holder createHolder(View view, int type) {
        return new WaterHolder(view);
    }

    /**
     * An inner class, so each row can reach the outer adapter, mLogo and the activity's input
     * field.
     */
    public class WaterHolder extends Holder<GetWateAddResponse> {

        /**
         * Remembers the bound entry so the click handler knows which one to remove and store.
         */
        GetWateAddResponse model;
        @Bind(R.id.number) TextView mNumber;
        @Bind(R.id.name) TextView mName;
        @Bind(R.id.date) TextView mDate;
        @Bind(R.id.money) TextView mMoney;

        public WaterHolder(@NonNull View convertView) {
            super(convertView);
        }

        @Override public void onBind(GetWateAddResponse model) {
            this.model = model;
            mNumber.setText(model.number);
            mName.setText(model.name);
            mDate.setText(model.date);
            // Money is shown with two decimals after the currency sign; for example, 12.5 becomes
            // ￥12.50.
            mMoney.setText(String.format("￥%.2f", model.money));
        }

        @OnClick(R.id.addToCar) void onAddToCarClick() {
            // The row is removed first so that the following isEmpty checks count only the
            // remaining rows.
            adapter.remove(model);
            if (adapter.isEmpty()) {
                // The qualified name is needed because the holder's own mNumber field shadows the
                // activity's input field.
                App.me().hideInput(WaterActivity.this.mNumber);
                mLogo.setVisibility(View.VISIBLE);
            }

            LiteOrm orm = App.me().orm();
            // replace any stored copy of this entry
            orm.delete(model);
            orm.save(model);
            // Subscribers receive the entry only if they listen for this exact tag string.
            EventBus.getDefault().post(model, "WaterActivity.onAddToCarClick");
            // The activity closes only after the last entry has been stored and posted.
            if (adapter.isEmpty()) finish();
        }
    }
}
