/*
 * String-keyed event with an optional payload; the secondary constructor accepts only a non-null
 * obj.
 */
package com.video.baselibrary.eventbus

class MessageEvent(val what: String) {
    var obj: Any? = null

    constructor(what: String, obj: Any)
            : this(what) {
        this.obj = obj
    }
}
