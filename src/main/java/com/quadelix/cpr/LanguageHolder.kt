/*
 * Holds one shared, mutable locale string, reached through LanguageHolder.getInstance().
 */
package com.quadelix.cpr

class LanguageHolder {

    companion object :
        Singleton<LanguageHolder>({ LanguageHolder() }) {
        val TAG = "LanguageHolder"
    }

    var locale: String? = null
}
