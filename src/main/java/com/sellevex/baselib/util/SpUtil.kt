/*
 * Typed SharedPreferences access: the runtime type of default or value picks the Int, Long, Float,
 * Boolean or String accessor. Any other type is written as its toString text. A null context reads
 * back the default and writes nothing.
 */
package com.sellevex.baselib.util

import android.content.Context

/**
 * Reads key from the SharedPreferences file spName, typed like default; a null context gives
 * default.
 */
@Suppress("UNCHECKED_CAST")
fun <T> getSpValue(context: Context?, key: String, default: T, spName: String): T {
    val sp = context?.getSharedPreferences(spName, Context.MODE_PRIVATE) ?: return default
    return when (default) {
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Float -> sp.getFloat(key, default)
        is Boolean -> sp.getBoolean(key, default)
        else -> sp.getString(key, default?.toString())
    } as T
}

fun <T> putSpValue(context: Context?, key: String, value: T, spName: String) {
    val editor = context?.getSharedPreferences(spName, Context.MODE_PRIVATE)?.edit() ?: return
    // A null value goes to putString as null, which removes the key.
    when (value) {
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        is Boolean -> editor.putBoolean(key, value)
        else -> editor.putString(key, value?.toString())
    }
    editor.apply()
}
