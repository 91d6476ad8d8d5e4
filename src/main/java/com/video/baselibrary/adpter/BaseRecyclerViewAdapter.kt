/*
 * Base list adapter that works out one item size at construction and inflates item views from a
 * layout map keyed by view type. The width is half the screen width after taking away 30dp, and
 * the height is that width divided by the proportion. The default view type of -1 is read as map
 * key 0, so a subclass that overrides getItemViewType must put a layout under every type it
 * returns. A non-empty topData adds one slot to the item count. Binding is left to subclasses,
 * because onBindViewHolder is empty here.
 */
package com.video.baselibrary.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.video.baselibrary.utils.DisplayUtils
import com.video.baselibrary.utils.PHONEWIDTH
import com.zhpan.idea.utils.LogUtils

/**
 * 通用列表适配器，子项宽度按屏宽两列计算，高度按比例换算
 */
open class BaseRecyclerViewAdapter<D>(
    val context: Context,
    var data: List<D>,
    var viewMap: Map<Int, Int>,
    proportion: Float = 1f
) : RecyclerView.Adapter<BaseRecyclerViewAdapter<D>.MyViewHolder>() {
    var map: Map<Int, Int>? = null
    var topData: List<D>? = null
    var width: Int = 0
    var height: Int = 0

    init {
        LogUtils.d("onCreateViewHolder", "PHONEWIDTH==${PHONEWIDTH}")
        // Integer math: with PHONEWIDTH 1080 and 30dp equal to 90px, width = (1080 - 90) / 2 =
        // 495.
        width = (PHONEWIDTH - DisplayUtils.dip2px(context, 30)) / 2
        // A proportion of 1.5 gives 495 / 1.5 = 330; a proportion of 0 gives Infinity, which toInt
        // turns into Int.MAX_VALUE.
        height = (width / proportion).toInt()
        LogUtils.d(
            "onCreateViewHolder",
            "paramsw==${width},paramsh==${height}, proportion==$proportion"
        )
    }

    constructor(
        context: Context,
        data: List<D>,
        map: Map<Int, Int>,
        viewMap: Map<Int, Int>,
        proportion: Float
    ) : this(context, data, viewMap, proportion) {
        this.map = map
    }

    constructor(
        context: Context,
        data: List<D>,
        viewMap: Map<Int, Int>,
        proportion: Float,
        topData: List<D>
    ) : this(context, data, viewMap, proportion) {
        this.topData = topData
    }

    /**
     * Uses the same column width for a different ratio and leaves the height field as it is.
     */
    fun getHeight(proportion: Float): Int {
        return (width / proportion).toInt()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyViewHolder {
        LogUtils.d("onCreateViewHolder", "ItemViewType==${viewType}")
        val view: View
        // A view type with no layout key in viewMap throws a NullPointerException through !!.
        if (viewType == -1) {
            view = LayoutInflater.from(context).inflate(viewMap[0]!!, viewGroup, false)
        } else {
            view = LayoutInflater.from(context).inflate(viewMap[viewType]!!, viewGroup, false)
        }
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The extra slot is for the top list as a whole, so subclasses must shift positions by one
        // when they bind data.
        return if (topData != null && topData!!.isNotEmpty()) {
            data.size + 1
        } else {
            data.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row shares the layout under key 0 unless a subclass overrides this.
        return -1
    }

    override fun onBindViewHolder(myViewHolder: MyViewHolder, position: Int) {
    }

    /**
     * 自定义ViewHolder
     *
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
