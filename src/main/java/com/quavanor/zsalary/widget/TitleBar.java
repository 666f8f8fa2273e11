/*
 * Title bar built on a LinearLayout. Its child views come from the inflated layout and are looked
 * up by id in onFinishInflate. Every setter that touches a child therefore works only after
 * inflation, because the fields stay null until then. Menu items go into an inner LinearLayout and
 * pick up the stored item background when they have none of their own. A one-pixel line is drawn
 * at the bottom whenever the divide gravity has the bottom bit set.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.zsalary.R;

/**
 * 标题栏：返回图标、标题、加载进度、右侧菜单，可在底部画分割线
 */
public class TitleBar extends LinearLayout {

    /**
     * Bit flag that onDraw tests with a mask, so other bits set with it are ignored; for example 8
     * | 3 still draws the line.
     */
    public static final int DIVIDE_BOTTOM = 8;

    private ImageView mIcon;
    private TextView mTitle;
    private View mProgress;
    private LinearLayout mMenu;
    private final Paint mDividePaint = new Paint();
    private int mDivideGravity;
    private int mItemBackground;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default, so without this the bottom line would never be
        // drawn.
        setWillNotDraw(false);
        mDividePaint.setColor(getResources().getColor(R.color.divide));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Before this runs every child field is null, and any setter called earlier would throw.
        mIcon = (ImageView) findViewById(R.id.tb_icon);
        mTitle = (TextView) findViewById(R.id.tb_title);
        mProgress = findViewById(R.id.tb_progress);
        mMenu = (LinearLayout) findViewById(R.id.tb_menu);
    }

    public void setTitle(int res) {
        mTitle.setText(res);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    /** -1 隐藏图标 */
    public void setIcon(int res) {
        // -1 is the hide value; any other value is used as a drawable resource id.
        if (res == -1) {
            mIcon.setVisibility(GONE);
        } else {
            mIcon.setImageResource(res);
            mIcon.setVisibility(VISIBLE);
        }
    }

    public void setDisplayHome(boolean show) {
        mIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBackListener(OnClickListener listener) {
        mIcon.setOnClickListener(listener);
    }

    public void showIndeterminate(boolean show) {
        mProgress.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDivideGravity(int gravity) {
        mDivideGravity = gravity;
        // Forces a redraw so that onDraw tests the new flag.
        invalidate();
    }

    public void setDivideColor(int color) {
        mDividePaint.setColor(color);
        invalidate();
    }

    public void setItemDivideColor(int color) {
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(color);
        // A 1×1 size makes each divider one pixel thick; the beginning divider also separates the
        // first item from whatever is before the menu.
        divider.setSize(1, 1);
        mMenu.setDividerDrawable(divider);
        mMenu.setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE);
    }

    public void setItemBackground(int res) {
        // Only views added later through addMenuView take this background; items already in the
        // menu keep the one they have.
        mItemBackground = res;
        mIcon.setBackgroundResource(res);
    }

    public void addMenu(int id, int strRes, OnClickListener listener) {
        // With a null root, the root's XML layout params are dropped, so explicit wrap/match
        // params are passed below.
        TextView item = (TextView) inflate(getContext(), R.layout.titlebar_menu, null);
        item.setId(id);
        item.setText(strRes);
        item.setOnClickListener(listener);
        addMenuView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void addMenuView(View view, LayoutParams params) {
        // 0 means no background was set; a view's own background is never replaced.
        if (mItemBackground != 0 && view.getBackground() == null) {
            view.setBackgroundResource(mItemBackground);
        }
        mMenu.addView(view, params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((mDivideGravity & DIVIDE_BOTTOM) != 0) {
            // Covers the full width from height - 1 to height, which is the last pixel row of the
            // view.
            canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), mDividePaint);
        }
    }
}
