/*
 * Shows a list of countries, each with its flag symbols and localized name, and keeps one selected
 * country marked by a check icon. Binding shows the check on whichever row matches selCountry by
 * iso2. A tap goes through setSelectPos, which updates selCountry and flips the icons on rows that
 * currently have view holders.
 */
package com.sellevex.homelib.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.video.baselibrary.adpter.BaseRcAdapter
import com.video.baselibrary.ext.gone
import com.video.baselibrary.ext.visible
import com.video.sdklib.utils.Country
import com.sellevex.baselib.widget.CustomFontTextView
import com.sellevex.homelib.R

class CountryAdapter(context: Context, private val rc_country: RecyclerView) :
    BaseRcAdapter<Country, BaseRcAdapter.BaseRcViewHolder>(context) {

    /**
     * Compared only by iso2, so two Country objects with the same code count as the same
     * selection; null means nothing is selected yet.
     */
    var selCountry: Country? = null

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.item_country
    }

    override fun onBindVH(holder: BaseRcViewHolder, position: Int) {
        val country = get(position)
        if (country != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_country_emoji).text =
                country.flagSymbols
            holder.itemView.findViewById<CustomFontTextView>(R.id.tv_country_name).text =
                country.getName(context)
            if (country.iso2 == selCountry?.iso2) {
                holder.itemView.findViewById<ImageView>(R.id.iv_country_select).visible()
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_country_select).gone()
            }
            holder.itemView.findViewById<RelativeLayout>(R.id.layout).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    setSelectPos(country)
                }
            })
        }
    }

    /**
     * Changes the icons in place instead of rebinding rows. Rows without a view holder are skipped
     * by the ?. chain and get the right icon from selCountry when they are next bound. Tapping the
     * already selected country returns early and changes nothing.
     */
    fun setSelectPos(country: Country) {
        if(country.iso2 == selCountry?.iso2){
            return
        }
        // Hide the check mark on the previously selected row, then show it on the new one
        if(selCountry != null) {
            rc_country.findViewHolderForAdapterPosition(data.indexOf(selCountry))?.itemView?.findViewById<ImageView>(
                    R.id.iv_country_select)?.gone()
        }
        selCountry = country
        rc_country.findViewHolderForAdapterPosition(data.indexOf(selCountry))?.itemView?.findViewById<ImageView>(
                R.id.iv_country_select)?.visible()
    }
    val selectCountry get() = selCountry

}
