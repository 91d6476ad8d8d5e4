/*
 * Shows a confirm dialog for account deletion. Its cancel button only closes it, while the delete
 * button closes it and then hands the click to the listener passed in.
 */
package com.sellevex.homelib.ui.dialog

import android.content.Context
import android.view.View

import com.video.sdklib.base.BaseDialog
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.baselib.widget.ShapeCustomFontTextView
import com.sellevex.homelib.R

class DialogDeleteAccount(context: Context, var onClickListener: View.OnClickListener) :
    BaseDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_delete_account
    }

    override fun onViewCreated(view: View?) {
        findViewById<CustomFontTextView>(R.id.tv_cancel).setOnClickListener {
            dismissAndDestroy()
        }
        findViewById<ShapeCustomFontTextView>(R.id.tv_delete_account).setOnClickListener {
            // The dialog is dismissed first, so the listener runs after it has closed and receives
            // the delete button as its view.
            dismissAndDestroy()
            onClickListener.onClick(it)
        }
    }
}
