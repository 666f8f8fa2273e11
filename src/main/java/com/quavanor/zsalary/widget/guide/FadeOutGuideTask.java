/*
 * Supplier that GuideManager.fadeOutGuideInBackground passes to TaskRunner.execute on the timed
 * dismissal path. Its get method has the manager start a fade of the guide view to zero alpha and
 * returns that animator, whose listener removes the view from the decor view when the fade ends.
 */
package com.quavanor.zsalary.widget.guide;

import android.view.ViewGroup;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quavanor.zsalary.listener.Supplier;

/**
 * 淡出指引的任务
 */

final class FadeOutGuideTask implements Supplier<ViewPropertyAnimator> {

    private final GuideManager manager;

    private final ViewGroup decorView;
    private final GuideView guideView;

    private FadeOutGuideTask(GuideManager manager, ViewGroup decorView, GuideView guideView) {
        this.manager = manager;
        this.decorView = decorView;
        this.guideView = guideView;
    }

    public static Supplier<ViewPropertyAnimator> create(GuideManager manager,
                                             ViewGroup decorView, GuideView guideView) {
        return new FadeOutGuideTask(manager, decorView, guideView);
    }

    @Override
    public ViewPropertyAnimator get() {
        return manager.fadeOutGuide(decorView, guideView);
    }
}
