/*
 * Lazily creates one T from two arguments, checking the volatile field before and inside the lock.
 */
package com.quadelix.cpr

open class SingletonHolder2<out T, in A, in B>(creator: (A, B) -> T) {
    @Volatile
    private var instance: T? = null

    private var creator: ((A, B) -> T)? = creator

    fun getInstance(arg: A, arg2: B): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                // Only the arguments of the first successful call reach the creator; later ones
                // are ignored.
                val created = creator!!(arg, arg2)
                instance = created
                creator = null
                created
            }
        }
    }

}
