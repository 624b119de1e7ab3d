/*
 * Plots an amount per month as a bar chart for the logged-in user. onCreate makes the chart
 * square, builds the SOAP client and dialog callback, and sends findInfo with the user's phone;
 * without a login the screen closes. The reply reaches onSuccess through BaseActivity, where
 * months are sorted, turned into labels and bars, and the logo is hidden. Until then, tapping the
 * logo sends the request again.
 */
package com.yj.xxwater.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.common.Json2EntityList;
import com.yj.xxwater.common.SoapAsync;
import com.yj.xxwater.common.SoapDialogCallBack;
import com.yj.xxwater.common.SoapParams;
import com.yj.xxwater.common.SoapResponse;
import com.yj.xxwater.entity.FindInfoResponse;
import com.yj.xxwater.entity.LoginResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class ChartActivity extends BaseActivity {
    @Bind(R.id.chart)
    BarChart mChart;
    @Bind(R.id.logo)
    ImageView mLogo;

    LoginResponse login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        ButterKnife.bind(this);

        int width = getResources().getDisplayMetrics().widthPixels;

        // Sets the height to the screen width, so the chart is square: on a 1080-pixel-wide screen
        // it is 1080 by 1080.
        mChart.getLayoutParams().height = width;

        login = App.me().login();
        if (login != null) {
            async = new SoapAsync("https://portal.example/services/OredrRecordService",
                    "http://oredrRecord.ws.zhsmw.define.com");
            // callback must exist before findInfo runs, because findInfo passes it to
            // async.execute.
            callback = new SoapDialogCallBack(this, async, this);
            findInfo();
        } else {
            // Without a login there is no phone to query, so the screen closes at once.
            finish();
        }
    }

    void findInfo() {
        SoapParams params = new SoapParams("findInfo");
        params.add("phone", login.phone);
        params.add("type", "001");
        async.execute(params, callback);
    }

    @OnClick(R.id.logo)
    void onLogoClick() {
        findInfo();
    }

    @Override
    public void onSuccess(@Nullable JSONObject data, @NonNull SoapResponse response) throws Exception {
        // The base call toasts the server message first; that step and the parsing below may
        // throw, and BaseActivity.onSuccess catches both.
        super.onSuccess(data, response);

        Json2EntityList<FindInfoResponse> list = Json2EntityList.parse(data, FindInfoResponse.class);

        Collections.sort(list, new Comparator<FindInfoResponse>() {
            @Override
            public int compare(FindInfoResponse o1, FindInfoResponse o2) {
                // Sorts ascending by Month, so label i and bar i describe the same entry; months
                // 3, 1, 2 become labels 1月, 2月, 3月.
                return o1.Month - o2.Month;
            }
        });

        ArrayList<String> xVals = new ArrayList<>();
        for (FindInfoResponse item : list) {
            xVals.add(item.Month + "月");
        }

        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // BarEntry takes (value, xIndex) here, so the list index i is the bar's x position and
            // lines up with xVals.
            BarEntry entry = new BarEntry(list.get(i).Amount, i);
            entries.add(entry);
        }
        BarDataSet dataSet = new BarDataSet(entries, "缴费金额");
        dataSet.setColor(Color.rgb(0, 176, 236));
        dataSet.setValueTextSize(16);
        BarData barData = new BarData(xVals, dataSet);
        mChart.setData(barData);
        // At most six bars are visible at once, and more entries scroll; with scaling off,
        // pinching cannot change that.
        mChart.setVisibleXRangeMaximum(6);
        mChart.setScaleEnabled(false);
        mChart.setDescription(null);
        // invalidate redraws with the new data, then animateY grows the bars over 2000 ms.
        mChart.invalidate();
        mChart.animateY(2000);

        // Hiding the logo on success also removes the tap target that repeats the request.
        mLogo.setVisibility(View.GONE);
    }
}
