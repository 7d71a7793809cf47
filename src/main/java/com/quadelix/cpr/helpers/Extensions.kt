/*
 * Top-level Android extension helpers: switching app locale, dp/px conversion, storing Parcelables
 * in SharedPreferences as Gson JSON, date formatting and parsing, price and rounding helpers,
 * drawable tinting, input validation and color alpha math. The functions are independent of each
 * other. The date helpers share the DAY and TIME patterns and the TAG used for logging. The
 * SharedPreferences writers and readers rely on appGson for both directions, and most formatting
 * helpers log failures and return null instead of throwing.
 */
package com.quadelix.cpr.helpers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcelable
import android.text.InputType
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.view.MenuItem
import android.view.WindowInsets
import android.widget.EditText

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.splashscreen.SplashScreen

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.roundToInt

const val DAY = "EEE, MMMM d"
const val TIME = "h:mm a"
const val TAG = "Extensions"
const val DAY_MS = 86400000L

/**
 * Besides returning a context whose resources use the new locale, this sets the process-wide
 * default Locale, so any later formatting that omits an explicit locale also changes; callers must
 * use the returned context to see translated resources.
 */
fun Context.setAppLocale(language: String): Context {
    val locale = Locale(language)
    Locale.setDefault(locale)
    val config = resources.configuration
    config.setLocale(locale)
    config.setLayoutDirection(locale)
    return createConfigurationContext(config)
}

/**
 * The attribute is read as an ordinal, with -1 meaning absent, so the XML values must follow the
 * enum's declaration order; e.g. a stored 2 maps to enumValues<T>()[2].
 */
inline fun <reified T : Enum<T>> TypedArray.getEnum(index: Int, default: T) =
    getInt(index, -1).let { if (it >= 0) enumValues<T>()[it] else default }

fun convertDpToPx(context: Context, dp: Float): Float {
    val metrics = context.resources.displayMetrics
    // 160 dpi is the baseline density, so on a 480 dpi screen the factor is 3 and 16dp becomes
    // 48px; convertPxToDp divides by the same factor.
    val densityPerPixel = metrics.densityDpi / 160f
    return dp * densityPerPixel;
}

fun Context.convertPxToDp(px: Float): Float {
    val metrics = resources.displayMetrics
    val densityPerPixel = metrics.densityDpi / 160f
    return px / densityPerPixel;
}

/**
 * A new Gson is built on each call; it writes null fields explicitly and accepts NaN and Infinity
 * instead of failing on them.
 */
fun appGson(): Gson = GsonBuilder()
    .serializeNulls()
    .serializeSpecialFloatingPointValues()
    .create()

/**
 * apply returns the editor so calls can be chained; the caller still has to apply or commit it.
 */
fun SharedPreferences.Editor.putParcelable(key: String, parcelable: Parcelable) = this.apply {
    putString(key, appGson().toJson(parcelable))
}

fun SharedPreferences.Editor.putParcelable(key: String, parcelable: List<Parcelable>) = this.apply {
    putString(key, appGson().toJson(parcelable))
}

/**
 * Returns the supplied fallback both when the key is missing and when the stored JSON does not
 * parse; reified T supplies the class to deserialize into.
 */
inline fun <reified T : Parcelable> SharedPreferences.getParcelable(
    key: String,
    parcelable: T?
): T? {
    val string = getString(key, null)
    return try {
        if (string != null) appGson().fromJson(string, T::class.java) else parcelable
    } catch (e: JsonSyntaxException) {
        parcelable
    }
}

inline fun <reified T : Parcelable> SharedPreferences.getParcelable(
    key: String
): List<T>? {
    val string = getString(key, null)
    return try {
        // Gson returns null for a null string, so a missing key yields null, as does malformed
        // JSON; the anonymous TypeToken subclass carries the generic list type to Gson.
        appGson()
            .fromJson<ArrayList<T>>(
                string, object : TypeToken<ArrayList<T>>() {}.type
            )
    } catch (e: JsonSyntaxException) {
        null
    }
}

fun ByteArray.toHex(): String {
    val hexArray = "0123456789ABCDEF".toCharArray()
    val hexChars = CharArray(this.size * 2)
    for (j in this.indices) {
        // Masking with 0xFF stops negative bytes from sign-extending, so -1 becomes 255 and is
        // written as "FF", while 10 becomes "0A".
        val v: Int = this[j].toInt() and 0xFF
        hexChars[j * 2] = hexArray[v ushr 4]
        hexChars[j * 2 + 1] = hexArray[v and 0x0F]
    }
    return String(hexChars)
}

@Suppress("DEPRECATION")
fun Activity.getScreenWidth(): Int {
    // On API 30 and above, system bar insets are subtracted from the window bounds; older devices
    // take the deprecated display metrics width.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = windowManager.currentWindowMetrics
        // Gets the system bar insets
        val insets = metrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

        // Window width without the system bar insets
        metrics.bounds.width() - insets.left - insets.right
    } else {
        val displayMetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)

        displayMetrics.widthPixels
    }
}

fun String?.isValidGUID(): Boolean {
    return this?.let {
        // Matches 8-4-4-4-12 hex groups with an optional brace at each end, checked independently;
        // a null receiver gives false.
        Pattern.compile("^[{]?[0-9a-fA-F]{8}-([0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}[}]?$")
            .matcher(this)
            .matches()
    } ?: false
}

fun LocalDate.toDate(): Date {
    // Converts to midnight at the start of that day in the device's time zone.
    return Date.from(this.atStartOfDay(ZoneId.systemDefault()).toInstant())
}

fun Date.toDay(): String? {
    return try {
        SimpleDateFormat(DAY, Locale.US).format(this)
    } catch (ex: Exception) {
        Log.e(TAG, ex.message ?: "", ex)
        return null
    }
}

fun LocalDate.toDay(): String? {
    return try {
        SimpleDateFormat(DAY, Locale.US).format(this.toDate())
    } catch (ex: Exception) {
        Log.e(TAG, ex.message ?: "", ex)
        return null
    }
}

fun Date.toDateTime(): String? {
    return try {
        SimpleDateFormat("$DAY - $TIME", Locale.US).format(this)
    } catch (ex: Exception) {
        Log.e(TAG, ex.message ?: "", ex)
        return null
    }
}

fun String.toDate(): Date? {
    return try {
        // The DAY and TIME text written by toDateTime has no year, so the current calendar year is
        // appended before parsing; any date is therefore read as falling in this year.
        SimpleDateFormat("$DAY - $TIME yyyy", Locale.US)
            .parse("$this ${Calendar.getInstance().get(Calendar.YEAR)}")
    } catch (ex: Exception) {
        Log.e(TAG, ex.message ?: "", ex)
        return null
    }
}

fun startOfDay(time: Long): Long {
    // Truncates to a multiple of 86,400,000 ms since the epoch, which is UTC midnight rather than
    // local midnight; e.g. 90,000,000 becomes 86,400,000.
    return time - (time % DAY_MS)
}

fun Date.withinUpcomingHour(): Boolean {
    val now = Calendar.getInstance()
    val upcomingHour = Calendar.getInstance()
    upcomingHour.add(Calendar.HOUR, 1)

    val cal = Calendar.getInstance()
    cal.time = this
    //if date is within 1 hour from now
    return cal.after(now) && cal.before(upcomingHour)
}

fun Float.toPrice(): String? {
    // The dollar sign is a literal prefix and grouping is added, so 1234.5 formats as "$1,234.50";
    // the inner return null exits toPrice itself.
    return DecimalFormat("$#,##0.00").apply {
        roundingMode = RoundingMode.HALF_UP
    }.let {
        try {
            return@let it.format(this)
        } catch (ex: Exception) {
            Log.e(TAG, ex.message ?: "", ex)
            return null
        }
    }
}

fun Double.toPrice(): String? {
    return DecimalFormat("$#,##0.00").apply {
        roundingMode = RoundingMode.HALF_UP
    }.let {
        try {
            return@let it.format(this)
        } catch (ex: Exception) {
            Log.e(TAG, ex.message ?: "", ex)
            return null
        }
    }
}

fun Double.round(
    decimals: Int,
    roundingMode: RoundingMode = RoundingMode.HALF_EVEN
): Double {
    // BigDecimal(Double) takes the exact binary value, so 2.675, stored slightly below, rounds to
    // 2.67 at two decimals under HALF_EVEN.
    return BigDecimal(this).setScale(decimals, roundingMode).toDouble()
}


fun Double.roundToOnePoint(): Float {
    // Going through the Float's string keeps its short decimal form, and DOWN truncates toward
    // zero: 3.99 gives 3.9 and -1.25 gives -1.2.
    return this.toFloat().toString().toBigDecimal().setScale(1, RoundingMode.DOWN).toFloat()
}

fun Drawable.tint(context: Context, color: Int) {
    // color is a color resource id resolved through ContextCompat, not an ARGB value.
    DrawableCompat.setTint(
        DrawableCompat.wrap(this),
        ContextCompat.getColor(context, color)
    )
}

fun Drawable.clearTint() {
    this.setTintList(null)
}

fun MenuItem.tint(context: Context, color: Int) {
    this.icon?.tint(context, color)
}

/**
 * Lets launchers whose input type is Void? start without passing null explicitly.
 */
fun ActivityResultLauncher<Void?>.launch() {
    this.launch(null)
}

fun EditText.isValid(): Boolean {
    // Email mode needs the text class with an email or web-email variation; phone mode only checks
    // the class, and any other field just has to be non-blank.
    val emailInputType = (this.inputType and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
            && ((this.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            || (this.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)
    val phoneInputType = (this.inputType and InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE

    return when {
        emailInputType -> {
            this.text.toString().isValidEmail()
        }
        phoneInputType -> {
            this.text.toString().isValidPhoneNumber()
        }
        else -> !this.text.isNullOrBlank()
    }
}

fun String.isValidEmail(): Boolean {
    return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.isValidPhoneNumber(): Boolean {
    return Patterns.PHONE.matcher(this).matches()
}

fun Int.adjustAlpha(factor: Double): Int {
    // Scales the existing alpha, e.g. alpha 200 with factor 0.5 becomes 100, while setAlpha below
    // replaces it outright, so 0.5 gives 128 after rounding 127.5.
    val alpha = (Color.alpha(this) * factor).roundToInt()
    val red: Int = Color.red(this)
    val green: Int = Color.green(this)
    val blue: Int = Color.blue(this)
    return Color.argb(alpha, red, green, blue)
}

fun Int.setAlpha(factor: Double): Int {
    val alpha = (255 * factor).roundToInt()
    val red: Int = Color.red(this)
    val green: Int = Color.green(this)
    val blue: Int = Color.blue(this)
    return Color.argb(alpha, red, green, blue)
}

fun Activity.installSplashScreen(): SplashScreen {
    // with(SplashScreen) puts the companion's Activity extension in scope, and the explicit
    // activity receiver makes the call resolve to that extension.
    return with(SplashScreen) { this@installSplashScreen.installSplashScreen() }
}

/**
 * Helper function to ensure 'when' block is exhaustive, without an 'else' condition.
 */
@Suppress("unused")
val <T> T.exhaustive: T
    get() = this
