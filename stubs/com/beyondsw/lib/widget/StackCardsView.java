// Stand-in for the StackCardsView card-stack widget (com.beyondsw.lib.widget, not served on any registry;
// the app used a changed copy of it): shows the adapter's first cards stacked, child 0 on top; a horizontal
// drag past a third of the width in an allowed direction, or removeCover, dismisses the top card.
package com.beyondsw.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The widget holds at most three card views made by the adapter, drawn in reverse child order so
 * that child 0 lies on top. Each Adapter keeps the views it is attached to, so its notify methods
 * can rebuild, insert or remove cards and then top the stack up through fill. A drag counts as
 * horizontal once it passes the touch slop and exceeds the vertical travel. The top card then
 * follows the finger, rotated in proportion to getMaxRotation(0), and listeners get onCardScrolled
 * with progress equal to the travel over a third of the width, so 150 px on a 900 px view gives
 * 0.5. On release the card either springs back or goes to removeCover, and touches are ignored
 * until its fly-out animation ends.
 */
public class StackCardsView extends FrameLayout {

    private static final int SWIPE_LEFT = 1;
    private static final int SWIPE_RIGHT = 2;
    private static final int MAX_VISIBLE = 3;

    /** Height given to each card when above 0. */
    public int mItemHeight;
    /** When false, a right swipe springs back and reports onCanNotSwipeRight. */
    public boolean isCanSwipeRight = true;

    private final List<OnCardSwipedListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private Adapter mAdapter;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    /** The card flying out, until its animation ends. */
    private View mDismissView;

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setChildrenDrawingOrderEnabled(true);
    }

    public interface OnCardSwipedListener {
        void onCardDismiss(int direction);

        void onCardScrolled(View view, float progress, int direction);

        void onCardDismissedImmediately(int direction, View view);

        void onCanNotSwipeRight();
    }

    public abstract static class Adapter {
        private final List<StackCardsView> mViews = new ArrayList<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public abstract int getSwipeDirection(int position);

        public abstract int getDismissDirection(int position);

        public abstract boolean isFastDismissAllowed(int position);

        public abstract int getMaxRotation(int position);

        public final void notifyDataSetChanged() {
            for (StackCardsView view : mViews) {
                view.removeAllViews();
                view.fill();
            }
        }

        public final void notifyItemInserted(int position) {
            for (StackCardsView view : mViews) {
                if (position <= view.getChildCount() && position < MAX_VISIBLE) {
                    view.addCard(position);
                }
                while (view.getChildCount() > MAX_VISIBLE) {
                    view.removeViewAt(MAX_VISIBLE);
                }
                view.fill();
            }
        }

        public final void notifyItemRemoved(int position) {
            for (StackCardsView view : mViews) {
                if (position < view.getChildCount()) {
                    view.removeViewAt(position);
                }
                view.fill();
            }
        }
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mViews.remove(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mViews.add(this);
        }
        clearAll();
        fill();
    }

    /** Removes every card view and stops a pending dismiss. */
    public void clearAll() {
        mDismissView = null;
        mDragging = false;
        removeAllViews();
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        mListeners.add(listener);
    }

    public void removeOnCardSwipedListener(OnCardSwipedListener listener) {
        mListeners.remove(listener);
    }

    /** Dismisses the given (top) card toward direction: listeners hear onCardDismissedImmediately now and
     * onCardDismiss once it has flown out, where they remove the item from the adapter. */
    public void removeCover(int direction, View view) {
        if (view == null || mDismissView != null) {
            return;
        }
        mDismissView = view;
        for (OnCardSwipedListener listener : new ArrayList<>(mListeners)) {
            listener.onCardDismissedImmediately(direction, view);
        }
        float out = Math.max(getWidth(), view.getWidth()) * 1.5f;
        move(view, direction == SWIPE_LEFT ? -out : out, () -> {
            if (mDismissView == view) {
                mDismissView = null;
                for (OnCardSwipedListener listener : new ArrayList<>(mListeners)) {
                    listener.onCardDismiss(direction);
                }
            }
        });
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return childCount - 1 - i;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return getChildCount() > 0;
    }

    private boolean track(MotionEvent ev) {
        View top = getChildAt(0);
        if (top == null || mDismissView != null || mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    top.setTranslationX(dx);
                    top.setRotation(dx / Math.max(getWidth(), 1) * mAdapter.getMaxRotation(0));
                    scrolled(top);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release(top, dx);
                }
                break;
        }
        return mDragging;
    }

    private void release(View top, float dx) {
        int direction = dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
        boolean allowed = (mAdapter.getSwipeDirection(0) & mAdapter.getDismissDirection(0) & direction) != 0;
        if (Math.abs(dx) < getWidth() / 3f || !allowed) {
            move(top, 0, null);
        } else if (direction == SWIPE_RIGHT && !isCanSwipeRight) {
            move(top, 0, null);
            for (OnCardSwipedListener listener : new ArrayList<>(mListeners)) {
                listener.onCanNotSwipeRight();
            }
        } else {
            removeCover(direction, top);
        }
    }

    private void move(View card, float x, Runnable endAction) {
        card.animate().translationX(x).rotation(x == 0 ? 0 : card.getRotation()).setDuration(200)
                .setUpdateListener(animation -> scrolled(card)).withEndAction(endAction);
    }

    private void scrolled(View card) {
        float x = card.getTranslationX();
        float progress = Math.min(1f, Math.abs(x) / Math.max(getWidth() / 3f, 1));
        int direction = x < 0 ? SWIPE_LEFT : x > 0 ? SWIPE_RIGHT : 0;
        for (OnCardSwipedListener listener : new ArrayList<>(mListeners)) {
            listener.onCardScrolled(card, progress, direction);
        }
    }

    /** Adds views for the adapter's cards missing below the current ones. */
    private void fill() {
        while (mAdapter != null && getChildCount() < Math.min(mAdapter.getCount(), MAX_VISIBLE)) {
            addCard(getChildCount());
        }
    }

    private void addCard(int position) {
        View card = mAdapter.getView(position, null, this);
        ViewGroup.LayoutParams params = card.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
        }
        if (mItemHeight > 0) {
            params.height = mItemHeight;
        }
        addView(card, position, params);
    }
}
