/*
 * Lists the logged-in user's payment records as an expandable list, one group per record with its
 * detail entries as children, fetched in pages of 10 from a SOAP service. onCreate closes the
 * screen when no login is stored, otherwise it sets up the request objects and loads page 1.
 * onSuccess handles every reply, replacing or extending the adapter, and decides from the page
 * size whether scrolling to the last item should fetch more. The page field carries that state
 * between calls.
 */
package com.yj.xxwater.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.yj.xxwater.entity.FindListPayResponse;
import com.yj.xxwater.entity.LoginResponse;
import com.yj.xxwater.ui.adapter.HolderExpandable;
import com.yj.xxwater.ui.adapter.HolderExpandableBuilder;
import com.yj.xxwater.ui.adapter.HolderExpandableListAdapter;
import com.yj.xxwater.ui.listener.OnScrollLastItemListener;
import com.yj.xxwater.ui.listener.OnScrollListener;

import org.json.JSONObject;

public class RecordListActivity extends BaseActivity implements HolderExpandableBuilder,OnScrollLastItemListener {

    @Bind(R.id.logo)
    ImageView mLogo;
    @Bind(R.id.list)
    ExpandableListView mList;

    /**
     * Read once in onCreate; its phone is the key for every request.
     */
    LoginResponse login;
    /**
     * Page to request next: 1 before the first reply, advanced by one per full page, and -1 once a
     * short page shows the end.
     */
    int page;
    /**
     * Built by the first findListPay and reused on reloads; this activity acts as its builder for
     * group and child views.
     */
    HolderExpandableListAdapter<FindListPayResponse, FindListPayResponse.Info> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        ButterKnife.bind(this);
        login = App.me().login();
        // Without a login there is no phone to query, so the screen closes.
        if(login != null) {
            async = new SoapAsync("https://services.example/services/OredrRecordService",
                    "http://oredrRecord.ws.server.example");
            // First pages use this callback; findListPayMore passes this activity itself as the
            // callback.
            callback = new SoapDialogCallBack(this, async, this);
            findListPay();
        } else {
            finish();
        }
    }

    void findListPay () {
        // Resets paging so onSuccess treats the reply as a first page and clears old rows.
        page = 1;
        if(adapter == null) {
            adapter = new HolderExpandableListAdapter<>(this, this);
        }

        mList.setAdapter(adapter);
        SoapParams params = new SoapParams("findListPay");
        params.add("phone", login.phone);
        params.add("page", "1");
        params.add("num", "10");
        async.execute(params, callback);
    }

    void findListPayMore() {
        SoapParams params = new SoapParams("findListPay");
        params.add("phone", login.phone);
        params.add("page", String.valueOf(page));
        params.add("num", "10");
        async.execute(params, this);
    }

    @OnClick(R.id.chart)
    void onChartClick() {
        startActivity(new Intent(this, ChartActivity.class));
    }

    @OnClick(R.id.logo)
    void onLogoClick() {
        findListPay();
    }

    @Override
    public void onSuccess(@Nullable JSONObject data, @NonNull SoapResponse response) throws Exception {
        Json2EntityList<FindListPayResponse> list = Json2EntityList.parse(data, FindListPayResponse.class);
        Log.d("reg", "data:" + data);
        for (FindListPayResponse item : list) {
            // Each record's info field holds its own JSON list, parsed into _info to become the
            // child rows.
            item._info = Json2EntityList.parse(item.info, FindListPayResponse.Info.class);
        }
        // remember whether this response is the first page before page is advanced below
        boolean firstPage = page == 1;
        // A reload starts at page 1, so old rows are dropped before new ones are added; later
        // pages are appended.
        if(firstPage && !adapter.isEmpty()) {
            adapter.clear();
        }
        adapter.addAll(list);
        adapter.notifyDataSetChanged();

        // Only a full page of 10 can have a successor. Example: 10 rows on page 1 set page to 2
        // and enable load-on-scroll; 7 rows on page 2 then set page to -1 and remove the scroll
        // listener.
        if(list.size() >= 10) {
            mList.setOnScrollListener(new OnScrollListener(this));
            page++;
        } else {
            mList.setOnScrollListener(null);
            page = -1;
        }

        // After a first page, group 0 is expanded once the list has laid out; posting defers it,
        // so the count is checked again when the runnable runs.
        if(firstPage && mList.getCount() > 0) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            mList.post(new Runnable() {
                @Override
                @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                public void run() {
                    if(mList.getCount() > 0) {
                        mList.expandGroup(0, true);
                    }
                }
            });
        }

        // The logo shows only when there are no records, and clicking it reloads from page 1.
        mLogo.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View inflateGroupView(Context context, int position) {
        return View.inflate(context, R.layout.layout_record_group, null);
    }

    @Override
    public HolderExpandable createGroupHolder(View v, int groupPosition) {
        return new OrderRecordHolder(v);
    }

    @Override
    public View inflateChildView(Context context, int groupPosition, int childPosition) {
        return View.inflate(context, R.layout.layout_record_child, null);
    }

    @Override
    public HolderExpandable createChildHolder(View v, int groupPosition, int childPosition) {
        return new OrderRecordInfoHolder(v);
    }

    public class OrderRecordHolder extends HolderExpandable<FindListPayResponse> {
        @Bind(R.id.order)
        TextView mOrder;
        @Bind(R.id.amounts)
        TextView mAmounts;
        @Bind(R.id.action)
        ImageView mAction;

        public OrderRecordHolder(@NonNull View view) {
            super(view);
        }

        @Override
        public void onBind(FindListPayResponse response, boolean isExpanded) {
            mOrder.setText(response.typename);
            // Example: amounts 12.5 shows as ￥12.50.
            mAmounts.setText(String.format("￥%.2f", response.amounts));
            if(isExpanded) {
                mAction.setImageResource(R.drawable.ic_action_drop);
            } else {
                mAction.setImageResource(R.drawable.ic_action_go);
            }
        }
    }
    public class OrderRecordInfoHolder extends HolderExpandable<FindListPayResponse.Info> {
        @Bind(R.id.number)
        TextView mNumber;
        @Bind(R.id.number_text)
        TextView mNumberText;
        @Bind(R.id.name)
        TextView mName;
        @Bind(R.id.date)
        TextView mDate;
        @Bind(R.id.amount)
        TextView mAmount;
        public OrderRecordInfoHolder(@NonNull View view) {
            super(view);
        }

        @Override
        public void onBind(FindListPayResponse.Info info, boolean isExpanded) {
            // An 11-character code is labelled as a phone number; anything else, including null,
            // is labelled as an account number.
            if(info.code != null && info.code.length() == 11) {
                mNumberText.setText("手机号：");
            } else {
                mNumberText.setText("户号：");
            }
            mNumber.setText(info.code);
            mName.setText(info.name);
            mDate.setText(info.sj);
            mAmount.setText(String.format("￥%.2f", info.amount));
        }
    }

    @Override
    public void onScrollLastItem(AbsListView view) {
        // page > 0 stops requests after the last page, and the status check avoids starting a
        // request while one is running.
        if(page > 0 && async.getStatus() != AsyncTask.Status.RUNNING) {
            findListPayMore();
        }
    }
}
