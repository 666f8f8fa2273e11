/*
 * Adapts the Tencent SDK's IUiListener callbacks to an AuthListener. A JSON response whose ret is
 * 0 becomes success, while other JSON responses, SDK errors and cancels become onFail.
 */
package com.quavanor.zsalary.share.listener;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQAuthListener implements IUiListener
{
    private final AuthListener mListener;

    public QQAuthListener(AuthListener listener)
    {
        mListener = listener;
    }

    @Override
    public void onComplete(Object o) {
        // Results that are not a JSONObject are dropped without notifying the listener.
        if (o instanceof JSONObject)
        {
            JSONObject obj = (JSONObject) o;
            try {
                // A missing or non-numeric ret throws JSONException and falls through to the
                // failure report below, as does any non-zero ret.
                if (obj.getInt("ret") == 0 && mListener != null)
                {
                    mListener.onComplete(obj);
                    return ;
                }
            }
            catch (JSONException ignored)
            {}
            if (mListener != null)
                mListener.onFail(false, null);
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (mListener != null)
            mListener.onFail(false, new Exception());
    }

    @Override
    public void onCancel() {
        // cancel is true with no error, so the listener can tell a user cancel from a failure.
        if (mListener != null)
            mListener.onFail(true, null);
    }
}
