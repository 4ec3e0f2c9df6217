/*
 * Stores typed values in private SharedPreferences, where each Int key gives both the file name,
 * through describeKey, and the entry name, through toText.
 */
package com.lt.dygzs.common.utils

import android.content.Context
import android.content.SharedPreferences
import app.config.KeyUtils.describeKey
import app.config.KeyUtils.toText
import app.common.ApplicationHolder

object PreferenceStore {

    fun getPrefs(fileName: String): SharedPreferences =
        ApplicationHolder.context().getSharedPreferences(fileName, Context.MODE_PRIVATE)

    fun putString(key: Int, value: String) {
        // commit writes synchronously on the calling thread, while remove uses apply and returns
        // before the write finishes.
        getPrefs(describeKey(key)).edit().putString(toText(key), value).commit()
    }

    fun getString(key: Int, default: String = ""): String {
        // The elvis also returns default when a null string was stored under the key.
        return getPrefs(describeKey(key)).getString(toText(key), default) ?: default
    }

    fun putBoolean(key: Int, value: Boolean) {
        getPrefs(describeKey(key)).edit().putBoolean(toText(key), value).commit()
    }

    fun getBoolean(key: Int, default: Boolean = false): Boolean {
        return getPrefs(describeKey(key)).getBoolean(toText(key), default)
    }

    fun putInt(key: Int, value: Int) {
        getPrefs(describeKey(key)).edit().putInt(toText(key), value).commit()
    }

    fun getInt(key: Int, default: Int = 0): Int {
        return getPrefs(describeKey(key)).getInt(toText(key), default)
    }

    fun remove(key: Int) {
        getPrefs(describeKey(key)).edit().remove(toText(key)).apply()
    }
}
