/*
 * Base for fragments that show a title bar over or above their own content. onCreateView builds a
 * RelativeLayout, gets the subclass content through the abstract four-argument onCreateView, then
 * inflates the title bar into the same layout and sets it up from the ToolBar annotation on the
 * concrete class. The other public methods forward to that title bar, so they only work after
 * onCreateView has run; before then mTitleBar is null. setToolBarOverFlow changes the layout only
 * if it is called before the view is created.
 */
package com.quavanor.zsalary.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavanor.zsalary.R;
import com.quavanor.zsalary.widget.TitleBar;

/**
 * 带ToolBar的Fragment。使用时必须继承该类
 * 使用 {@link TitleBarActivity.ToolBar} 注解时会自动设置标题和返回按钮
 */
public abstract class TitleBarFragment extends MyFragment {
    private int mToolBarLayout = R.layout.titlebar;
    private TitleBar mTitleBar;
    private Context mContext;
    /**
     * When true, the content fills the whole layout and the title bar lies over it; it is read
     * only in onCreateView.
     */
    private boolean overFlow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // The subclass content is created before the title bar, so the subclass cannot reach
        // mTitleBar from inside this call.
        View mContainer = onCreateView(mContext, inflater, container, savedInstanceState);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!overFlow) {
            // Places the content below the sibling with id tb_container; without this rule the
            // content starts at the top, under the bar.
            p.addRule(RelativeLayout.BELOW, R.id.tb_container);
        }
        relativeLayout.addView(mContainer, p);

        mTitleBar = (TitleBar) LayoutInflater.from(mContext).inflate(mToolBarLayout, relativeLayout, false);
        // The bar is added after the content, so it is drawn on top of it, which matters when
        // overFlow is set.
        relativeLayout.addView(mTitleBar);

        TitleBarActivity.ToolBar toolBarAnnot = this.getClass().getAnnotation(TitleBarActivity.ToolBar.class);
        if (toolBarAnnot != null) {
            mTitleBar.setTitle(toolBarAnnot.title());
        }
        // With back true, tapping back finishes the hosting activity; with back false the home
        // area is hidden. Without the annotation, the bar keeps its layout defaults.
        if (toolBarAnnot != null) {
            if (toolBarAnnot.back()) {
                mTitleBar.setIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                mTitleBar.setBackListener(v -> {
                    getActivity().finish();
                });
            } else {
                mTitleBar.setDisplayHome(false);
            }
        }
        return relativeLayout;
    }

    public abstract View onCreateView(Context context, LayoutInflater inflater,
                                      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public void setToolBarOverFlow(boolean overFlow) {
        this.overFlow = overFlow;
    }

    public void setTitle(@StringRes int title) {
        mTitleBar.setTitle(title);
    }

    public void setTitle(String title) {
        // A null or empty title is ignored and the current title stays.
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        }
    }

    public void showIndeterminate(boolean show) {
        mTitleBar.showIndeterminate(show);
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setOnBackListener(Runnable onBack) {
        // The Runnable is wrapped as the bar's back click handler, in place of the annotation's
        // finish action.
        mTitleBar.setBackListener(v -> onBack.run());
    }

    public void setTitleBackgroundColor(int color) {
        mTitleBar.setBackgroundColor(color);
    }

    public void setTitleBarTextColor(int color) {
        mTitleBar.setTitleColor(color);
    }
}
