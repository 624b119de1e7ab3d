/*
 * Holds process-wide state for the app: onCreate records the instance behind me() and a handler on
 * the main looper, orm() opens one LiteOrm database on first use, and the two login methods keep
 * the signed-in user as the only stored LoginResponse row. toast() and hideInput() are helpers any
 * screen can call. me() and handler() return null until onCreate has run.
 */
package com.yj.xxwater;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.litesuits.orm.LiteOrm;
import com.yj.xxwater.entity.LoginResponse;

import java.util.ArrayList;

/**
 * The application: keeps the one database, the main-thread handler and the stored login.
 */
public class App extends Application {

    private static App me;

    private Handler handler;
    private LiteOrm orm;

    public static App me() {
        return me;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        me = this;
        handler = new Handler(Looper.getMainLooper());
    }

    public Handler handler() {
        return handler;
    }

    /**
     * Synchronized so two threads calling at once cannot each open the database; later calls get
     * the same instance.
     */
    public synchronized LiteOrm orm() {
        if (orm == null) {
            orm = LiteOrm.newSingleInstance(this, "xxwater.db");
        }
        return orm;
    }

    public void toast(final String text) {
        // A Toast needs the main looper, so from any other thread the same toast is posted to the
        // main handler instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(App.this, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public LoginResponse login() {
        // Returns the first stored row, or null when none is stored, which the screens treat as
        // nobody logged in.
        ArrayList<LoginResponse> list = orm().query(LoginResponse.class);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public void login(LoginResponse response) {
        LiteOrm orm = orm();
        // Every stored login is deleted first, so at most one row remains; passing null only logs
        // out.
        orm.delete(LoginResponse.class);
        if (response != null) {
            orm.save(response);
        }
    }

    public void hideInput(Window window) {
        if (window == null) return;
        View view = window.getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
