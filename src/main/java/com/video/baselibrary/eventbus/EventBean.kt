/*
 * Event identified by an integer code, with an optional untyped payload held in obj.
 */
package com.video.baselibrary.eventbus

class EventBean(val code: Int) {
    var obj: Any? = null
    constructor(code: Int,obj: Any?)
            : this(code) {
        this.obj = obj
    }
}
