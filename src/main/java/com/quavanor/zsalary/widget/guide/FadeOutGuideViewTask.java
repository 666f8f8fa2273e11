/*
 * Supplier that GuideManager.onGuideClicked passes to TaskRunner.execute when the guide layer is
 * tapped. Calling get has the manager start a fade of the guide view to zero alpha and returns
 * that animator; the view is removed from the decor view once the fade ends.
 */
package com.quavanor.zsalary.widget.guide;

import android.view.ViewGroup;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quavanor.zsalary.listener.Supplier;

/**
 * 单击后淡出指引的任务
 */
final class FadeOutGuideViewTask implements Supplier<ViewPropertyAnimator> {

    private final GuideManager manager;

    private final ViewGroup decorView;
    private final GuideView guideView;

    private FadeOutGuideViewTask(GuideManager manager, ViewGroup decorView, GuideView guideView) {
        this.manager = manager;
        this.decorView = decorView;
        this.guideView = guideView;
    }

    public static Supplier<ViewPropertyAnimator> create(GuideManager manager,
                                             ViewGroup decorView, GuideView guideView) {
        return new FadeOutGuideViewTask(manager, decorView, guideView);
    }

    @Override
    public ViewPropertyAnimator get() {
        return manager.fadeOutGuideView(decorView, guideView);
    }
}
