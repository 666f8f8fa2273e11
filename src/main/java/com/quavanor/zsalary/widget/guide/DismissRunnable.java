/*
 * Runnable that GuideManager.showGuide posts on the decor view with a 3000 ms delay; when it runs
 * it hands the stored decor view and guide view to the manager's fadeOutGuideInBackground, which
 * fades the guide out and removes it.
 */
package com.quavanor.zsalary.widget.guide;

import android.view.ViewGroup;

/**
 * 超时Runnable
 */
final class DismissRunnable implements Runnable {

    private final GuideManager manager;
    private final ViewGroup decorView;
    private final GuideView guideView;

    /**
     * Private, so instances come only from create, which returns the plain Runnable that
     * View.postDelayed takes.
     */
    private DismissRunnable(GuideManager manager, ViewGroup decorView, GuideView guideView) {
        this.manager = manager;
        this.decorView = decorView;
        this.guideView = guideView;
    }

    public static Runnable create(GuideManager manager,
                                  ViewGroup decorView, GuideView guideView) {
        return new DismissRunnable(manager, decorView, guideView);
    }

    @Override
    public void run() {
        manager.fadeOutGuideInBackground(decorView, guideView);
    }
}
