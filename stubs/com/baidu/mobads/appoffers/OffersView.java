// Stand-in for the Baidu offer wall SDK (com.baidu.mobads.appoffers): the wall, a plain empty view.
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.view.View;

public class OffersView extends View {

    public OffersView(Context context, boolean showTitle, String appId) {
        super(context);
    }
}
