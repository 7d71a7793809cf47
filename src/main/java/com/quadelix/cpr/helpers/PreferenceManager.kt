/*
 * Persists app settings in one SharedPreferences instance: the device config, manikin records
 * keyed by address, a list of session summaries, and two plain values. Object values are written
 * with putParcelable and read back by parsing the stored string with appGson(), so a missing key
 * or a JsonSyntaxException reads as null rather than throwing. Passing null to a setter removes
 * the key, and a non-null config also pushes its language to LanguageHolder.
 */
package com.quadelix.cpr.helpers

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.quadelix.cpr.LanguageHolder
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.SessionSummary
import java.util.Locale
import javax.inject.Inject

class PreferenceManager @Inject constructor(
    private val prefs: SharedPreferences
) {

    /**
     * Captured once at construction and used only to format the manikin keys.
     */
    private val locale = Locale.getDefault()

    var config: QuadelixConfig?
        get() {
            val json = prefs.getString(CONFIG, null)
            return try {
                appGson().fromJson(json, QuadelixConfig::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
        set(value) {
            if (value != null) {
                prefs.edit().putParcelable(CONFIG, value).apply()
                // The language is pushed only on non-null writes, so clearing the config leaves
                // LanguageHolder unchanged.
                LanguageHolder.getInstance().locale = value.language.toLocaleString()
            } else {
                prefs.edit().remove(CONFIG).apply()
            }
        }

    fun setManikin(address: String, value: Manikin?) {
        // Colons are stripped before formatting, so address AA:BB:CC:DD becomes key
        // manikin-AABBCCDD, and addresses that differ only in colons share one key.
        val key = String.format(locale, MANIKIN, address.replace(":", ""))
        if (value != null) {
            prefs.edit().putParcelable(key, value).apply()
        } else {
            prefs.edit().remove(key).apply()
        }
    }

    fun getManikin(address: String): Manikin? {
        val key = String.format(locale, MANIKIN, address.replace(":", ""))
        val json = prefs.getString(key, null)
        return try {
            appGson().fromJson(json, Manikin::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    fun removeManikin(address: String) {
        val key = String.format(locale, MANIKIN, address.replace(":", ""))
        prefs.edit().remove(key).apply()
    }

    var sessionSummaries: Map<Long, MutableLiveData<SessionSummary>>?
        get() {
            val json = prefs.getString(SESSION_SUMMARIES, null)
            // The TypeToken keeps the ArrayList element type, which a plain class literal would
            // lose to erasure.
            val type = object : TypeToken<ArrayList<SessionSummary>>() {}.type
            val list: ArrayList<SessionSummary>? = try {
                appGson().fromJson(json, type)
            } catch (e: JsonSyntaxException) {
                null
            }
            val map = LinkedHashMap<Long, MutableLiveData<SessionSummary>>()
            // A missing or unparsable list returns null, but an empty list returns an empty map;
            // summaries with equal start values collapse to the last one, kept at the first one's
            // position.
            list?.forEach { map[it.start] = MutableLiveData(it) } ?: return null
            return map
        }
        set(value) {
            if (value != null) {
                // Saved in map iteration order, and a LiveData holding null is stored as a default
                // SessionSummary().
                prefs.edit().putParcelable(SESSION_SUMMARIES, value.map { it.value.value ?: SessionSummary() }).apply()
            } else {
                prefs.edit().remove(SESSION_SUMMARIES).apply()
            }
        }

    /**
     * Reads as -1 when never set.
     */
    var deviceUpdateIndex: Int
        get() = prefs.getInt(DEVICE_UPDATE_INDEX, -1)
        set(value) = prefs.edit().putInt(DEVICE_UPDATE_INDEX, value).apply()

    fun getManikinNamesNeedReset(): Boolean = prefs.getBoolean(NAMES_NEED_RESET, false)

    fun setManikinNamesNeedReset(value: Boolean) = prefs.edit().putBoolean(NAMES_NEED_RESET, value).apply()

    companion object {
        val TAG: String = PreferenceManager::class.java.simpleName

        const val DEVICE_ADDRESS = "device_address"
        const val DEVICE_UPDATE_INDEX = "device_update_index"
        const val NAMES_NEED_RESET = "names_need_reset"

        const val CONFIG = "config"
        const val MANIKIN = "manikin-%s"
        const val SESSION_SUMMARIES = "session-summaries"
    }
}
