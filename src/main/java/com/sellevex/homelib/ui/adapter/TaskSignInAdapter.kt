/*
 * Shows daily sign-in tasks from TaskBean items. Selection sets the selected state of the
 * background and the day label, and completion swaps the not-completed group for a completed icon.
 * Each row also shows its reward count.
 */
package com.sellevex.homelib.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.Group

import com.video.baselibrary.adpter.BaseRcAdapter
import com.sellevex.baselib.bean.TaskBean
import com.sellevex.baselib.widget.CustomFontDrawableTextView
import com.sellevex.homelib.R

class TaskSignInAdapter(context: Context) :
    BaseRcAdapter<TaskBean, BaseRcAdapter.BaseRcViewHolder>(context) {
    override fun getViewLayout(viewType: Int): Int {
        return R.layout.item_tasksignin
    }

    override fun onBindVH(holder: BaseRcViewHolder, position: Int) {
        val item = get(position)
        if (item != null) {
            // Each state is set both ways on every bind, because recycled holders keep the values
            // from the row they showed before.
            holder.itemView.findViewById<ImageView>(R.id.iv_bg).isSelected = item.taskIsSelect
            holder.itemView.findViewById<CustomFontDrawableTextView>(R.id.tv_day).isSelected =
                item.taskIsSelect
            holder.itemView.findViewById<Group>(R.id.gp_NoCompleted).visibility =
                if (item.taskIsCompleted) View.GONE else View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.iv_isCompleted).visibility =
                if (item.taskIsCompleted) View.VISIBLE else View.GONE
            // The label comes from the position, not from the bean, so position 0 reads Day1 with
            // no space.
            holder.itemView.findViewById<CustomFontDrawableTextView>(R.id.tv_day).text =
                "Day" + (position +1)
            holder.itemView.findViewById<CustomFontDrawableTextView>(R.id.tv_coins).text =
                item.rewards.toString()

        }
    }

}
