// Stand-in for the part of Anko (no longer served by any registry) that the app calls: an Intent
// for a component with extras from name-value pairs.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

object AnkoInternals {
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        val extras = Bundle()
        params.forEach { (key, value) ->
            when (value) {
                null -> extras.putSerializable(key, null)
                is Int -> extras.putInt(key, value)
                is Long -> extras.putLong(key, value)
                is Boolean -> extras.putBoolean(key, value)
                is String -> extras.putString(key, value)
                is Serializable -> extras.putSerializable(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        return intent.putExtras(extras)
    }
}
