/*
 * Base activity that joins every subclass instance to the app's activity stack and two event buses
 * on create and removes it on destroy. The status bar tint is set up from the SystemBar annotation
 * on the concrete class, and page start and end are reported to MobclickAgent on resume and pause
 * when ConfigManager supplies page info that is not excluded.
 */
package com.quavanor.zsalary.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.quavanor.zsalary.ActivityStack;
import com.quavanor.zsalary.EventBus;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.preference.model.PageInfo;
import com.quavanor.zsalary.preference.preference.ConfigManager;
import com.quavanor.zsalary.provider.BusProvider;
import com.quavanor.zsalary.widget.SystemBarTint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import rx.functions.Action1;

public class MyActivity extends FragmentActivity {

    /**
     * Written by onCreate and onDestroy and read through isDestory.
     */
    private boolean isDestoryed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestoryed = false;
        // Paired with removeActivity and the unregister calls in onDestroy, so subclasses that
        // override these methods must call super.
        ActivityStack.getInstance().pushActivity(this);
        EventBus.get().register(this);
        BusProvider.regist(this);

        SystemBarTint tint = new SystemBarTint(this);
        tint.setStatusBarTintEnabled(true);

        // getClass reads the runtime subclass; since SystemBar is not marked @Inherited, only an
        // annotation placed directly on that class is found. Without one, tint is enabled but no
        // color resource is set.
        SystemBar anno = getClass().getAnnotation(SystemBar.class);
        if (anno != null) {
            // Translucency needs show() and API 19 or later, while the color resource is applied
            // whatever show() is.
            if (anno.show() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }
            tint.setStatusBarTintResource(anno.value());
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        // The flag is changed on the window's attribute object, and setAttributes writes it back
        // so the change takes effect.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so isDestory already returns true while teardown runs.
        isDestoryed = true;
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
        BusProvider.unregist(this);
        EventBus.get().unregister(this);
    }

    public boolean isDestory() {

        return isDestoryed;
    }

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    public void startActivity(Intent intent) {

        super.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConfigManager.get().uiInfo(this, new Action1<PageInfo>() {
            @Override
            public void call(PageInfo pageInfo) {
                // onPause uses the same null and exclude test, so each reported page start has a
                // matching end.
                if (pageInfo != null && !pageInfo.exclude) {
                    MobclickAgent.onPageStart(pageInfo.name);
                    MobclickAgent.onResume(MyActivity.this);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        ConfigManager.get().uiInfo(this, new Action1<PageInfo>() {
            @Override
            public void call(PageInfo pageInfo) {
                if (pageInfo != null && !pageInfo.exclude) {
                    MobclickAgent.onPageEnd(pageInfo.name);
                    MobclickAgent.onPause(MyActivity.this);
                }
            }
        });
    }

    /**
     * Needs runtime retention for getAnnotation in onCreate to see it; value is the tint color
     * resource and show turns on the translucent status bar.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface SystemBar {

        int value() default R.color.holo_red_light;

        boolean show() default true;
    }

}
