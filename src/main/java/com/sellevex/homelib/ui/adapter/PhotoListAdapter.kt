/*
 * Shows PhotosBean items as images, each loaded from photoUrl with 105 and 157 passed to loadPic.
 * The left and right margins depend on whether the item is first, last or in between.
 */
package com.sellevex.homelib.ui.adapter

import android.content.Context

import com.video.baselibrary.adpter.BaseRcAdapter
import com.video.baselibrary.ext.loadPic
import com.video.baselibrary.ext.setMargin
import com.video.baselibrary.utils.DisplayUtils
import com.video.sdklib.widget.OvalImageView
import com.sellevex.baselib.bean.PhotosBean
import com.sellevex.homelib.R

class PhotoListAdapter(context: Context) : BaseRcAdapter<PhotosBean, BaseRcAdapter.BaseRcViewHolder>(context) {

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.item_photo_list
    }

    override fun onBindVH(holder: BaseRcViewHolder, position: Int) {
        // Wider outer margin on the first and last item
        if (position == 0) {
            holder.itemView.findViewById<OvalImageView>(R.id.iv_photo).setMargin(left = DisplayUtils.dip2px(context, 20), right = DisplayUtils.dip2px(context, 5))
        } else if (position == itemCount - 1) {
            holder.itemView.findViewById<OvalImageView>(R.id.iv_photo).setMargin(left = DisplayUtils.dip2px(context, 5), right = DisplayUtils.dip2px(context, 20))
        } else {
            holder.itemView.findViewById<OvalImageView>(R.id.iv_photo).setMargin(left = DisplayUtils.dip2px(context, 5), right = DisplayUtils.dip2px(context, 5))
        }
        get(position)?.let {
            holder.itemView.findViewById<OvalImageView>(R.id.iv_photo).loadPic(it.photoUrl, 105, 157)
        }
    }
}
