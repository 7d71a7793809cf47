/*
 * Lazily creates one T from an argument under double-checked locking.
 */
package com.quadelix.cpr

open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    private var creator: ((A) -> T)? = creator

    fun getInstance(arg: A): T {
        // Only the first successful call's argument is used; later arguments are ignored.
        return instance ?: synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it

                creator = null
            }
        }
    }
}
