/*
 * Runs a lucky-draw highlight around the border cells of a COLUMN by LINE grid, with cells
 * numbered row by row from 0. The constructor builds the clockwise border path and maps each
 * border cell to a list item in path order. startAnim picks a random stop on the path and animates
 * through three laps plus that stop, telling StatusChange which cell to switch off and which to
 * light. The listener then gets the stop, and the next spin starts from there.
 */
package com.video.sdklib.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.video.baselibrary.utils.LogUtilKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MultiMiyagiRaffle<T> {
    public static int COLUMN = 3;//列
    public static int LINE = 4;//行

    List<T> list;
    private List<Integer> luckPosition = new ArrayList<>();//总路径列表
    public Map<Integer, T> luckMap = new HashMap<>();
    //标记是否可以开始下一轮动画循环
    private boolean mShouldStartNextTurn = true;
    //预设的结果项indext
    private int mLuckNum = 3;
    //当前闪烁项的indext
    private int mCurrentPosition = -1;
    //抽奖动画回调
    private OnLuckAnimationEndListener mLuckAnimationEndListener;
    //抽奖动画循环次数
    private int mRepeatCount = 3;
    //开始抽奖的位置条目
    private int mStartLuckPosition = 0;
    private StatusChange statusChange;

    public MultiMiyagiRaffle(List<T> list, StatusChange callBack) {
        this.list = list;
        this.statusChange = callBack;
        getluckPosition();
        initLuckMap();
    }

    private void initLuckMap() {
        for (int i = 0; i < luckPosition.size(); i++) {
            // The list needs at least as many items as the path has cells, 10 for the default
            // grid, or get throws; extra items are ignored.
            luckMap.put(luckPosition.get(i), list.get(i));
        }
    }

    /**
     * 总路径列表
     */
    public void getluckPosition() {
        luckPosition.clear();
        for (int i = 0; i < COLUMN; i++) {
            luckPosition.add(i);
        }
        for (int i = 1; i < LINE; i++) {
            luckPosition.add((COLUMN - 1) + COLUMN * i);
        }
        for (int i = 1; i < COLUMN; i++) {
            luckPosition.add(LINE * COLUMN - 1 - i);
        }
        for (int i = (LINE - 1) - 1; i > 0; i--) {
            luckPosition.add(COLUMN * i);
        }

        LogUtilKt.log("luckPosition",luckPosition.toString());
    }

    /**
     * 抽奖开始
     */
    public void startAnim() {
        if (!mShouldStartNextTurn) {
            return;
        }
        // The result is 0 to size-1 inclusive, so any cell can be chosen.
        int random = new Random().nextInt(luckMap.size());

        // The stop is an index along the path, not a grid cell, and it replaces anything set
        // earlier through setLuckNum. Example: start 0 and stop 4 animate 0 to 34 (10 times 3 plus
        // 4); 34 mod 10 leaves path index 4 lit, which is grid cell 8.
        setLuckNum(random);
        LogUtilKt.log("预设结果==",""+mLuckNum);
        //利用属性动画的原理产出的数字闪烁
        final ValueAnimator valueAnimator = ValueAnimator
                .ofInt(mStartLuckPosition, luckMap.size() * mRepeatCount + mLuckNum)
                .setDuration(3000);
        valueAnimator.setInterpolator(new EaseCubicInterpolator(0.3f, 0.23f, 0.2f, 0.9f));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentPosition = (int) animation.getAnimatedValue();
                LogUtilKt.log("setCurrentPosition==ValueAnimator==",animation.getAnimatedValue() + "");
                // Modulo the path length turns the running count into a path index, so each lap
                // passes the same cells.
                setCurrentPosition(currentPosition % luckMap.size());
                mShouldStartNextTurn = false;

            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mShouldStartNextTurn = true;
                //动画结束后，当前item变为后面三圈循环的开始位置
                mStartLuckPosition = mLuckNum;
                if (mLuckAnimationEndListener != null) {
                    // num is the path index; the string carries only debug text about the next
                    // start position.
                    mLuckAnimationEndListener.onLuckAnimationEnd(mLuckNum, "mStartLuckPosition==" + mStartLuckPosition);
                }
            }
        });
        valueAnimator.start();
    }


    /**
     * 设置预设的结果index
     *
     * @param luckNum
     */
    public void setLuckNum(int luckNum) {
        this.mLuckNum = luckNum;
    }


    public void setLuckAnimationEndListener(OnLuckAnimationEndListener luckAnimationEndListener) {
        this.mLuckAnimationEndListener = luckAnimationEndListener;
    }

    public interface OnLuckAnimationEndListener {
        void onLuckAnimationEnd(int num, String gold);
    }

    private void setCurrentPosition(int position) {
        // The animator yields the same integer over several frames, so StatusChange hears only
        // real moves.
        if (mCurrentPosition == position) {
            return;
        }
        //前一个item信息复原
        if (mCurrentPosition != -1) {
            // -1 means nothing is lit yet; after a spin the last cell stays lit until the next
            // spin's first move turns it off.
            int oldPosition = luckPosition.get(mCurrentPosition);
            statusChange.changeClose(oldPosition, false);
        }

        //高亮闪烁的index
        int currentPosition = luckPosition.get(position);
        mCurrentPosition = position;
        statusChange.changeClose(currentPosition, true);
    }

    public interface StatusChange {
        /**
         * pos is a grid cell number; status is true to light that cell and false to restore it.
         */
        void changeClose(int pos, boolean status);
    }

}
