/*
 * Feeds a stack-of-cards view from a list of card items, handing each card's view and swipe
 * settings to the item at that position. A separate list keeps up to ten recorded cards, newest
 * first, so backLastOne can put the most recent one back on top of the stack.
 */
package com.sellevex.homelib.ui.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.beyondsw.lib.widget.StackCardsView;
import com.sellevex.homelib.ui.card.BaseCardItem;
import com.sellevex.homelib.ui.card.MyCardItem;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends StackCardsView.Adapter  {

    public List<BaseCardItem> mItems;

   public List<BaseCardItem> mRecyclList = new ArrayList<>();

    public CardAdapter(List<BaseCardItem> items){
        mItems = items;
    }

    public void appendItems(List<BaseCardItem> newList){
        int len =  newList == null ? 0 : newList.size();
        if(len == 0){
            return;
        }
        // A null list from the constructor is replaced here, sized to the incoming batch.
        if(mItems == null){
            mItems = new ArrayList<BaseCardItem>(len);
        }
        mItems.addAll(newList);
        notifyDataSetChanged();
    }

    public void remove(int positon){
        mItems.remove(positon);
        notifyItemRemoved(positon);
    }

    public void removeAll(){
        mItems.removeAll(mItems);
        notifyDataSetChanged();
    }

    public void backLastOne(){
        // Assumes the saved list is non-empty and its first entry is a MyCardItem; get(0) and the
        // cast throw otherwise.
        Log.d("backLast","backLastOne=="+((MyCardItem)mRecyclList.get(0)).getUserBean().getUserId());
        mItems.add(0,mRecyclList.get(0));
        notifyItemInserted(0);
        // Removed only after being reinserted, so the same object moves from the history to
        // position 0.
        mRecyclList.remove(0);
    }

    public void  addRecyclItem(BaseCardItem item) {
        mRecyclList.add(0,item);
        // Adding at index 0 then dropping index 10 keeps the ten newest: with ten saved, the
        // eleventh add pushes the oldest to index 10, which is removed.
        if (mRecyclList.size() > 10) {
            mRecyclList.remove(10);
        }
    }


    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mItems.get(position).getView(convertView, parent);
    }

    @Override
    public int getSwipeDirection(int position) {
        return mItems.get(position).swipeDir;
    }

    @Override
    public int getDismissDirection(int position) {
        return mItems.get(position).dismissDir;
    }

    @Override
    public boolean isFastDismissAllowed(int position) {
        return mItems.get(position).fastDismissAllowed;
    }

    @Override
    public int getMaxRotation(int position) {
        return mItems.get(position).maxRotation;
    }

}
