/*
 * Shows a guide dialog that can only be closed with its button, which sets isShowGuideAddDialog to
 * true before dismissing.
 */
package com.sellevex.homelib.ui.dialog

import android.content.Context
import android.view.View

import com.video.baselibrary.utils.isShowGuideAddDialog
import com.video.sdklib.base.BaseDialog
import com.sellevex.baselib.widget.ShapeCustomFontTextView
import com.sellevex.homelib.R

class DialogGuideLike(context:Context) :BaseDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_guide_like
    }

    override fun onViewCreated(view: View?) {
        // Back press and outside taps are disabled, so only the button closes the dialog and sets
        // the flag.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<ShapeCustomFontTextView>(R.id.tv_iknow).setOnClickListener{
            isShowGuideAddDialog = true
            dismissAndDestroy()
        }
    }
}
