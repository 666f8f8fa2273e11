/*
 * Full-screen overlay that dims the window and cuts highlighted holes over the target views, with
 * a tip image beside each. onDraw draws every highlight and tip into an offscreen layer, then
 * paints a translucent dark rect with SRC_OUT so the dimming covers only the places where nothing
 * was drawn. After the layer is restored, the tips are drawn again in their own colors. drawTip
 * places each tip around its target's rect by the item's gravity and offsets. The item map is
 * filled by setGuideItems and cleared on detach.
 */
package com.quavanor.zsalary.widget.guide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 指引图层
 *
 */

public class GuideView extends RelativeLayout {

    /** 提示对齐方式 */
    public static @interface GuideGravity {
    }

    /** 目标集 */
    private final HashMap<View, GuideItem> guideItems;

    /**
     * Used for the highlight, overlay and tip draws; onDraw switches its xfermode and color.
     */
    private Paint paint;
    private PorterDuffXfermode xfermode;

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // RelativeLayout is a ViewGroup, and a ViewGroup skips onDraw by default; without this
        // call neither the overlay nor the tips would be drawn.
        setWillNotDraw(false);

        guideItems = new HashMap<>();

        paint = new Paint();
        paint.setFilterBitmap(false);
        // SRC_OUT keeps the source only where the destination is transparent, which turns the
        // drawn highlights into holes in the overlay.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    public GuideView(Context context) {
        this(context, null, 0);
    }

    /**
     * 设置目标集
     *
     * @param items 目标集
     */
    public void setGuideItems(HashMap<View, GuideItem> items) {
        // Replaces any earlier set with a copy of the given mappings, then requests a redraw.
        if (!guideItems.isEmpty()) {
            guideItems.clear();
        }

        guideItems.putAll(items);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no items, no overlay is drawn at all.
        if (guideItems.isEmpty()) {
            return;
        }

        // An offscreen layer, so the SRC_OUT pass combines only with this view's own drawing and
        // not with the activity content below it.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

        int width = getWidth();
        int height = getHeight();

        Rect rect = new Rect();
        int[] pos = new int[2];

        Resources res = getResources();

        // 绘制高亮图片
        Set<Map.Entry<View, GuideItem>> infoEntries = guideItems.entrySet();
        for (Map.Entry<View, GuideItem> entry : infoEntries) {
            View target = entry.getKey();
            GuideItem item = entry.getValue();

            target.getLocationInWindow(pos);
            target.getWindowVisibleDisplayFrame(rect);

            // The highlight rect is in window coordinates, grown by padding on each side; the
            // item's width and height are used when non-zero. Example: location (50, 300), padding
            // 10, item width 0, target 120x40 gives (40, 290, 180, 350).
            rect.left = pos[0] - item.padding;
            rect.top = pos[1] - item.padding;
            rect.right = pos[0] + (item.width != 0 ? item.width : target.getWidth()) + item.padding;
            rect.bottom = pos[1] + (item.height != 0 ? item.height : target.getHeight()) + item.padding;

            // This bitmap only shapes the hole: the SRC_OUT pass discards the layer's own colors,
            // so the overlay stays where the bitmap is transparent and is cut away where the
            // bitmap is opaque.
            Bitmap bmp = BitmapFactory.decodeResource(res, item.highlightResId);
            canvas.drawBitmap(bmp, null, rect, paint);

            // This first tip draw also cuts a tip-shaped hole; the tip's visible pixels come from
            // the second loop.
            drawTip(canvas, rect, item);
        }

        // 设置穿帮效果
        paint.setXfermode(xfermode);
        // Semi-transparent black dimming; under SRC_OUT it stays only where nothing was drawn in
        // the layer.
        paint.setColor(0xaa000000);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(null);

        // Composites the layer onto the canvas, so anything drawn after this lands on top of the
        // dimmed result.
        canvas.restoreToCount(saved);

        // 绘制提示图片
        for (Map.Entry<View, GuideItem> entry : infoEntries) {
            // The rects are recomputed exactly as in the first loop, because rect is reused, and
            // each tip is drawn over its hole in its own colors.
            View target = entry.getKey();
            GuideItem item = entry.getValue();

            target.getLocationInWindow(pos);
            target.getWindowVisibleDisplayFrame(rect);

            rect.left = pos[0] - item.padding;
            rect.top = pos[1] - item.padding;
            rect.right = pos[0] + (item.width != 0 ? item.width : target.getWidth()) + item.padding;
            rect.bottom = pos[1] + (item.height != 0 ? item.height : target.getHeight()) + item.padding;

            drawTip(canvas, rect, item);
        }
    }

    private void drawTip(Canvas canvas, Rect rect, GuideItem item) {
        // When tipWidth or tipHeight is zero, the bitmap's own size on that axis is used, e.g.
        // tipWidth 0 with a 90 px wide image gives 90.
        Bitmap tip = BitmapFactory.decodeResource(getResources(), item.tipResId);

        // 提示尺寸，未指定时取图片原尺寸
        int tipWidth = item.tipWidth != 0 ? item.tipWidth : tip.getWidth();
        int tipHeight = item.tipHeight != 0 ? item.tipHeight : tip.getHeight();

        // 提示边界
        @GuideGravity int gravity = item.gravity;
        // Gravity 0-2 put the tip left of the rect, 3-5 above, 6-8 right, 9-11 below and 12-15 at
        // the outer corners. Any other value leaves this rect at all zeros, so only the offsets
        // move it.
        RectF tipRect = new RectF();

        // 计算提示绘制位置
        switch (gravity) {
            case 0:
                // 左侧，顶部对齐
                tipRect.left = rect.left - tipWidth;
                tipRect.top = rect.top;
                tipRect.right = rect.left;
                tipRect.bottom = rect.top + tipHeight;
                break;
            case 1:
                // 左侧，垂直居中
                tipRect.left = rect.left - tipWidth;
                // Subtraction binds tighter than the shift, so this adds half the spare height:
                // rect height 100 and tipHeight 40 give top = rect.top + 30.
                tipRect.top = rect.top + (rect.height() - tipHeight >> 1);
                tipRect.right = rect.left;
                tipRect.bottom = rect.top + (rect.height() - tipHeight >> 1) + tipHeight;
                break;
            case 2:
                // 左侧，底部对齐
                tipRect.left = rect.left - tipWidth;
                tipRect.top = rect.bottom - tipHeight;
                tipRect.right = rect.left;
                tipRect.bottom = rect.bottom;
                break;
            case 3:
                // 上方，左对齐
                tipRect.left = rect.left;
                tipRect.top = rect.top - tipHeight;
                tipRect.right = rect.left + tipWidth;
                tipRect.bottom = rect.top;
                break;
            // Centered the same way horizontally: rect left 100, width 200 and tipWidth 80 give
            // left 160 and right 240.
            case 4:
                // 上方，水平居中
                tipRect.left = rect.left + (rect.width() - tipWidth >> 1);
                tipRect.top = rect.top - tipHeight;
                tipRect.right = rect.left + (rect.width() - tipWidth >> 1) + tipWidth;
                tipRect.bottom = rect.top;
                break;
            case 5:
                // 上方，右对齐
                tipRect.left = rect.right - tipWidth;
                tipRect.top = rect.top - tipHeight;
                tipRect.right = rect.right;
                tipRect.bottom = rect.top;
                break;
            case 6:
                // 右侧，顶部对齐
                tipRect.left = rect.right;
                tipRect.top = rect.top;
                tipRect.right = rect.right + tipWidth;
                tipRect.bottom = rect.top + tipHeight;
                break;
            case 7:
                // 右侧，垂直居中
                tipRect.left = rect.right;
                tipRect.top = rect.top + (rect.height() - tipHeight >> 1);
                tipRect.right = rect.right + tipWidth;
                tipRect.bottom = rect.top + (rect.height() - tipHeight >> 1) + tipHeight;
                break;
            case 8:
                // 右侧，底部对齐
                tipRect.left = rect.right;
                tipRect.top = rect.bottom - tipHeight;
                tipRect.right = rect.right + tipWidth;
                tipRect.bottom = rect.bottom;
                break;
            case 9:
                // 下方，左对齐
                tipRect.left = rect.left;
                tipRect.top = rect.bottom;
                tipRect.right = rect.left + tipWidth;
                tipRect.bottom = rect.bottom + tipHeight;
                break;
            case 10:
                // 下方，水平居中
                tipRect.left = rect.left + (rect.width() - tipWidth >> 1);
                tipRect.top = rect.bottom;
                tipRect.right = rect.left + (rect.width() - tipWidth >> 1) + tipWidth;
                tipRect.bottom = rect.bottom + tipHeight;
                break;
            case 11:
                // 下方，右对齐
                tipRect.left = rect.right - tipWidth;
                tipRect.top = rect.bottom;
                tipRect.right = rect.right;
                tipRect.bottom = rect.bottom + tipHeight;
                break;
            case 12:
                // 左上角
                tipRect.left = rect.left - tipWidth;
                tipRect.top = rect.top - tipHeight;
                tipRect.right = rect.left;
                tipRect.bottom = rect.top;
                break;
            case 13:
                // 右上角
                tipRect.left = rect.right;
                tipRect.top = rect.top - tipHeight;
                tipRect.right = rect.right + tipWidth;
                tipRect.bottom = rect.top;
                break;
            case 14:
                // 左下角
                tipRect.left = rect.left - tipWidth;
                tipRect.top = rect.bottom;
                tipRect.right = rect.left;
                tipRect.bottom = rect.bottom + tipHeight;
                break;
            case 15:
                // 右下角
                tipRect.left = rect.right;
                tipRect.top = rect.bottom;
                tipRect.right = rect.right + tipWidth;
                tipRect.bottom = rect.bottom + tipHeight;
                break;
        }

        // Offsets are applied after gravity and shift both edges, so the tip keeps its size;
        // negative values move it left or up.
        tipRect.left += item.offsetX;
        tipRect.right += item.offsetX;

        tipRect.top += item.offsetY;
        tipRect.bottom += item.offsetY;

        // 绘制提示
        paint.setColor(0xffffffff);
        // The paint was just set to opaque white, so the overlay's translucent color does not fade
        // the tip bitmap.
        canvas.drawBitmap(tip, null, tipRect, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the references to the target views once the overlay leaves the window, for example
        // after FadeOutListener removes it.
        guideItems.clear();

        super.onDetachedFromWindow();
    }
}
