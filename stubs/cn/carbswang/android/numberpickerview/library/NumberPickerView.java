// Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview, not served on any registry): a
// vertical list of the displayed values with the selected one in the middle; a drag or fling changes it.
// It reads no XML attributes.
package cn.carbswang.android.numberpickerview.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * The picker keeps mValue as the chosen index and mPosition as a float scroll position, and onDraw
 * draws every value within 3.5 rows of mPosition, enlarging the one within half a row. A drag
 * moves mPosition by finger travel over a fifth of the view's height. On release, 0.3 of the fling
 * velocity in rows per second is added, then rounded and clamped, and settle tells the listener
 * before it animates. setValue clamps the value and tells no one.
 */
public class NumberPickerView extends View {

    private static final int SHOWN_ROWS = 5;

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private String[] mValues = new String[0];
    /** The selected index while at rest; a fraction while dragging or settling. */
    private float mPosition;
    private int mValue;
    private float mLastY;
    private VelocityTracker mTracker;
    private ValueAnimator mSettle;
    private OnValueChangeListener mListener;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void refreshByNewDisplayedValues(String[] values) {
        mValues = values;
        setValue(mValue);
    }

    public void setContentTextTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        if (mSettle != null) {
            mSettle.cancel();
        }
        mValue = Math.max(0, Math.min(value, mValues.length - 1));
        mPosition = mValue;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mTextSize * 2.4f * SHOWN_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = rowHeight();
        for (int i = 0; i < mValues.length; i++) {
            float distance = Math.abs(i - mPosition);
            if (distance > SHOWN_ROWS / 2f + 1) {
                continue;
            }
            boolean selected = distance < 0.5f;
            mPaint.setTextSize(selected ? mTextSize * 1.3f : mTextSize);
            mPaint.setColor(selected ? 0xFF222222 : 0xFF999999);
            float y = getHeight() / 2f + (i - mPosition) * rowHeight - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(mValues[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mValues.length == 0) {
            return false;
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mSettle != null) {
                    mSettle.cancel();
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mPosition = Math.max(0, Math.min(mPosition - (event.getY() - mLastY) / rowHeight(), mValues.length - 1));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000);
                float fling = -mTracker.getYVelocity() / rowHeight() * 0.3f;
                mTracker.recycle();
                mTracker = null;
                settle(Math.round(Math.max(0, Math.min(mPosition + fling, mValues.length - 1))));
                break;
        }
        mLastY = event.getY();
        return true;
    }

    private float rowHeight() {
        return Math.max(getHeight(), 1) / (float) SHOWN_ROWS;
    }

    /** Selects the index, reports the change and scrolls there. */
    private void settle(int target) {
        if (mValue != target) {
            int old = mValue;
            mValue = target;
            if (mListener != null) {
                mListener.onValueChange(this, old, target);
            }
        }
        mSettle = ValueAnimator.ofFloat(mPosition, target).setDuration(250);
        mSettle.addUpdateListener(animation -> {
            mPosition = (float) animation.getAnimatedValue();
            invalidate();
        });
        mSettle.start();
    }
}
