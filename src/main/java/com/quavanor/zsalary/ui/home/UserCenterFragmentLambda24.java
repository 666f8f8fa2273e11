/*
 * Packs a UserCenterFragment into a Runnable so code that only accepts a Runnable can still reach
 * the fragment.
 */
package com.quavanor.zsalary.ui.home;

final class UserCenterFragmentLambda24 implements Runnable {
    private final UserCenterFragment fragment;

    private UserCenterFragmentLambda24(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    private static Runnable newInstance(UserCenterFragment fragment) {
        return new UserCenterFragmentLambda24(fragment);
    }

    /**
     * No instance is reused; every call creates one.
     */
    public static Runnable create(UserCenterFragment fragment) {
        return newInstance(fragment);
    }

    @Override
    public void run() {
    }
}
