/*
 * Shows one-time guide overlays over an activity: guide items, read once into a map keyed by a
 * screen's simple class name, are resolved to live views in the activity's decor view and drawn by
 * a GuideView added on top. The layer fades in, then fades out and removes itself after a tap or
 * after 3000 ms. Both paths run through TaskRunner tasks and end in FadeOutListener. A boolean per
 * key in the "guide" shared preferences records which screens have already shown their guide.
 */
package com.quavanor.zsalary.widget.guide;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quavanor.zsalary.preference.reader.GuideConfigReader;
import com.quavanor.zsalary.util.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 指引管理器
 *
 */

public class GuideManager {

    public static final GuideManager instance = new GuideManager();

    public static GuideManager getInstance() {
        return instance;
    }

    public final HashMap<String, ArrayList<GuideItem>> guides;

    public GuideManager() {
        guides = new HashMap<>();

        // A null or empty result from the reader leaves the map empty, so showGuide finds no items
        // and shows nothing.
        HashMap<String, ArrayList<GuideItem>> guideConfigs = new GuideConfigReader().read();
        if (guideConfigs != null && !guideConfigs.isEmpty()) {
            guides.putAll(guideConfigs);
        }
    }

    /**
     * 展示指引
     *
     * @param target 目标容器
     * @param activity 容器所属的活动
     */
    public void showGuide(Object target, Activity activity) {
        // The key is the simple class name, so different classes with the same simple name share
        // one entry and one shown flag.
        String key = target.getClass().getSimpleName();
        if (activity != null && shouldShowGuide(activity, key)) {
            ArrayList<GuideItem> items = guides.get(key);
            if (items != null && !items.isEmpty()) {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

                int count = items.size();
                // Keyed by the resolved view, so when two items resolve to the same view only the
                // later one is kept; items whose view is not found are skipped.
                HashMap<View, GuideItem> guideItems = new HashMap<>();
                for (int i = 0; i < count; i++) {
                    GuideItem guideItem = items.get(i);
                    View guide = findGuideTarget(decorView, guideItem);
                    if (guide != null) {
                        guideItems.put(guide, guideItem);
                    }
                }

                // 开启指引
                if (!guideItems.isEmpty()) {
                    // Reached only when at least one target was found; otherwise nothing is marked
                    // as shown and a later call tries again.
                    GuideView guideView = new GuideView(activity);
                    guideView.setGuideItems(guideItems);
                    decorView.addView(guideView, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    // Alpha starts at 0 and animates to 1, so the layer fades in instead of
                    // appearing at once.
                    com.nineoldandroids.view.ViewHelper.setAlpha(guideView, 0f);
                    ViewPropertyAnimator.animate(guideView).alpha(1f);

                    // 单击时，取消指引
                    guideView.setOnClickListener(GuideClickListener.create(this, decorView, guideView));

                    // 3秒后消失
                    decorView.postDelayed(DismissRunnable.create(this, decorView, guideView), 3000);

                    // 标记为已展示
                    markGuideShown(activity, key);
                }

            }
        }
    }

    /**
     * Tap path: the fade is started when TaskRunner calls FadeOutGuideViewTask.get.
     */
    final void onGuideClicked(ViewGroup decorView, GuideView guideView, View view) {
        TaskRunner.execute(FadeOutGuideViewTask.create(this, decorView, guideView));
    }

    final ViewPropertyAnimator fadeOutGuideView(ViewGroup decorView, GuideView guideView) {
        return fadeOutAndRemove(decorView, guideView);
    }

    void fadeOutGuideInBackground(ViewGroup decorView, GuideView guideView) {
        TaskRunner.execute(FadeOutGuideTask.create(this, decorView, guideView));
    }

    /**
     * 移除指引并展示动画效果
     *
     * @param decorView 父视图
     * @param guideView 目标视图
     */
    ViewPropertyAnimator fadeOutGuide(ViewGroup decorView, GuideView guideView) {
        return fadeOutAndRemove(decorView, guideView);
    }

    /**
     * Shared by both dismissal paths: animates alpha to 0, and FadeOutListener removes the view
     * from the parent when the animation ends.
     */
    private ViewPropertyAnimator fadeOutAndRemove(ViewGroup parent, View target) {
        return ViewPropertyAnimator.animate(target)
                .alpha(0f)
                .setListener(new FadeOutListener(this, parent, target));
    }

    /**
     * 根据指引项查找目标
     *
     * @param decorView 屏幕视图
     * @param item 指引项
     * @return 目标视图
     */
    private View findGuideTarget(ViewGroup decorView, GuideItem item) {
        // With a parent id, the target is the child at childIndex, narrowed to the descendant with
        // viewId when viewId is non-zero; for example, childIndex 2 with viewId 0 gives the
        // parent's third child. Without a parent id, viewId is looked up across the whole decor
        // view. Null is returned when any step finds nothing.
        View target = null;
        if (item.parentViewId != 0) {
            ViewGroup parent = (ViewGroup) decorView.findViewById(item.parentViewId);
            if (parent != null) {
                target = parent.getChildAt(item.childIndex);
                if (target != null && item.viewId != 0) {
                    target = target.findViewById(item.viewId);
                }
            }
        } else {
            target = decorView.findViewById(item.viewId);
        }

        return target;
    }

    /**
     * 判断是否需要显示指引
     *
     * @return 是否应该显示
     */
    private boolean shouldShowGuide(Context context, String key) {
        // A missing key reads as false, so a guide keeps showing until markGuideShown stores true.
        return !context.getSharedPreferences("guide", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * 标记某个指引已显示过
     */
    private void markGuideShown(Context context, String key) {
        // commit writes synchronously, so the flag is saved before showGuide returns.
        context.getSharedPreferences("guide", Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, true)
                .commit();
    }
}
