/*
 * Account tab: shows a login button when no login is stored, and the user's name and phone
 * otherwise, and opens the account screens. refresh() reads the stored login from App each time.
 * It runs when the view is created and whenever a login or logout event arrives. Most menu entries
 * go through startLogged, which sends users without a stored login to LoginActivity instead.
 * Logging out clears the stored login and posts the event that refreshes this and any other
 * subscriber.
 */
package com.yj.xxwater.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yj.xxwater.App;
import com.yj.xxwater.R;
import com.yj.xxwater.entity.LoginResponse;
import com.yj.xxwater.ui.activity.DownloadActivity;
import com.yj.xxwater.ui.activity.FeedbackActivity;
import com.yj.xxwater.ui.activity.ListEvaluateActivity;
import com.yj.xxwater.ui.activity.LoginActivity;
import com.yj.xxwater.ui.activity.NumberListActivity;
import com.yj.xxwater.ui.activity.RecordEvaluateActivity;
import com.yj.xxwater.ui.activity.RecordListActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    Button mLogin;
    View mUser;
    TextView mUsername;
    TextView mPhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        mLogin = (Button) view.findViewById(R.id.login);
        mUser = view.findViewById(R.id.user);
        mUsername = (TextView) view.findViewById(R.id.username);
        mPhone = (TextView) view.findViewById(R.id.phone);
        mLogin.setOnClickListener(this);
        view.findViewById(R.id.logout).setOnClickListener(this);
        view.findViewById(R.id.numbers).setOnClickListener(this);
        view.findViewById(R.id.records).setOnClickListener(this);
        view.findViewById(R.id.record_evaluate).setOnClickListener(this);
        view.findViewById(R.id.list_evaluate).setOnClickListener(this);
        view.findViewById(R.id.feedback).setOnClickListener(this);
        view.findViewById(R.id.download).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has set the view fields, so refresh can switch them.
        refresh();
    }

    void refresh() {
        // Reads the database on every call rather than caching, so each refresh shows what is
        // stored at that moment.
        LoginResponse login = App.me().login();
        if (login == null) {
            mLogin.setVisibility(View.VISIBLE);
            mUser.setVisibility(View.GONE);
        } else {
            mLogin.setVisibility(View.GONE);
            mUser.setVisibility(View.VISIBLE);
            mUsername.setText(login.username);
            mPhone.setText(login.phone);
        }
    }

    /**
     * The tag must match the one LoginActivity posts; the posted response is not read, since
     * refresh reloads from the database.
     */
    @Subscriber(tag = "LoginActivity.onLoginSuccess")
    void onLoginSuccess(LoginResponse response) {
        refresh();
    }

    @Subscriber(tag = "UserFragment.onLogoutSuccess")
    void onLogoutSuccess(LoginResponse response) {
        refresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Login and download open directly, logout is handled here, and every other entry needs a
        // stored login.
        if (id == R.id.login)
            startActivity(new Intent(getActivity(), LoginActivity.class));
        else if (id == R.id.logout)
            onLogoutClick();
        else if (id == R.id.numbers)
            startLogged(NumberListActivity.class);
        else if (id == R.id.records)
            startLogged(RecordListActivity.class);
        else if (id == R.id.record_evaluate)
            startLogged(RecordEvaluateActivity.class);
        else if (id == R.id.list_evaluate)
            startLogged(ListEvaluateActivity.class);
        else if (id == R.id.feedback)
            startLogged(FeedbackActivity.class);
        else if (id == R.id.download)
            startActivity(new Intent(getActivity(), DownloadActivity.class));
    }

    /**
     * Screens that need a login: users who are not logged in go to the login screen instead.
     */
    void startLogged(Class<?> cls) {
        // The stored login is checked at click time, so a logout in between sends the user to log
        // in.
        if (App.me().login() == null)
            startActivity(new Intent(getActivity(), LoginActivity.class));
        else
            startActivity(new Intent(getActivity(), cls));
    }

    void onLogoutClick() {
        // Read before clearing, so the event is posted only if someone was logged in; a second
        // logout posts nothing.
        LoginResponse user = App.me().login();
        App.me().login(null);
        if (user != null)
            EventBus.getDefault().post(user, "UserFragment.onLogoutSuccess");
    }
}
