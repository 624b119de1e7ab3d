/*
 * Shows the water-fee cart stored in the local ORM, keeps its total up to date and starts payment.
 * Rows load from the database when the view is created; order() then asks the order service which
 * orders still exist and drops the rest from the database, the adapter and the screen. Pay sends
 * all order ids in one getWateTn request; a reply with errcode 0 starts the UnionPay plugin, and a
 * success pay_result opens the appraise screen. Event-bus posts add rows or clear the cart after
 * payment, and removals made by the move button or by order() are posted under the
 * CarFragment.onMoveClick tag. Every adapter change is followed by calculate().
 */
package com.yj.xxwater.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.common.Json2EntityList;
import com.yj.xxwater.common.SoapAbstractCallBack;
import com.yj.xxwater.common.SoapAsync;
import com.yj.xxwater.common.SoapDialogCallBack;
import com.yj.xxwater.common.SoapParams;
import com.yj.xxwater.common.SoapResponse;
import com.yj.xxwater.entity.GetWateAddResponse;
import com.yj.xxwater.entity.LoginResponse;
import com.yj.xxwater.entity.OrderResponse;
import com.yj.xxwater.ui.activity.AppraiseActivity;
import com.yj.xxwater.ui.activity.LoginActivity;
import com.yj.xxwater.ui.adapter.Holder;
import com.yj.xxwater.ui.adapter.HolderBuilder;
import com.yj.xxwater.ui.adapter.HolderListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CarFragment extends BaseFragment implements HolderBuilder {

    /**
     * Cart rows as loaded from the ORM; order() compares a copy of this list with the service
     * reply.
     */
    ArrayList<GetWateAddResponse> items;
    HolderListAdapter<GetWateAddResponse> adapter;
    @Bind(R.id.list) ListView mList;
    @Bind(R.id.logo) ImageView mLogo;
    @Bind(R.id.total) TextView mTotal;
    @Bind(R.id.pay) Button mPay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Request object for payment only, cancelled by BaseFragment.onDestroy; the dialog
        // callback is built around this fragment and is used in onPayClick.
        async = new SoapAsync("https://api.water.example/services/WaterService", "http://water.ws.service.example");
        callback = new SoapDialogCallBack(getActivity(), async, this);
        items = App.me().orm().query(GetWateAddResponse.class);
        // Header and footer are added before setAdapter; they pad the list and are not part of the
        // adapter's getCount, which the totals rely on.
        mList.addHeaderView(new Space(getActivity()));
        mList.addFooterView(new Space(getActivity()));
        mList.setAdapter(adapter = new HolderListAdapter<>(getActivity(), this, items));
        mLogo.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        calculate();
        order();
    }

    // Drops cart entries that the order service no longer returns.
    void order() {
        LoginResponse login = App.me().login();
        // With no logged-in phone or an empty cart, nothing is checked against the service.
        if (login == null) {
            return;
        }
        if (adapter.isEmpty()) {
            return;
        }
        // Order ids are joined with commas, so ids A1 and B2 are sent as "A1,B2".
        String[] strings = new String[adapter.getCount()];
        for (int i = 0; i < adapter.getCount(); i++) {
            strings[i] = adapter.getItem(i).oderId;
        }
        SoapParams params = new SoapParams("order");
        params.add("phone", login.phone);
        params.add("orderId", TextUtils.join(",", strings));
        // A separate SoapAsync is used, not async, so this check does not go through the payment
        // callback.
        new SoapAsync("https://api.water.example/services/OredrRecordService",
                "http://oredrRecord.ws.service.example").execute(params, new SoapAbstractCallBack() {
            @Override
            public void onSuccess(@Nullable JSONObject jsonObject, @NonNull SoapResponse response) throws Exception {
                Json2EntityList<OrderResponse> orders = Json2EntityList.parse(jsonObject, OrderResponse.class);
                List<GetWateAddResponse> dels = new ArrayList<>(items);
                // What remains are the cart rows equal to none of the returned orders, as decided
                // by the entities' equals methods.
                dels.removeAll(orders);
                if (!dels.isEmpty()) {
                    // Removals are batched, so the list is redrawn once after the loop instead of
                    // once per row.
                    adapter.setNotifyOnChange(false);
                    for (GetWateAddResponse del : dels) {
                        // Only rows actually deleted from the ORM leave the adapter and are
                        // announced to other subscribers.
                        if (App.me().orm().delete(del) > 0) {
                            adapter.remove(del);
                            EventBus.getDefault().post(del, "CarFragment.onMoveClick");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    mLogo.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                    calculate();
                }
            }
        });
    }

    /**
     * Sums money over every adapter row, so rows of 12.5 and 7.25 show "￥19.75"; an empty cart
     * shows zero and disables pay.
     */
    void calculate() {
        if (adapter.isEmpty()) {
            mTotal.setText("￥0.00");
            mPay.setEnabled(false);
        } else {
            float total = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                total += adapter.getItem(i).money;
            }
            mTotal.setText(String.format("￥%.2f", total));
            mPay.setEnabled(true);
        }
    }

    /**
     * A guest is sent to login; an empty cart sends nothing, and calculate has already disabled
     * the button in that case.
     */
    @OnClick(R.id.pay) void onPayClick() {
        LoginResponse login = App.me().login();
        if (login == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (!adapter.isEmpty()) {
            String[] strings = new String[adapter.getCount()];
            for (int i = 0; i < adapter.getCount(); i++) {
                strings[i] = adapter.getItem(i).oderId;
            }
            SoapParams params = new SoapParams("getWateTn");
            params.add("phone", login.phone);
            params.add("orderId", TextUtils.join(",", strings));
            // The reply reaches onSuccess below through callback.
            async.execute(params, callback);
        }
    }

    /**
     * Removing first keeps one row for each equal entity, and a row added again moves to the end.
     */
    @Subscriber(tag = "WaterActivity.onAddToCarClick") void onAddToCarClick(final GetWateAddResponse value) {
        adapter.setNotifyOnChange(false);
        adapter.remove(value);
        adapter.add(value);
        adapter.notifyDataSetChanged();
        calculate();
        mLogo.setVisibility(View.GONE);
    }

    /**
     * After a successful payment the cart is emptied locally, and order() then returns at once
     * because the adapter is empty; after a failed payment order() checks the cart again.
     */
    @Subscriber(tag = "MainActivity.onPayResult") void onPayResult(final boolean result) {
        if (result) {
            adapter.clear();
            mLogo.setVisibility(View.VISIBLE);
            calculate();
        }
        order();
    }

    @Override
    public View inflateView(Context context, int type) {
        return View.inflate(context, R.layout.layout_car_card, null);
    }

    @Override
    public Holder createHolder(View view, int type) {
        return new CarHolder(view);
    }

    @Override
    public void onSuccess(@Nullable JSONObject jsonObject, @NonNull SoapResponse response) throws Exception {
        // With errcode 0, errmsg is given to the UnionPay plugin as its order argument; any other
        // code falls back to toasting errmsg.
        if (response.errcode == 0) {
            UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, response.errmsg, "00");
        } else {
            super.onSuccess(jsonObject, response);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the payment activity; a null intent leaves nothing to read.
        if (data == null) {
            return;
        }
        String str = data.getStringExtra("pay_result");
        // Only a success result opens the appraise screen; any other result does nothing.
        if (str.equalsIgnoreCase("success")) {
            Intent intent = new Intent(getActivity(), AppraiseActivity.class);
            intent.putExtra("type", "水费充值");
            startActivity(intent);
        }
    }

    /**
     * An inner class, so that onMoveClick can reach the fragment's adapter, logo and calculate.
     */
    public class CarHolder extends Holder<GetWateAddResponse> {
        GetWateAddResponse query;
        @Bind(R.id.number) TextView mNumber;
        @Bind(R.id.name) TextView mName;
        @Bind(R.id.date) TextView mDate;
        @Bind(R.id.money) TextView mMoney;

        public CarHolder(@NonNull View view) {
            super(view);
        }

        @Override
        public void onBind(GetWateAddResponse entity) {
            // Kept so that the move button deletes the entity this row currently shows.
            query = entity;
            mNumber.setText(entity.number);
            mName.setText(entity.name);
            mDate.setText(entity.date);
            mMoney.setText(String.format("￥%.2f", entity.money));
        }

        /**
         * Deletes from the ORM first; only when that succeeds is the row removed, the display
         * refreshed and the removal posted.
         */
        @OnClick(R.id.move) void onMoveClick() {
            if (App.me().orm().delete(query) > 0) {
                adapter.remove(query);
                mLogo.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                calculate();
                EventBus.getDefault().post(query, "CarFragment.onMoveClick");
            }
        }
    }
}
