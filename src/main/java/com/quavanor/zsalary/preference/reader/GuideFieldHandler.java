/*
 * Adapter that binds one GuideItem to an XmlConfigListener. Each accept call casts its args to
 * String[] and passes them, with that same GuideItem, to parseGuideItem, so repeated calls all
 * fill one guide.
 */
package com.quavanor.zsalary.preference.reader;

import com.quavanor.zsalary.listener.VarargCallback;
import com.quavanor.zsalary.widget.guide.GuideItem;

final class GuideFieldHandler implements VarargCallback {

    private final XmlConfigListener owner;

    private final GuideItem guide;

    private GuideFieldHandler(XmlConfigListener owner, GuideItem guide) {
        this.owner = owner;
        this.guide = guide;
    }

    public static VarargCallback create(XmlConfigListener owner, GuideItem guide) {
        return new GuideFieldHandler(owner, guide);
    }

    @Override
    public void accept(Object[] args) {
        owner.parseGuideItem(guide, (String[]) args);
    }
}
