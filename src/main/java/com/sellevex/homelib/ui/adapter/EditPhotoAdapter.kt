/*
 * Shows a fixed grid of nine photo slots for editing. Slots backed by a PhotosBean show the photo,
 * and the remaining slots show an add icon. Taps go to the optional OnPhotoClickListener, and the
 * tapped adapter position is stored in opPos first so the caller can tell which slot was used.
 */
package com.sellevex.homelib.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.video.baselibrary.adpter.BaseRcAdapter
import com.video.baselibrary.ext.gone
import com.video.baselibrary.ext.invisible
import com.video.baselibrary.ext.loadPic
import com.video.baselibrary.ext.visible
import com.video.sdklib.widget.OvalImageView
import com.sellevex.baselib.bean.PhotosBean
import com.sellevex.homelib.R

class EditPhotoAdapter(context: Context, private val onPhotoClickListener: OnPhotoClickListener?) : BaseRcAdapter<PhotosBean, BaseRcAdapter.BaseRcViewHolder>(context) {

    /**
     * Stays -1 until a slot is tapped, then holds the position of the latest tap, whether on a
     * photo or on an add slot.
     */
    var opPos = -1
    override fun getViewLayout(viewType: Int): Int {
        return R.layout.edit_photo_item
    }

    override fun onBindVH(holder: BaseRcViewHolder, position: Int) {
        // Always 9 slots: filled slots show a photo, the rest show the "add" button
        if ((data.size < 9 && position < data.size) || data.size == 9) {
            get(position)?.let {
                holder.itemView.findViewById<OvalImageView>(R.id.edit_item_iv_photo).loadPic(it.photoUrl)
            }
            holder.itemView.findViewById<OvalImageView>(R.id.edit_item_iv_photo).visible()
            holder.itemView.findViewById<ImageView>(R.id.edit_item_iv_add).gone()
            holder.itemView.findViewById<ConstraintLayout>(R.id.layout).setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    // Read when the tap happens rather than captured at bind time, so it gives the
                    // row's position at the moment of the click.
                    opPos = holder.adapterPosition
                    onPhotoClickListener?.clickPhoto(holder.adapterPosition)
                }

            })
        } else {
            holder.itemView.findViewById<OvalImageView>(R.id.edit_item_iv_photo).invisible()
            holder.itemView.findViewById<ImageView>(R.id.edit_item_iv_add).visible()
            holder.itemView.findViewById<ConstraintLayout>(R.id.layout).setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    opPos = holder.adapterPosition
                    onPhotoClickListener?.clickAdd()
                }

            })
        }

    }

    override fun getItemCount(): Int {
        return 9
    }

    interface OnPhotoClickListener {
        fun clickPhoto(pos: Int)
        fun clickAdd()
    }
}
