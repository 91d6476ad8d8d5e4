/*
 * Serializable base for data classes; the fixed serialVersionUID of 1 keeps Java serialization's
 * class version check stable across rebuilds.
 */
package com.video.baselibrary.base

import java.io.Serializable

/**
 * 可序列化数据基类
 */
open class BaseData : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
