/*
 * Fixes BaseRcAdapter's holder type to BaseRcViewHolder, so subclasses supply only the item type.
 */
package com.video.baselibrary.adpter

import android.content.Context

abstract class SimpleRcAdapter<T>(context: Context) :
        BaseRcAdapter<T, BaseRcAdapter.BaseRcViewHolder>(context)
