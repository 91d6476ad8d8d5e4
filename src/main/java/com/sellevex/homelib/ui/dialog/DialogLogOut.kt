/*
 * Asks the user to confirm logging out. Cancel just closes the dialog, while the log-out button
 * closes it and then forwards the click to clickListener.
 */
package com.sellevex.homelib.ui.dialog

import android.content.Context
import android.view.View

import com.video.sdklib.base.BaseDialog
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.baselib.widget.ShapeCustomFontTextView
import com.sellevex.homelib.R

class DialogLogOut(context: Context, val clickListener: View.OnClickListener) :
    BaseDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_log_out
    }

    override fun onViewCreated(view: View?) {
        findViewById<CustomFontTextView>(R.id.tv_cancel).setOnClickListener {
            dismissAndDestroy()
        }
        findViewById<ShapeCustomFontTextView>(R.id.tv_log_out).setOnClickListener {
            dismissAndDestroy()
            // Runs after dismissAndDestroy and receives the log-out button as its view.
            clickListener.onClick(it)
        }
    }
}
