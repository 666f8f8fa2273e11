/*
 * Click listener that GuideManager.showGuide sets on the whole guide layer; any tap is forwarded,
 * along with the stored decor view and guide view, to the manager's onGuideClicked, which fades
 * the guide out and removes it.
 */
package com.quavanor.zsalary.widget.guide;

import android.view.View;
import android.view.ViewGroup;

/**
 * 单击监听器
 */

final class GuideClickListener implements View.OnClickListener {

    private final GuideManager manager;

    private final ViewGroup decorView;
    private final GuideView guideView;

    private GuideClickListener(GuideManager manager, ViewGroup decorView, GuideView guideView) {
        this.manager = manager;
        this.decorView = decorView;
        this.guideView = guideView;
    }

    public static View.OnClickListener create(GuideManager manager,
                                              ViewGroup decorView, GuideView guideView) {
        return new GuideClickListener(manager, decorView, guideView);
    }

    @Override
    public void onClick(View view) {
        manager.onGuideClicked(decorView, guideView, view);
    }
}
