package com.quavanor.zsalary.widget;

final class DragEndHelper implements Runnable {
    private final DragGridView view;

    private DragEndHelper(DragGridView view) {
        this.view = view;
    }

    public static Runnable createEndAction(DragGridView view) {
        return new DragEndHelper(view);
    }

    @Override
    public void run() {
        view.resetDrag();
    }
}
