/*
 * Lazily creates one T per holder on the first getInstance, with double-checked locking over a
 * volatile field.
 */
package com.quadelix.cpr

open class Singleton<out T>(creator: (() -> T)) {
    @Volatile
    private var instance: T? = null

    private var creator: (() -> T)? = creator

    fun getInstance(): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!()
                instance = created
                // Clearing the creator frees what it captured; a throwing creator stays set, so
                // later calls retry.
                creator = null
                created
            }
        }
    }
}
