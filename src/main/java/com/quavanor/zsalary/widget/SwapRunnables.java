package com.quavanor.zsalary.widget;

final class SwapRunnables implements Runnable {
    private final DragGridView view;
    private final int target;
    private final int source;

    private SwapRunnables(DragGridView view, int target, int source) {
        this.view = view;
        this.target = target;
        this.source = source;
    }

    public static Runnable create(DragGridView view, int target, int source) {
        return new SwapRunnables(view, target, source);
    }

    @Override
    public void run() {
        view.reorderItems(target, source);
    }
}
