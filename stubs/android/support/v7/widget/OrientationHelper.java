// Stand-in for the support library's OrientationHelper (android.support.v7.widget, recyclerview-v7): the two orientation constants.
package android.support.v7.widget;

public abstract class OrientationHelper {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
}
