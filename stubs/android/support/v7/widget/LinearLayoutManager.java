// Stand-in for the support library's LinearLayoutManager (android.support.v7.widget, recyclerview-v7): picks the row or column of the RecyclerView stand-in.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private int orientation = OrientationHelper.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void scrollToPosition(int position) {
        scrollToPositionWithOffset(position, 0);
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        View view = findViewByPosition(position);
        // A position with no child view is ignored here; the library's version scrolls to any
        // adapter position.
        if (view != null) {
            if (OrientationHelper.VERTICAL == orientation) {
                recyclerView.scroller.scrollTo(0, view.getTop() - offset);
            } else {
                recyclerView.scroller.scrollTo(view.getLeft() - offset, 0);
            }
        }
    }
}
