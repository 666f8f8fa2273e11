/*
 * Lets the user long-press a grid item and drag it to a new slot, drawing a bitmap snapshot of the
 * item under the finger. A long-click puts the view in the waiting state. Each touch move then
 * checks which position is under the finger, and if it differs, animates the dragged item and
 * every item in between one slot over. Finger-up plays a drop animation that moves the snapshot
 * back into its grid slot. The state field and dragPosition are shared by the touch, long-click,
 * animation and drawing code, and filterPositions marks slots that can neither be dragged nor
 * clicked.
 */
package com.quavanor.zsalary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.nineoldandroids.animation.ValueAnimator;
import com.quavanor.zsalary.R;
import com.quavanor.zsalary.Styleable;
import com.quavanor.zsalary.util.LogUtil;

import java.util.ArrayList;

/**
 * 支持拖拽功能的GridView
 */
public class DragGridView extends GridView implements AdapterView.OnItemLongClickListener {
	/**
	 * 没有任何拖拽操作
	 */
	private static final int DRAG_STATE_NONE = 0;
	/**
	 * 按住某个item,还未释放,那么这个时候处于等待状态,可以拖拽
	 */
	private static final int DRAG_STATE_WAITED = 1;
	/**
	 * 正在拖拽
	 */
	private static final int DRAG_STATE_DRAGING = 2;
	/**
	 * 拖拽结束之后的动画
	 */
	private static final int DRAG_STATE_ANIMATING = 3;
    /**
     * Adapter position of the dragged item. It is public because reorderItems moves it to the
     * target slot after each swap, and it is compared against -1.
     */
    public int dragPosition;
	private Bitmap dragBitmap;
	private Rect dragRect;
	private Paint paint;
	/**
	 * Slot 0 holds the pick-up scale progress and slot 1 the drop progress, each from 0 to 1, both
	 * read in dispatchDraw.
	 */
	private float[] animProgress;
	/**
	 * Positions that cannot be picked up, dropped on or clicked. Duplicates may be added, which
	 * does not change contains checks.
	 */
	private final ArrayList<Integer> filterPositions;
	/**
	 * Last touch point in this view's coordinates; the snapshot is centered here.
	 */
	private int touchX, touchY;
	private float dragScale;
	private int dragBackground;
	private int dragBorderHeight;
	private int dragBorderWidth, columnCount;
	private int dragState;
	private boolean dragEnabled;
	private DragListener dragListener;
	private DragAdapter adapter;

	public DragGridView(Context context) {
		this(context, null, 0);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		animProgress = new float[2];
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		filterPositions = new ArrayList<Integer>();

		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.DragGridRecyclerView);
		// A default of 0 means the snapshot is drawn at the item's own size with no pick-up
		// growth.
		dragScale = a.getFloat(R.styleable.DragGridRecyclerView_dg_dragScale, 0);
		dragBackground = a.getColor(R.styleable.DragGridRecyclerView_dg_dragBackground, Color.TRANSPARENT);
		dragBorderWidth = (int)a.getDimension(R.styleable.DragGridRecyclerView_dg_borderWidth, 0);
		dragBorderHeight = (int)a.getDimension(R.styleable.DragGridRecyclerView_dg_borderHeight, 0);
		columnCount = a.getInteger(R.styleable.DragGridRecyclerView_dg_columnCount, 3);
		dragEnabled = a.getBoolean(R.styleable.DragGridRecyclerView_dg_dragEnabled, true);
		a.recycle();
	}

	/**
	 * 是否彻底禁用可拖拽
	 *
	 * @param isEnabled
	 */
	public void setDragEnable(boolean isEnabled) {
		// Does nothing before an adapter is set, so setAdapter calls this again to apply the
		// dg_dragEnabled attribute.
		if (null != this.adapter) {
			if (isEnabled) {
				this.setOnItemLongClickListener(this);
			} else {
				this.setOnItemLongClickListener(null);
			}
			invalidate();
		}
	}

	/**
	 * 设定不可拖拽的位置
	 *
	 * @param position
	 */
	public void setFilterPosition(int... position) {
		// Positions are appended, not replaced, and the whole list is passed to the adapter so it
		// can treat those items differently.
		if (null != position) {
			for (int i = 0; i < position.length; i++) {
				filterPositions.add(position[i]);
			}
			if (null != adapter) {
				adapter.setFilterPositions(filterPositions);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Touch handling runs here as well as in onTouchEvent, so moves are tracked even when a
		// child would otherwise get the events.
		dispatchTouch(ev);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		dispatchTouch(ev);
		return super.onTouchEvent(ev);
	}

	/**
	 * 分发touch操作
	 *
	 * @param ev
	 */
	private void dispatchTouch(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			updateDragTarget((int)ev.getX(), (int)ev.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			finishDrag();
			break;
		}
	}

	/**
	 * 拖拽调整顺序
	 *
	 * @param x
	 * @param y
	 */
	private void updateDragTarget(int x, int y) {
		this.touchX = x;
		this.touchY = y;

		// Swaps only start from the waiting state. Once a swap begins the state is DRAGING, so
		// moves are ignored until reorderItems sets it back to waiting.
		if (DRAG_STATE_WAITED == dragState && null != dragBitmap) {
			if (-1 != dragPosition) {
				int position = pointToPosition(x, y);
				if(-1 != position && !filterPositions.contains(position)) {
					if (dragPosition != position) {
						dragState = DRAG_STATE_DRAGING;

						// The dragged item slides straight to the target slot, while the loop
						// below shifts each item in between one slot toward the old position.
						animateItemSwap(dragPosition, position, false, null);

						LogUtil.log("dragPosition:" + dragPosition + " position:" + position);
						// Example: dragging from 5 to 2 is forward, so i runs 2, 3, 4, moving 2→3,
						// 3→4, 4→5, and i=4 is last. Dragging from 1 to 4 runs i = 4, 3, 2, moving
						// 4→3, 3→2, 2→1, and i=2 is last.
						boolean isForwardChanging = dragPosition > position;
						for (int i = position; isForwardChanging ? i < dragPosition : i > dragPosition
								; i = isForwardChanging ? i + 1 : i - 1) {
							int start = i;
							int to = isForwardChanging ? i + 1 : i - 1;
							boolean isLast = isForwardChanging ? (i == dragPosition - 1) : (i - 1 == dragPosition);
							animateItemSwap(start, to, isLast, SwapRunnables.create(this
							, position, dragPosition));
	                    }
						if (dragListener != null) {
							dragListener.onDrag(position, dragPosition);
						}
					}
				}
			}
		}
		invalidate();
	}

	/**
	 * 交换两个item的位置
	 *
	 * @param startPosition
	 * @param destPosition
	 */
	final void reorderItems(int startPosition, int destPosition) {
		// The adapter changes its data order first, and the dragged item's position becomes the
		// slot it was dropped on so later moves are measured from there.
		adapter.moveItem(startPosition, destPosition);

		LogUtil.log("重新排序后的顺序:" + adapter.getItemOrder());

		dragPosition = startPosition;
		dragState = DRAG_STATE_WAITED;


		// Rebinding redraws every item in its new place, replacing the translated views left by
		// setFillAfter.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 拖拽后两点之间的item的交替动画
	 *
	 * @param startPosition
	 * @param destPosition
	 * @param isLast
	 */
	private void animateItemSwap(int startPosition, int destPosition, boolean isLast, Runnable action) {
		final View startView = getVisibleChild(startPosition);
		final View destView = getVisibleChild(destPosition);

		Rect startRect = new Rect();
		startView.getHitRect(startRect);

		Rect destRect = new Rect();
		destView.getHitRect(destRect);

		// The move is the offset between the two hit rects. Example: the start is at left 0 and
		// the destination at left 300, so the view slides 300 px right.
		TranslateAnimation animation = new TranslateAnimation(
				0
				, destRect.left - startRect.left
				, 0
				, destRect.top - startRect.top);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(200);
		// Keeps each view at its end offset until the data change rebinds the grid.
		animation.setFillAfter(true);

		animation.setAnimationListener(new SwapAnimationEndListener(this, startView, isLast, action));

		startView.startAnimation(animation);
	}

	/**
	 * 结束拖拽,播放放下的动画
	 */
	private void finishDrag() {
		// Only a waiting or dragging state can end, so a second up or cancel during the drop
		// animation is ignored.
		if (DRAG_STATE_NONE != dragState && DRAG_STATE_ANIMATING != dragState) {
			dragState = DRAG_STATE_ANIMATING;
			// Slot 1 drives the drop animation, and the end action runs when it finishes.
			animatePickUp(1, DragEndHelper.createEndAction(this));

			requestDisallowInterceptTouchEvent(false);
			if (dragListener != null) {
				dragListener.onComplete();
			}
		}
	}

	final void resetDrag() {
		recycleDragBitmap();
		dragState = DRAG_STATE_NONE;
		View dragView = getChildAt(dragPosition);
		if(null != dragView) {
			dragView.setSelected(false);
		}
		// -1 tells the adapter that no item is being dragged now.
		adapter.updateDragState(dragState, -1);
	}

	/**
	 * 获取当前可见的view
	 *
	 * @param position
	 * @return
	 */
	public View getVisibleChild(int position) {
		int first = getFirstVisiblePosition();
		int last = getLastVisiblePosition();
		// Turns an adapter position into a child index. Example: with first visible 6, position 8
		// is child 2, and anything off screen gives null.
		return (position < first || position > last) ? null
				: getChildAt(position - first);
	}

	private void recycleDragBitmap() {
		if (null != dragBitmap && !dragBitmap.isRecycled()) {
			dragBitmap.recycle();
			dragBitmap = null;
			invalidate();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!(adapter instanceof DragAdapter)) {
			// Drag and filter state go through DragAdapter methods, so any other adapter is
			// rejected before it is stored.
			throw new IllegalArgumentException("mAdapter 必须继承DragAdapter");
		}

		this.adapter = (DragAdapter) adapter;
		super.setAdapter(adapter);

		setDragEnable(dragEnabled);
		// Position 0 is always made undraggable and unclickable once an adapter is set.
		setFilterPosition(0);
	}

	/**
	 * 拖拽开始与结束的动画
	 *
	 * @param index
	 * @param action
	 */
	public void animatePickUp(int index, Runnable action) {
		// With a single value the animator runs only for its timing. The update listener built
		// with index sends progress to setAnimProgress so dispatchDraw can read it.
		ValueAnimator animation = ValueAnimator.ofFloat(new float[]{1f});
		animation.setDuration(100);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.addUpdateListener(ScaleUpdateListener.create(this, index));
		animation.addListener(new ScaleEndListener(this, action));
		animation.start();
	}

	void setAnimProgress(int index, ValueAnimator animation) {
		animProgress[index] = animation.getAnimatedFraction();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST height this large lets GridView measure tall enough to fit all of its rows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// The snapshot is drawn after the children so it floats above them.
		if (null != dragBitmap) {
			int x = touchX;
			int y = touchY;
			Rect r = dragRect;
			int realWidth = r.width();
			int realHeight = r.height();
			Rect currentDragRect;

			switch (dragState) {
			case DRAG_STATE_ANIMATING://fall to back animation
				// As drop progress goes from 0 to 1, the extra size from dragScale shrinks back to
				// nothing.
				int scaleWidth = (int)((r.width() * dragScale) * (1 - animProgress[1])) / 2;
				int scaleHeight = (int)((r.height() * dragScale) * (1 - animProgress[1])) / 2;

				Point center = calcDragCenter(x, y, realWidth + scaleWidth, realHeight + scaleHeight);

				currentDragRect = new Rect(
						center.x - realWidth / 2 - scaleWidth,
						center.y - realHeight / 2 - scaleHeight,
						center.x + realWidth / 2 + scaleWidth,
						center.y + realHeight / 2 + scaleHeight
				);

				View dragView = getVisibleChild(dragPosition);
				Rect childRect = new Rect();
				dragView.getHitRect(childRect);

				// Each edge then moves toward the slot's hit rect by the drop progress. At 1 the
				// snapshot covers the item's slot exactly.
				currentDragRect.left -= (currentDragRect.left - childRect.left) * animProgress[1];
				currentDragRect.top -= (currentDragRect.top - childRect.top) * animProgress[1];

				currentDragRect.right -= (currentDragRect.right - childRect.right) * animProgress[1];
				currentDragRect.bottom -= (currentDragRect.bottom - childRect.bottom) * animProgress[1];
				break;
			default://start animation
				// Example: width 200, dragScale 0.2 and full progress give (200*0.2*1)/2 = 20, so
				// the rect is 240 wide around the touch point.
				int startScaleWidth = (int)((r.width() * dragScale) * animProgress[0]) / 2;
				int startScaleHeight = (int)((r.height() * dragScale) * animProgress[0]) / 2;

				Point startCenter = calcDragCenter(x, y, realWidth + startScaleWidth, realHeight + startScaleHeight);

				currentDragRect = new Rect(
						startCenter.x - realWidth / 2 - startScaleWidth,
						startCenter.y - realHeight / 2 - startScaleHeight,
						startCenter.x + realWidth / 2 + startScaleWidth,
						startCenter.y + realHeight / 2 + startScaleHeight
				);
				break;
			}
			canvas.drawBitmap(dragBitmap, null, currentDragRect, paint);
		}
	}

	private Point calcDragCenter(int x, int y, int width, int height) {
		int w = getWidth();
		int h = getHeight();

		Point p = new Point(x, y);

		// Clamps the center so the snapshot stays inside the view. Example: width 240 in a
		// 1080-wide view. x=100 gives 100+120<240, so the center becomes 120. x=1000 gives
		// 1120>1080, so the center becomes 960.
		if (width / 2 + x < width) {
			p.x = width / 2;
		}

		if (height / 2 + y < height) {
			p.y = height / 2;
		}

		if (x + width / 2 > w) {
			p.x = w - width / 2;
		}

		if (y + height / 2 > h) {
			p.y = h - height / 2;
		}

		return p;
	}

	public void setOnDragListener(DragListener l) {
        dragListener = l;
    }

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		// The listener is wrapped so clicks go through dispatchItemClick, which drops those on
		// filtered positions.
		super.setOnItemClickListener(ItemClickDispatcher.wrap(this, listener));
	}

	/**
	 * 不可拖拽位置的item点击时不回调listener
	 *
	 * @param listener
	 * @param parent
	 * @param v
	 * @param position
	 * @param id
	 */
	final void dispatchItemClick(OnItemClickListener listener, AdapterView parent, View v, int position, long id) {
		if (null != listener && !filterPositions.contains(position)) {
			listener.onItemClick(parent, v, position, id);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.log("position:" + position);

		boolean flag = false;

		// Starts a drag only when none is running and the item is not filtered.
		if (DRAG_STATE_NONE == dragState
				&& !filterPositions.contains(position)
				&& -1 != position) {

			dragPosition = position;
			view.setSelected(true);
			dragRect = new Rect();
			view.getHitRect(dragRect);
			// Destroying the old cache before enabling it again makes the snapshot match the item
			// as it looks now, including the selected state set above.
			view.destroyDrawingCache();
			view.setDrawingCacheEnabled(true);
			dragBitmap = Bitmap.createBitmap(view.getDrawingCache());

			// Slot 0 grows the snapshot from its own size by dragScale.
			animatePickUp(0, null);
			dragState = DRAG_STATE_WAITED;
			adapter.updateDragState(dragState, position);

			// Stops the parent from taking the gesture, such as a scrolling container, so moves
			// keep coming here while dragging.
			getParent().requestDisallowInterceptTouchEvent(true);
			invalidate();

			flag = true;
		}

		// Returning true consumes the long-click, so no plain click follows once a drag has
		// started.
		return flag;
	}
}
