/*
 * A callback that receives the keyboard height on show and on hide.
 */
package com.video.baselibrary.utils

interface OnSoftKeyBoardChangeListener {
    fun keyBoardShow(height:Int)
    fun keyBoardHide(height:Int)
}
