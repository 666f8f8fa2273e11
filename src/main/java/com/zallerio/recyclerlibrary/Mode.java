/*
 * Refresh mode choice. The two checks below tell whether pulling at the start or the end is
 * allowed: BOTH passes each check and DISABLED passes neither.
 */
package com.zallerio.recyclerlibrary;

/**
 * 刷新模式
 * 1.两边
 * 2.只有顶部
 * 3.只有底部
 * 4.无刷新
 */
public enum Mode {
    BOTH(0), PULL_FROM_START(1), PULL_FROM_END(2), DISABLED(3);

    private int value;

    Mode(int value) {
        this.value = value;
    }

    public boolean isPullFromStartEnabled() {
        return this == PULL_FROM_START || this == BOTH;
    }

    public boolean isPullFromEndEnabled() {
        return this == PULL_FROM_END || this == BOTH;
    }
}
