/*
 * Switches one frame between a loading view, an empty-message view, a retry view and the content.
 * Children written in XML are captured as content before frame_view is inflated into the same
 * frame. show() then makes exactly one of the four visible, with null meaning content. The frame
 * starts on the loading view.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavanor.zsalary.R;

import java.util.ArrayList;

/**
 * 在加载中、空数据、重试和内容之间切换的帧布局；布局里写的子视图即内容
 */
public class FrameView extends FrameLayout {

    private final ArrayList<View> mContents = new ArrayList<>();
    private View mProgress;
    private TextView mEmpty;
    private View mRepeat;
    private Runnable mRepeatRunnable;

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Collected before the inflate, so the three state views are not counted as content.
        for (int i = 0; i < getChildCount(); i++) {
            mContents.add(getChildAt(i));
        }
        inflate(getContext(), R.layout.frame_view, this);
        mProgress = findViewById(R.id.fv_progress);
        mEmpty = (TextView) findViewById(R.id.fv_empty);
        mRepeat = findViewById(R.id.fv_repeat);
        mRepeat.setOnClickListener(v -> {
            setProgressShown(true);
            if (mRepeatRunnable != null) {
                mRepeatRunnable.run();
            }
        });
        show(mProgress);
    }

    private void show(View view) {
        for (View content : mContents) {
            content.setVisibility(view == null ? VISIBLE : GONE);
        }
        mProgress.setVisibility(view == mProgress ? VISIBLE : GONE);
        mEmpty.setVisibility(view == mEmpty ? VISIBLE : GONE);
        mRepeat.setVisibility(view == mRepeat ? VISIBLE : GONE);
    }

    public void setProgressShown(boolean shown) {
        if (shown) {
            show(mProgress);
        } else {
            // Hiding only removes the loading view and shows nothing else, so follow it with
            // another setter.
            mProgress.setVisibility(GONE);
        }
    }

    public void setContainerShownImmediately(boolean shown) {
        if (shown) {
            show(null);
        } else {
            // Hiding the content leaves the state views as they are.
            for (View content : mContents) {
                content.setVisibility(GONE);
            }
        }
    }

    public void setContainerShown(boolean shown) {
        setContainerShownImmediately(shown);
        if (shown) {
            for (View content : mContents) {
                // The fade-in plays on each content view after it has been made visible.
                content.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
            }
        }
    }

    public void setEmptyShown(boolean shown) {
        if (shown) {
            show(mEmpty);
        } else {
            // Only hides the empty view, like setProgressShown(false).
            mEmpty.setVisibility(GONE);
        }
    }

    public void setEmptyInfo(int res) {
        mEmpty.setText(res);
    }

    /**
     * The click listener is set on the message view itself.
     */
    public void setEmptyListener(OnClickListener listener) {
        mEmpty.setOnClickListener(listener);
    }

    /** 显示重试，点击后显示加载中并执行 runnable */
    public void setRepeatRunnable(Runnable runnable) {
        mRepeatRunnable = runnable;
        show(mRepeat);
    }
}
