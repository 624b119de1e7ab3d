/*
 * An autocomplete field that suggests the logged-in user's saved numbers. When it is attached to a
 * window it loads them with a SOAP pageList request. NumberListCallBack fills the adapter on
 * success, and NumberHolder renders each entry as a code plus its name. EventBus subscribers keep
 * the list in step with other screens: reloading after a save or a login, replacing it when
 * another screen loads it, removing an entry, and clearing on logout. After each change the
 * current text is set again so the dropdown is filtered against the new contents.
 */
package com.yj.xxwater.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Bind;

import com.pgyersdk.crash.PgyCrashManager;
import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.common.Json2EntityList;
import com.yj.xxwater.common.Soap;
import com.yj.xxwater.common.SoapAbstractCallBack;
import com.yj.xxwater.common.SoapAsync;
import com.yj.xxwater.common.SoapParams;
import com.yj.xxwater.common.SoapResponse;
import com.yj.xxwater.entity.LoginResponse;
import com.yj.xxwater.entity.PageListResponse;
import com.yj.xxwater.ui.adapter.Holder;
import com.yj.xxwater.ui.adapter.HolderBuilder;
import com.yj.xxwater.ui.adapter.HolderListAdapter;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NumberEditText extends AutoCompleteTextView implements HolderBuilder, Soap {

    /**
     * All three are created in onAttachedToWindow, so they stay null until the view is attached.
     */
    HolderListAdapter<PageListResponse> adapter;
    SoapAsync async;
    NumberListCallBack callback;

    public NumberEditText(Context context) {
        super(context);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Edit mode (the layout preview) skips the EventBus, reflection and network setup.
        if (isInEditMode()) return;
        // If any step throws, for example the reflection lookup, the later steps are skipped and
        // the fields they would set stay null. The exception is logged and reported, not rethrown.
        try {
            EventBus.getDefault().register(this);
            // show suggestions without typing by forcing the private threshold to 0
            Field mThreshold = AutoCompleteTextView.class.getDeclaredField("mThreshold");
            mThreshold.setAccessible(true);
            mThreshold.set(this, 0);
            setAdapter(adapter = new HolderListAdapter<>(getContext(), this));
            async = new SoapAsync("https://service.example/services/RecordService", "http://namespace.example");
            callback = new NumberListCallBack();
            pageList();
        } catch (Exception e) {
            Log.e("NumberEditText", e.getMessage(), e);
            PgyCrashManager.reportCaughtException(getContext(), e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check covers an attach that failed before the request object was created.
        if (async != null) async.cancel(true);
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFilterComplete(int count) {
        super.onFilterComplete(count);
        if (count > 0) {
            // Sizes the dropdown to at most five rows of 40dp each. For example, density 2.0 gives
            // a row height of (int)(80.5) = 80; with 7 matches there are 5 rows, so 400, plus 40
            // on pre-Lollipop, plus 4 for the gaps between rows, which sets the height to 444 (or
            // 404).
            int height = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
            int rows = Math.min(5, count);
            count = rows * height;
            // The compound assignment truncates the double back to int, so the extra half row is
            // rounded down.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) count += 0.5 * height;
            setDropDownHeight(count + (rows - 1));
        }
    }

    /**
     * Requests type "1" entries for the logged-in phone, and the result arrives in
     * NumberListCallBack. With no login nothing is requested, and any entries left over are
     * cleared.
     */
    void pageList() {
        LoginResponse login = App.me().login();
        if (login != null) {
            SoapParams params = new SoapParams("pageList");
            params.add("phone", login.phone);
            params.add("type", "1");
            async.execute(params, callback);
        } else if (!adapter.isEmpty()) {
            adapter.clear();
        }
    }

    public class NumberListCallBack extends SoapAbstractCallBack {
        @Override
        public void onSuccess(@Nullable JSONObject json, @NonNull SoapResponse header) throws Exception {
            // Only errcode 1 replaces the list; any other code leaves the current suggestions as
            // they are.
            if (header.errcode == 1) {
                // The list is cleared and refilled with change notification turned off, then
                // announced once, so the dropdown does not redraw for every add.
                adapter.setNotifyOnChange(false);
                adapter.clear();
                List<PageListResponse> list = Json2EntityList.parse(json, PageListResponse.class);
                for (PageListResponse data : list) adapter.add(data);
                adapter.notifyDataSetChanged();
                // Passing true asks AutoCompleteTextView to filter on the unchanged text, which
                // refreshes the dropdown against the new data.
                setText(getText(), true);
            }
        }
    }

    @Subscriber(tag = "NumberListActivity.onPageListSuccess")
    void onPageListSuccess(List<PageListResponse> list) {
        adapter.setNotifyOnChange(false);
        adapter.clear();
        for (PageListResponse data : list) adapter.add(data);
        adapter.notifyDataSetChanged();
        setText(getText());
    }

    @Subscriber(tag = "NumberAddActivity.onSaveSuccess")
    void onSaveSuccess(boolean success) {
        pageList();
    }

    @Subscriber(tag = "NumberListActivity.onMoveSuccess")
    void onMoveSuccess(PageListResponse data) {
        // Removes the entry that another screen moved away, then sets the text again so the open
        // dropdown drops it.
        adapter.remove(data);
        setText(getText());
    }

    @Subscriber(tag = "UserFragment.onLogoutSuccess")
    void onLogoutSuccess(LoginResponse user) {
        adapter.clear();
        setText(getText());
    }

    @Subscriber(tag = "LoginActivity.onLoginSuccess")
    void onLoginSuccess(LoginResponse user) {
        pageList();
    }

    /**
     * Together with createHolder, this lets HolderListAdapter build each row: it inflates the row
     * layout and wraps it in a NumberHolder.
     */
    @Override
    public View inflateView(Context context, int viewType) {
        return View.inflate(context, R.layout.layout_query_number, null);
    }

    @Override
    public Holder createHolder(View convertView, int viewType) {
        return new NumberHolder(convertView);
    }

    public class NumberHolder extends Holder<PageListResponse> {
        @Bind(R.id.number)
        TextView mNumber;
        @Bind(R.id.desc)
        TextView mDesc;

        public NumberHolder(@NonNull View convertView) {
            super(convertView);
        }

        @Override
        public void onBind(PageListResponse item) {
            // Shows the entry's code as the main line and its name as the description.
            mNumber.setText(item.code);
            mDesc.setText(item.codeName);
        }
    }
}
