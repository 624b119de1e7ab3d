/*
 * Runs the home screen: a two-image banner slider plus a grid of entry points that each open an
 * activity. Some entries (repair, book, violation, order) first check App.me().login() and send
 * the user to LoginActivity when nobody is logged in. Repair opens a dialog built once in
 * onCreateView: picking a row reports the choice in the background and opens the dialer with the
 * matching number. The activity is registered with EventBus when the view is created and
 * unregistered when it is destroyed.
 */
package com.yj.xxwater.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.common.HttpTool;
import com.yj.xxwater.entity.LoginResponse;
import com.yj.xxwater.ui.activity.CultureActivity;
import com.yj.xxwater.ui.activity.FinancialActivity;
import com.yj.xxwater.ui.activity.HelpActivity;
import com.yj.xxwater.ui.activity.HelpForSomethingActivity;
import com.yj.xxwater.ui.activity.HopListActivity;
import com.yj.xxwater.ui.activity.LoginActivity;
import com.yj.xxwater.ui.activity.OrderActivity;
import com.yj.xxwater.ui.activity.PublicServiceActivity;
import com.yj.xxwater.ui.activity.ViolationActivity;

import org.simple.eventbus.EventBus;

public class HomeFragment extends BaseFragment {
    @Bind(R.id.slider)
    SliderLayout mSlider;
    private AlertDialog mPhoneDialog;
    /**
     * phones and items are read by the same index: the dialog lists items, and a tap on row i
     * dials phones[i], so both arrays must keep the same length and order.
     */
    final String[] phones = new String[]{"0000-5550101", "10000", "0000-5550102"};
    final String[] items = new String[]{"有线电视：0000-5550101", "电话：10000", "水务：0000-5550102"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Registers the host activity, not this fragment, and onDestroyView unregisters the same
        // object, so the two calls must stay paired on getActivity().
        EventBus.getDefault().register(getActivity());
        ButterKnife.bind(this, view);
        // The dialog is built here, so onRepairClick relies on onCreateView having run first;
        // otherwise mPhoneDialog is null.
        initPhoneDialog();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both banners are remote images scaled with CenterCrop, so they fill the slider's bounds
        // and are cropped rather than letterboxed.
        mSlider.addSlider(new DefaultSliderView(getActivity())
                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                .image("http://service.example/jsps/phone/images/banner1.png"));
        mSlider.addSlider(new DefaultSliderView(getActivity())
                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                .image("http://service.example/jsps/phone/images/banner2.png"));

        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        PagerIndicator pagerIndicator = mSlider.getPagerIndicator();
        // Selected and unselected dots get the same 12dp size, so only colour tells the current
        // page apart.
        pagerIndicator.setDefaultSelectedIndicatorSize(12, 12, PagerIndicator.Unit.DP);
        pagerIndicator.setDefaultUnselectedIndicatorSize(12, 12, PagerIndicator.Unit.DP);
        // The selected dot is opaque white and the others are white at alpha 0x80, about half
        // transparent.
        pagerIndicator.setDefaultIndicatorColor(Color.parseColor("#ffffffff"), Color.parseColor("#80ffffff"));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(getActivity());
        super.onDestroyView();
    }

    @OnClick(R.id.help)
    void onHelpClick() {
        startActivity(new Intent(getActivity(), HelpActivity.class));
    }

    @OnClick(R.id.repair)
    void onRepairClick() {
        // A null login means no session, so the dialog is shown only to logged-in users and
        // everyone else lands on the login screen.
        if (App.me().login() == null)
            startActivity(new Intent(getActivity(), LoginActivity.class));
        else
            mPhoneDialog.show();

    }

    /**
     * Builds the repair dialog once and keeps it in mPhoneDialog; later calls reuse it, so changes
     * to phones or items after the first call are not picked up.
     */
    private void initPhoneDialog() {
        if (mPhoneDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("请选择报修项目");

            // Inflated with a null parent because the builder's setView attaches it to the dialog.
            View repView = LayoutInflater.from(getActivity()).inflate(R.layout.rep_layout, null);
            ListView listView = (ListView) repView.findViewById(R.id.rep_list);
            listView.setAdapter(new DialogAdapter());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The report is sent only when logged in, but dialing below happens in either
                    // case. The network call runs on a new thread so it does not block the UI
                    // thread.
                    if (App.me().login() != null) {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    // The login is read again inside the thread, so it reflects
                                    // the session at the moment the thread runs.
                                    LoginResponse login = App.me().login();
                                    // The report is 1-based: tapping the first row (position 0)
                                    // sends "1" and the third row sends "3". Failures are only
                                    // logged, and dialing still goes ahead.
                                    HttpTool.SendPhone(login.phone, login.username, (position + 1) + "");
                                } catch (Exception e) {
                                    Log.e("err", "sendphone:", e);
                                }
                            }
                        }.start();
                    }
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so the user still confirms it.
                    Uri uri = Uri.parse("tel:" + phones[position]);
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    getActivity().startActivity(it);
                }
            });
            builder.setView(repView);

            // A null listener makes the back button simply dismiss the dialog.
            builder.setNegativeButton("返回", null);

            mPhoneDialog = builder.create();
        }
    }

    @OnClick(R.id.book)
    void onBookClick() {
        // Same login gate as onRepairClick: with no session the user goes to login instead of the
        // requested screen.
        if (App.me().login() == null)
            startActivity(new Intent(getActivity(), LoginActivity.class));
        else
            startActivity(new Intent(getActivity(), HopListActivity.class));
    }

    @OnClick(R.id.public_service)
    void onPublicServiceClick() {
        startActivity(new Intent(getActivity(), PublicServiceActivity.class));
    }

    @OnClick(R.id.help_service)
    void onHelpServiceClick() {
        startActivity(new Intent(getActivity(), HelpForSomethingActivity.class));
    }

    @OnClick(R.id.financial)
    void onFinancialClick() {
        startActivity(new Intent(getActivity(), FinancialActivity.class));
    }

    @OnClick(R.id.violation)
    void onViolationClick() {
        if (App.me().login() == null)
            startActivity(new Intent(getActivity(), LoginActivity.class));
        else
            startActivity(new Intent(getActivity(), ViolationActivity.class));
    }

    @OnClick(R.id.culture)
    void onCultureClick() {
        startActivity(new Intent(getActivity(), CultureActivity.class));
    }

    @OnClick(R.id.order)
    void onOrderClick() {
        if (App.me().login() == null)
            startActivity(new Intent(getActivity(), LoginActivity.class));
        else
            startActivity(new Intent(getActivity(), OrderActivity.class));
    }

    /**
     * Feeds the repair dialog's list from items. The row position doubles as the item id, which
     * the click handler uses to index phones.
     */
    private class DialogAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new view is inflated only when none is supplied, and the holder
            // stored in its tag saves repeated findViewById calls on reused rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.rep_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv = (TextView) convertView.findViewById(R.id.rep_item_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv.setText(items[position]);
            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }
    }
}
