/*
 * Base for a card in the stack: holds the context and the per-card swipe settings the adapter
 * reads, and leaves building the card view to subclasses.
 */
package com.sellevex.homelib.ui.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCardItem {

    public boolean fastDismissAllowed = true;
    public int swipeDir = 15;
    public int dismissDir = 15;
    public int maxRotation = 8;

    public Context mContext;

    public BaseCardItem(Context context){
        mContext = context;
    }

    abstract public View getView(View convertView, ViewGroup parent);
}
