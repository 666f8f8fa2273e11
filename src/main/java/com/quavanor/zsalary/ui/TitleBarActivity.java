/*
 * Wraps every layout passed to setContentView in a RelativeLayout that also holds a TitleBar. A
 * subclass's @ToolBar annotation supplies the title and decides whether the back button finishes
 * the activity. setToolBarOverFlow must be called before setContentView to take effect. The title
 * methods need setContentView to have run first, because mTitleBar is only created there.
 */
package com.quavanor.zsalary.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.widget.TitleBar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class TitleBarActivity extends MyActivity {
    
    /**
     * Inflated and cast to TitleBar, so this layout's root must be a TitleBar.
     */
    private int mTitleBarLayout = R.layout.titlebar;
    private TitleBar mTitleBar;
    /**
     * When true, the content fills the whole container under the title bar instead of starting
     * below it.
     */
    private boolean overFlow;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        RelativeLayout container = new RelativeLayout(this);
        View childView = inflater.inflate(layoutResID, container, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the content below the view with id tb_container unless overflow is set.
        if (!overFlow)
            params.addRule(RelativeLayout.BELOW, R.id.tb_container);
        container.addView(childView, params);
        mTitleBar = (TitleBar) inflater.inflate(mTitleBarLayout, container, false);
        // Added after the content, so it is drawn above it when they overlap.
        container.addView(mTitleBar);
        // Only an annotation declared on the concrete class is found, because ToolBar is not
        // marked inherited. Without one, the bar keeps its layout defaults.
        ToolBar tb = getClass().getAnnotation(ToolBar.class);
        if (tb != null){
            mTitleBar.setTitle(tb.title());
        }
        if (tb != null) {
            // back defaults to true, which shows a back icon that finishes the activity. false
            // hides the home area instead.
            if (tb.back()) {
                mTitleBar.setIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                mTitleBar.setBackListener(v -> finish());
            } else
                mTitleBar.setDisplayHome(false);
        }
        // Calls the View overload, so this does not recurse.
        setContentView(container);
    }

    public void setToolBarOverFlow(boolean overFlow) {
        this.overFlow = overFlow;
    }

    @Override
    public void setTitle(@StringRes int title){
        mTitleBar.setTitle(title);
    }
    
    public void setTitle(String title) {
        mTitleBar.setTitle(title);
    }
    
    public void showIndeterminate(boolean indeterminate) {
        mTitleBar.showIndeterminate(indeterminate);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    /**
     * Runtime retention is required for the getAnnotation lookup in setContentView. title has no
     * default, so every use must give one.
     */
    @Target({ElementType.TYPE})@Retention(RetentionPolicy.RUNTIME)
    public @interface ToolBar {
        boolean back() default true;
        @StringRes int title();
    }
}
