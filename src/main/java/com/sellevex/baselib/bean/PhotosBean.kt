/*
 * Holds the url of one photo, or null when there is none.
 */
package com.sellevex.baselib.bean

class PhotosBean(var photoUrl: String? = null)
