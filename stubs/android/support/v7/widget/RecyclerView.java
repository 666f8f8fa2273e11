// Stand-in for the support library's RecyclerView (android.support.v7.widget, recyclerview-v7): creates, binds and shows every item in a scrolling row or column.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends FrameLayout {
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };
    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    FrameLayout scroller;
    LinearLayout content;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        layout.recyclerView = this;
        boolean vertical = !(layout instanceof LinearLayoutManager)
                || OrientationHelper.VERTICAL == ((LinearLayoutManager) layout).getOrientation();
        removeAllViews();
        content = new LinearLayout(getContext());
        content.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        scroller = vertical ? new ScrollView(getContext()) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                dispatchScrolled(l - oldl, t - oldt);
            }
        } : new HorizontalScrollView(getContext()) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                dispatchScrolled(l - oldl, t - oldt);
            }
        };
        scroller.addView(content, vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        populate();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        populate();
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    /**
     * Returns null until one is set in this stub, whereas the library's RecyclerView starts with a
     * DefaultItemAnimator.
     */
    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return scroller != null && scroller.canScrollVertically(direction);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        dispatchScrolled(0, 0);
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        if (content == null) {
            return;
        }
        content.removeAllViews();
        // Every item is created and bound at once with no recycling, unlike the library, which
        // creates only visible views and reuses holders.
        for (int i = 0, count = adapter == null ? 0 : adapter.getItemCount(); i < count; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            content.addView(holder.itemView);
        }
    }

    private void dispatchScrolled(int dx, int dy) {
        for (int i = 0; i < scrollListeners.size(); i++) {
            scrollListeners.get(i).onScrolled(this, dx, dy);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // Duplicate observers are accepted here, unlike the library, which throws
            // IllegalStateException when one is registered twice.
            observers.add(observer);
        }

        public final void notifyDataSetChanged() {
            for (int i = 0; i < observers.size(); i++) {
                // Observers rebuild the views synchronously here; the library only schedules a new
                // layout.
                observers.get(i).onChanged();
            }
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public View findViewByPosition(int position) {
            LinearLayout content = recyclerView == null ? null : recyclerView.content;
            return content == null ? null : content.getChildAt(position);
        }
    }

    public abstract static class ItemAnimator {
        /**
         * Durations are ignored in this stub; the library's ItemAnimator stores them.
         */
        public void setAddDuration(long addDuration) {
        }

        public void setRemoveDuration(long removeDuration) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
