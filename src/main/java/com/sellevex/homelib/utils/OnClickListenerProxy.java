/*
 * Wraps a click listener so an optional hook runs before and after it on each click. Either part
 * may be null and is then skipped; after() runs only if the wrapped listener returns normally.
 */
package com.sellevex.homelib.utils;

import android.view.View;

public class OnClickListenerProxy implements View.OnClickListener {

    public interface AroundLisenter {
        void before();

        void after();
    }

    private View.OnClickListener mOriginalListener;
    private AroundLisenter aroundLisenter;

    public OnClickListenerProxy(View.OnClickListener originalListener, AroundLisenter aroundLisenter) {
        mOriginalListener = originalListener;
        this.aroundLisenter = aroundLisenter;
    }

    @Override
    public void onClick(View view) {
        if (aroundLisenter != null) {
            aroundLisenter.before();
        }
        if (mOriginalListener != null) {
            mOriginalListener.onClick(view);
        }
        if (aroundLisenter != null) {
            aroundLisenter.after();
        }
    }
}
