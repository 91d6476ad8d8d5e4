/*
 * Shows each PhotosBean of the list given at construction as a single cover image, loading its
 * photoUrl into the item's OvalImageView at bind time.
 */
package com.sellevex.homelib.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.video.baselibrary.ext.loadPic
import com.video.sdklib.widget.OvalImageView
import com.sellevex.baselib.bean.PhotosBean
import com.sellevex.homelib.R

class LotteryRecordAdapter(
    private val list: List<PhotosBean>,
    private val c: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Passes parent so the view gets layout params, but uses attachToRoot false because the
        // RecyclerView attaches the view itself.
        val v =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_viewpage_userbean,
                parent,
                false
            )
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.e("LotteryRecordAdapter", "onBind----${position}")
        holder.itemView.findViewById<OvalImageView>(R.id.iv_cover)
            .loadPic(list[position].photoUrl)
    }

    /**
     * Follows the list passed in, and the adapter has no method to replace that list.
     */
    override fun getItemCount(): Int {
        return list.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
