// Stand-in for the Baidu ads SDK (com.baidu.mobads): a banner showing one plain text ad; reports ready/show when attached, click when tapped.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {
    private AdViewListener mListener;

    /**
     * placeId is ignored and no ad is requested, unlike the SDK, which loads an ad for that
     * placement.
     */
    public AdView(Context context, String placeId) {
        super(context);
        setText("示例广告");
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClick(new JSONObject());
            }
        });
    }

    public void setListener(AdViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener != null) {
                mListener.onAdReady(this);
                mListener.onAdShow(new JSONObject());
            }
        });
    }

    public void destroy() {
        mListener = null;
    }
}
