package com.quavanor.zsalary;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator run its own code (robolectric.properties names it): Robolectric's ShadowViewAnimator keeps
 * a displayed child of its own that ViewSwitcher.getNextView never reads, so a TextSwitcher (the user centre's
 * notice) showed its first text again on every second setText.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
