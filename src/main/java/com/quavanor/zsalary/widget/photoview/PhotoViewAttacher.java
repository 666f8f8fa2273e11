/*
 * Gives an ImageView pinch zoom, drag, double-tap zoom and tap callbacks by driving its image
 * matrix. The drawn matrix is mBaseMatrix, built by refresh to fit the drawable, followed by
 * mSuppMatrix, which gestures change; every change goes through apply, which clamps the image and
 * hands the result to the view. The constructor leaves the base matrix at identity, so refresh is
 * needed once a drawable is set.
 */
package com.quavanor.zsalary.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、拖动、双击缩放和单击监听
 */
public class PhotoViewAttacher implements PhotoViewController, View.OnTouchListener {

    private static final float MAX_SCALE = 4f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Only CENTER and CENTER_CROP are told apart in refresh; any other type fits the whole
     * drawable inside the view.
     */
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private View.OnClickListener mTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mImageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored while a pinch runs, so two-finger movement does not also pan.
                if (!mScaleDetector.isInProgress()) {
                    // distanceX and distanceY are the previous position minus the current one,
                    // hence the negation.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTapListener != null) {
                    mTapListener.onClick(mImageView);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: a zoomed image returns to the fitted base, otherwise it doubles around
                // the tap point, still clamped by zoom.
                if (getScale() > 1f) {
                    mSuppMatrix.reset();
                    apply();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnTapListener(View.OnClickListener listener) {
        mTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops the parent from intercepting while zoomed or multi-touch, so at scale 1 a
        // one-finger swipe can still go to the parent.
        v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    @Override
    public void refresh() {
        Drawable d = mImageView.getDrawable();
        float viewWidth = mImageView.getWidth();
        float viewHeight = mImageView.getHeight();
        // The post repeats once per message until the view has a size, and both matrices stay
        // untouched meanwhile.
        if (viewWidth <= 0 || viewHeight <= 0) {
            // 尚未布局：布局后再排
            mImageView.post(this::refresh);
            return;
        }
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (d == null) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        float scale;
        // View 1000x500 and drawable 200x200: CENTER gives 1, CENTER_CROP max(5, 2.5) = 5, the fit
        // default min = 2.5, shown as 500x500 and moved right by (1000 - 500) / 2 = 250.
        if (mScaleType == ImageView.ScaleType.CENTER) {
            scale = 1f;
        } else if (mScaleType == ImageView.ScaleType.CENTER_CROP) {
            scale = Math.max(viewWidth / dw, viewHeight / dh);
        } else {
            scale = Math.min(viewWidth / dw, viewHeight / dh);
        }
        mBaseMatrix.postScale(scale, scale);
        mBaseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
        apply();
    }

    @Override
    public void scrollToPoint(float x, float y) {
        if (mImageView.getWidth() <= 0) {
            mImageView.post(() -> scrollToPoint(x, y));
            return;
        }
        mSuppMatrix.postTranslate(x - mImageView.getWidth() / 2f, y - mImageView.getHeight() / 2f);
        apply();
    }

    /**
     * Reads only the x scale of the gesture matrix, which is the zoom relative to the fitted size;
     * every scaling here uses equal x and y factors.
     */
    private float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Keeps the gesture zoom within 1 to MAX_SCALE: at 3.5 a factor of 1.5 would give 5.25, so
        // target is 4 and the matrix scales by 4 / 3.5.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        mSuppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        apply();
    }

    // 限制图片不拖出视图：比视图小的方向居中，比视图大的方向贴边
    private void apply() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(rect);
        // The correction goes into mSuppMatrix so the next gesture starts from the clamped
        // position.
        mSuppMatrix.postTranslate(fix(rect.left, rect.right, mImageView.getWidth()),
                fix(rect.top, rect.bottom, mImageView.getHeight()));
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    /**
     * With size 500: span 100..300 fits and returns (500 - 200) / 2 - 100 = 50; span 20..800
     * returns -20; span -300..400 returns 100; span -100..700 returns 0.
     */
    private static float fix(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
