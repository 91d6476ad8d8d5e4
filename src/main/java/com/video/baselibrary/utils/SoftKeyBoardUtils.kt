/*
 * Watches the activity's decor view through a global layout listener and compares each
 * visible-frame height with the last one seen. A drop of more than 200 px is reported as a
 * keyboard show, and a rise of more than 200 px as a hide. The listener is never removed, and
 * setListener is the only way to attach a callback.
 */
package com.video.baselibrary.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class SoftKeyBoardUtils(activity: Activity) {
    lateinit var rootView: View
    /**
     * This is the last seen visible height. 0 means no layout has been measured yet.
     */
    var rootViewVisibleHeight: Int = 0
    private var onSoftKeyBoardChangeListener:OnSoftKeyBoardChangeListener?=null
    init {
        val window=activity.window
        this.rootView=window.decorView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val r=Rect()
                //获取当前界面可视部分
                rootView.getWindowVisibleDisplayFrame(r)
                val visibleHeight=r.height()

                // The first measurement, or an unchanged height, only records the value.
                if(rootViewVisibleHeight==0||rootViewVisibleHeight==visibleHeight){
                    rootViewVisibleHeight=visibleHeight
                    return
                }
                // For example, a change from 1920 to 1100 calls keyBoardShow(820).
                if(rootViewVisibleHeight-visibleHeight>200){
                    if (onSoftKeyBoardChangeListener!=null){
                        onSoftKeyBoardChangeListener?.keyBoardShow(rootViewVisibleHeight-visibleHeight)
                    }
                    rootViewVisibleHeight=visibleHeight
                    return
                }
                if(visibleHeight-rootViewVisibleHeight>200){
                   if (onSoftKeyBoardChangeListener!=null){
                       onSoftKeyBoardChangeListener?.keyBoardHide(visibleHeight-rootViewVisibleHeight)
                   }
                    rootViewVisibleHeight=visibleHeight
                    return
                }
                // Changes of 200 px or less are recorded as the new baseline without any callback.
                rootViewVisibleHeight=visibleHeight

            }

        })

    }

    companion object {
        /**
         * Each call creates a new instance that stays registered on the view tree, so calling this
         * twice for one activity reports every change twice.
         */
        fun setListener(activity: Activity,onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener){
            SoftKeyBoardUtils(activity).setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener)
        }
    }
    private fun setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener ?){
        this.onSoftKeyBoardChangeListener=onSoftKeyBoardChangeListener
    }
}
