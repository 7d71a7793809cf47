/*
 * Holds the three user-chosen settings (language, CPR guideline and cycle count) and the tables of
 * training targets that the chosen guideline yields. Each setting is an enum with an INVALID
 * sentinel, wrapped in a small UserConfigureData subclass so it can be shown in a list and
 * parcelled on its own. The config itself is parcelled as three ints, written and read in the
 * order language, guideline, cycles; each enum converts to and from those ints through explicit
 * when tables, and any unknown int reads back as INVALID. Guideline.Value turns the shared
 * companion constants into per-manikin-size depth and breath limits, rate and hands-off ranges,
 * one-shot action groups and a cycle configuration.
 */
package com.quadelix.cpr.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import com.quadelix.cpr.R
import com.quadelix.cpr.UserConfigureData

/**
 * A class which specifically hold all the user configure settings that is available in the app.
 * It itself can also be pass around using parcel.
 *
 * @property language  The language use in the app.
 * @property guideline The CPR guideline use in the app.
 * @property cycles    The number of compression cycles per training session.
 *
 */
data class QuadelixConfig(
    var language: Language.Value = Language.Value.INVALID,
    var guideline: Guideline.Value = Guideline.Value.INVALID,
    var cycles: Cycles.Value = Cycles.Value.INVALID,
) : Parcelable {

    /**
     * The companion object itself is the Parcelable.Creator for the config, and it also holds the
     * threshold constants that Guideline.Value uses for every guideline's depth and breath tables.
     */
    companion object CREATOR : Parcelable.Creator<QuadelixConfig> {

        /**
         * Compression depth limits come in four per manikin size, LOW_MIN <= LOW <= HIGH <=
         * HIGH_MAX, and getCompressionDepth passes them to ManikinRange in that order; the child
         * and infant sets hold the same numbers (0.0, 1.3, 1.6, 1.7).
         */
        const val ADULT_COMP_LOW_MIN: Double = 0.0
        const val ADULT_COMP_LOW: Double = 2.0
        const val ADULT_COMP_HIGH: Double = 2.4
        const val ADULT_COMP_HIGH_MAX: Double = 2.5
        const val CHILD_COMP_LOW_MIN: Double = 0.0
        const val CHILD_COMP_LOW: Double = 1.3
        const val CHILD_COMP_HIGH: Double = 1.6
        const val CHILD_COMP_HIGH_MAX: Double = 1.7
        const val INFANT_COMP_LOW_MIN: Double = 0.0
        const val INFANT_COMP_LOW: Double = 1.3
        const val INFANT_COMP_HIGH: Double = 1.6
        const val INFANT_COMP_HIGH_MAX: Double = 1.7
        /**
         * Breath volume limits use the same four-step order per size; adult and child share 0.0,
         * 400.0, 600.0, 700.0, while infant uses 0.0, 20.0, 60.0, 100.0.
         */
        const val ADULT_BREATH_LOW_MIN: Double = 0.0
        const val ADULT_BREATH_LOW: Double = 400.0
        const val ADULT_BREATH_HIGH: Double = 600.0
        const val ADULT_BREATH_HIGH_MAX: Double = 700.0
        const val CHILD_BREATH_LOW_MIN: Double = 0.0
        const val CHILD_BREATH_LOW: Double = 400.0
        const val CHILD_BREATH_HIGH: Double = 600.0
        const val CHILD_BREATH_HIGH_MAX: Double = 700.0
        const val INFANT_BREATH_LOW_MIN: Double = 0.0
        const val INFANT_BREATH_LOW: Double = 20.0
        const val INFANT_BREATH_HIGH: Double = 60.0
        const val INFANT_BREATH_HIGH_MAX: Double = 100.0

        /**
         * Delegates to the Parcel constructor, which reads the three ints in the same order
         * writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): QuadelixConfig {
            return QuadelixConfig(parcel)
        }

        /**
         * Returns a null-filled array of the requested length; Parcelable callers fill the slots
         * afterwards.
         */
        override fun newArray(size: Int): Array<QuadelixConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Joins the display strings of the three values with single spaces, e.g. ENGLISH, AHA_2020,
     * TWO gives "English (US) AHA 2020 2"; an INVALID value adds an empty string, which leaves a
     * doubled space.
     */
    override fun toString(): String {
        return "$language $guideline $cycles"
    }

    /**
     * Reads language, guideline and cycles in that order, so this order must stay in step with
     * writeToParcel; an int with no matching constant, including the -1 written for INVALID, comes
     * back as INVALID.
     */
    constructor(parcel: Parcel) : this(
        Language.Value.fromInt(parcel.readInt()),
        Guideline.Value.fromInt(parcel.readInt()),
        Cycles.Value.fromInt(parcel.readInt()),
    )

    /**
     * Writes each setting's toInt code, e.g. ENGLISH, AHA_2020, TWO is written as 1, 4, 1; the
     * INVALID defaults are written as -1, three times.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(language.toInt())
        parcel.writeInt(guideline.toInt())
        parcel.writeInt(cycles.toInt())
    }

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A method which validate setting if they are all are valid.
     *
     * @return True if all settings are valid.
     */
    val isComplete: Boolean get() {
        // True only when none of the three settings is INVALID, so a fresh config built with the
        // defaults, or one read from a parcel holding an unknown code, reports false.
        return this.language != Language.Value.INVALID &&
                this.guideline != Guideline.Value.INVALID &&
                this.cycles != Cycles.Value.INVALID

    }

    /**
     * A class representing the [Language] selection in the app.
     * This is one of the three factor for [QuadelixConfig].
     * @property value The specific value of the [Language]
     **/
    class Language(
        val value: Value,
    ) : UserConfigureData() {

        /**
         * Reads the single int that writeToParcel below writes and maps it through Value.fromInt.
         */
        constructor(parcel: Parcel) : this(Value.fromInt(parcel.readInt()))

        /**
         * Constants from GERMAN to JAPANESE carry codes 0 to 30; INVALID is the sentinel that
         * fromInt returns for anything else. A new constant must get a branch in each when below,
         * or the else branches give it "", null or -1 and it reads back from a parcel as INVALID.
         */
        enum class Value {
            GERMAN,
            ENGLISH,
            ENGLISH_INTERNATIONAL,
            SPANISH,
            FRENCH,
            ITALIAN,
            DUTCH,
            RUSSIAN,
            ARABIC,
            KOREAN,
            MALAY,
            VIETNAMESE,
            THAI,
            UKRAINIAN,
            TURKISH,
            SWEDISH,
            SLOVENIAN,
            SLOVAK,
            ROMANIAN,
            PORTUGUESE,
            POLISH,
            NORWEGIAN,
            HUNGARIAN,
            CROATIAN,
            FINNISH,
            GREEK,
            DANISH,
            CZECH,
            BULGARIAN,
            CHINESE,
            JAPANESE,
            INVALID,
            ;

            // Gives each language's name written in that language, for display; INVALID falls to
            // the else branch and gives an empty string.
            override fun toString(): String {
                return when (this) {
                    GERMAN -> "Deutsch"
                    ENGLISH -> "English (US)"
                    ENGLISH_INTERNATIONAL -> "English (Intl)"
                    SPANISH -> "Español"
                    FRENCH -> "Français"
                    ITALIAN -> "Italiano"
                    DUTCH -> "Nederlands"
                    RUSSIAN -> "Русский Язык"
                    ARABIC -> "العربية"
                    KOREAN -> "한국어"
                    MALAY -> "Bahasa Melayu"
                    VIETNAMESE -> "Tiếng Việt"
                    THAI -> "ภาษาไทย"
                    UKRAINIAN -> "Українська"
                    TURKISH -> "Türkçe"
                    SWEDISH -> "Svenska"
                    SLOVENIAN -> "Slovenščina"
                    SLOVAK -> "Slovenčina"
                    ROMANIAN -> "Limba Română"
                    PORTUGUESE -> "Língua Portuguesa"
                    POLISH -> "Język Polski"
                    NORWEGIAN -> "Nynorsk"
                    HUNGARIAN -> "Magyar Nyelv"
                    CROATIAN -> "Hrvatski"
                    FINNISH -> "Suomi"
                    GREEK -> "Ελληνικά"
                    DANISH -> "Dansk"
                    CZECH -> "Čeština"
                    BULGARIAN -> "Български Език"
                    CHINESE -> "中文"
                    JAPANESE -> "日本語"
                    else -> ""
                }
            }

            // Same mapping as toString, but with names in English; the two English variants keep
            // their region labels so they stay distinguishable.
            fun toEnglishString(): String {
                return when (this) {
                    GERMAN -> "German"
                    ENGLISH -> "English (US)"
                    ENGLISH_INTERNATIONAL -> "English (Intl)"
                    SPANISH -> "Spanish"
                    FRENCH -> "French"
                    ITALIAN -> "Italian"
                    DUTCH -> "Dutch"
                    RUSSIAN -> "Russian"
                    ARABIC -> "Arabic"
                    KOREAN -> "Korean"
                    MALAY -> "Malay"
                    VIETNAMESE -> "Vietnamese"
                    THAI -> "Thai"
                    UKRAINIAN -> "Ukrainian"
                    TURKISH -> "Turkish"
                    SWEDISH -> "Swedish"
                    SLOVENIAN -> "Slovenian"
                    SLOVAK -> "Slovak"
                    ROMANIAN -> "Romanian"
                    PORTUGUESE -> "Portuguese"
                    POLISH -> "Polish"
                    NORWEGIAN -> "Norwegian"
                    HUNGARIAN -> "Hungarian"
                    CROATIAN -> "Croatian"
                    FINNISH -> "Finnish"
                    GREEK -> "Greek"
                    DANISH -> "Danish"
                    CZECH -> "Czech"
                    BULGARIAN -> "Bulgarian"
                    CHINESE -> "Chinese"
                    JAPANESE -> "Japanese"
                    else -> ""
                }
            }

            // Returns a tag in the style of Android resource qualifiers, with
            // ENGLISH_INTERNATIONAL as "en-rGB" (region marked by "r"); INVALID gives null, so
            // callers must handle a missing tag.
            fun toLocaleString(): String? {
                return when (this) {
                    GERMAN -> "de"
                    ENGLISH -> "en"
                    ENGLISH_INTERNATIONAL -> "en-rGB"
                    SPANISH -> "es"
                    FRENCH -> "fr"
                    ITALIAN -> "it"
                    DUTCH -> "nl"
                    RUSSIAN -> "ru"
                    ARABIC -> "ar"
                    KOREAN -> "ko"
                    MALAY -> "ms"
                    VIETNAMESE -> "vi"
                    THAI -> "th"
                    UKRAINIAN -> "uk"
                    TURKISH -> "tr"
                    SWEDISH -> "sv"
                    SLOVENIAN -> "sl"
                    SLOVAK -> "sk"
                    ROMANIAN -> "ro"
                    PORTUGUESE -> "pt"
                    POLISH -> "pl"
                    NORWEGIAN -> "nn"
                    HUNGARIAN -> "hu"
                    CROATIAN -> "hr"
                    FINNISH -> "fi"
                    GREEK -> "el"
                    DANISH -> "da"
                    CZECH -> "cs"
                    BULGARIAN -> "bg"
                    CHINESE -> "zh"
                    JAPANESE -> "ja"
                    else -> null
                }
            }

            // Gives the stable int code used in parcels; fromInt is its inverse, so the two tables
            // must change together, e.g. KOREAN is 9 both ways.
            fun toInt(): Int {
                return when (this) {
                    GERMAN -> 0
                    ENGLISH -> 1
                    ENGLISH_INTERNATIONAL -> 2
                    SPANISH -> 3
                    FRENCH -> 4
                    ITALIAN -> 5
                    DUTCH -> 6
                    RUSSIAN -> 7
                    ARABIC -> 8
                    KOREAN -> 9
                    MALAY -> 10
                    VIETNAMESE -> 11
                    THAI -> 12
                    UKRAINIAN -> 13
                    TURKISH -> 14
                    SWEDISH -> 15
                    SLOVENIAN -> 16
                    SLOVAK -> 17
                    ROMANIAN -> 18
                    PORTUGUESE -> 19
                    POLISH -> 20
                    NORWEGIAN -> 21
                    HUNGARIAN -> 22
                    CROATIAN -> 23
                    FINNISH -> 24
                    GREEK -> 25
                    DANISH -> 26
                    CZECH -> 27
                    BULGARIAN -> 28
                    CHINESE -> 29
                    JAPANESE -> 30
                    else -> -1
                }
            }

            companion object {

                /**
                 * Inverse of toInt: 0..30 map back to their constants, and every other int,
                 * negative or too large, gives INVALID instead of throwing.
                 */
                fun fromInt(value: Int): Value {
                    return when (value) {
                        0 -> GERMAN
                        1 -> ENGLISH
                        2 -> ENGLISH_INTERNATIONAL
                        3 -> SPANISH
                        4 -> FRENCH
                        5 -> ITALIAN
                        6 -> DUTCH
                        7 -> RUSSIAN
                        8 -> ARABIC
                        9 -> KOREAN
                        10 -> MALAY
                        11 -> VIETNAMESE
                        12 -> THAI
                        13 -> UKRAINIAN
                        14 -> TURKISH
                        15 -> SWEDISH
                        16 -> SLOVENIAN
                        17 -> SLOVAK
                        18 -> ROMANIAN
                        19 -> PORTUGUESE
                        20 -> POLISH
                        21 -> NORWEGIAN
                        22 -> HUNGARIAN
                        23 -> CROATIAN
                        24 -> FINNISH
                        25 -> GREEK
                        26 -> DANISH
                        27 -> CZECH
                        28 -> BULGARIAN
                        29 -> CHINESE
                        30 -> JAPANESE
                        else -> {
                            INVALID
                        }
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Lists the native-language name from Value.toString; the context is not used.
         */
        override fun toListDisplay(@NonNull context: Context): String {
            return this.value.toString()
        }

        /**
         * Writes the same code that the Parcel constructor reads back through fromInt.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(this.value.toInt())
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Language> = object : Parcelable.Creator<Language> {

                override fun createFromParcel(parcel: Parcel): Language {
                    return Language(parcel)
                }

                override fun newArray(size: Int): Array<Language?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Builds a new list on every call, holding one Language per constant except INVALID,
             * in declaration order, which gives 31 entries.
             */
            fun completeList(): ArrayList<Language> {
                val list = ArrayList<Language>()
                // Value.values() follows declaration order, so moving a constant in the enum
                // changes its position in the list but not its parcel code.
                Value.values().forEach {
                    if (it != Value.INVALID)
                        list.add(Language(it))
                }

                return list
            }
        }

    }

    /**
     * A class representing the [Guideline] selection in the app.
     * This is one of the three factor for [QuadelixConfig].
     * @property value The specific value of the [Guideline]
     **/
    class Guideline(
        val value: Value,
    ) : UserConfigureData() {

        /**
         * Reads one int and maps it through Value.fromInt, so unknown codes give a Guideline
         * holding INVALID.
         */
        constructor(parcel: Parcel) : this(Value.fromInt(parcel.readInt()))

        /**
         * INVALID is the sentinel for unknown codes. Every guideline-dependent getter below has a
         * branch for INVALID or falls back to a default, so an incomplete config still gets
         * numbers.
         */
        enum class Value {
            KACPR_2015,
            ERC_2021,
            ARC_2016,
            SRFAC_2018,
            AHA_2020,
            HS_2020,
            INVALID,
            ;

            // Fixed label for each guideline that is the same in every locale, with INVALID as an
            // empty string; list display uses toLocalizedString instead.
            override fun toString(): String {
                return when (this) {
                    KACPR_2015 -> "KACPR 2015"
                    ERC_2021 -> "ERC 2021"
                    ARC_2016 -> "ARC 2016"
                    SRFAC_2018 -> "SRFAC 2018"
                    AHA_2020 -> "AHA 2020"
                    HS_2020 -> "Heart & Stroke 2020"
                    else -> ""
                }
            }

            // Picks a string resource for each guideline and resolves it through the given
            // context, so the text follows the app's current locale; INVALID maps to
            // R.string.empty_value.
            fun toLocalizedString(@NonNull context: Context): String {
                val resourceID = when (this) {
                    KACPR_2015 -> R.string.kacpr_2025
                    ERC_2021 -> R.string.erc_2025
                    ARC_2016 -> R.string.arc_2016
                    SRFAC_2018 -> R.string.srfac_2021
                    AHA_2020 -> R.string.aha_2025
                    HS_2020 -> R.string.heart_and_stroke_2020
                    else -> R.string.empty_value
                }
                // Looks up the resource chosen above; the lookup needs a context that can resolve
                // this app's resources.
                return context.getString(resourceID)
            }

            // Parcel code for each guideline, 0..5, with -1 for INVALID; must stay in step with
            // fromInt.
            fun toInt(): Int {
                return when (this) {
                    KACPR_2015 -> 0
                    ERC_2021 -> 1
                    ARC_2016 -> 2
                    SRFAC_2018 -> 3
                    AHA_2020 -> 4
                    HS_2020 -> 5
                    else -> -1
                }
            }

            companion object {

                /**
                 * Inverse of toInt: codes 0..5 give their constants, and any other int gives
                 * INVALID.
                 */
                fun fromInt(value: Int): Value {
                    return when (value) {
                        0 -> KACPR_2015
                        1 -> ERC_2021
                        2 -> ARC_2016
                        3 -> SRFAC_2018
                        4 -> AHA_2020
                        5 -> HS_2020
                        else -> {
                            INVALID
                        }
                    }
                }
            }

            // Every value, INVALID included, yields Range(100.0, 120.0); a new object is built on
            // each read.
            val compressionRate: Range get() {
                return when (this) {
                    KACPR_2015 -> Range(100.0, 120.0)
                    ERC_2021 -> Range(100.0, 120.0)
                    ARC_2016 -> Range(100.0, 120.0)
                    SRFAC_2018 -> Range(100.0, 120.0)
                    AHA_2020 -> Range(100.0, 120.0)
                    HS_2020 -> Range(100.0, 120.0)
                    else -> Range(100.0, 120.0)
                }
            }

            // Builds all six ManikinRange objects from the companion constants on every call and
            // then returns one of them, so each public depth getter below pays for six
            // constructions; all six currently hold identical numbers.
            private fun getCompressionDepth(): ManikinRange {

                val kacpr2015 = ManikinRange(
                    ADULT_COMP_LOW_MIN, ADULT_COMP_LOW, ADULT_COMP_HIGH, ADULT_COMP_HIGH_MAX,
                    CHILD_COMP_LOW_MIN, CHILD_COMP_LOW, CHILD_COMP_HIGH, CHILD_COMP_HIGH_MAX,
                    INFANT_COMP_LOW_MIN, INFANT_COMP_LOW, INFANT_COMP_HIGH, INFANT_COMP_HIGH_MAX,
                )

                val erc2021 = ManikinRange(
                    ADULT_COMP_LOW_MIN, ADULT_COMP_LOW, ADULT_COMP_HIGH, ADULT_COMP_HIGH_MAX,
                    CHILD_COMP_LOW_MIN, CHILD_COMP_LOW, CHILD_COMP_HIGH, CHILD_COMP_HIGH_MAX,
                    INFANT_COMP_LOW_MIN, INFANT_COMP_LOW, INFANT_COMP_HIGH, INFANT_COMP_HIGH_MAX,
                )

                val arc2016 = ManikinRange(
                    ADULT_COMP_LOW_MIN, ADULT_COMP_LOW, ADULT_COMP_HIGH, ADULT_COMP_HIGH_MAX,
                    CHILD_COMP_LOW_MIN, CHILD_COMP_LOW, CHILD_COMP_HIGH, CHILD_COMP_HIGH_MAX,
                    INFANT_COMP_LOW_MIN, INFANT_COMP_LOW, INFANT_COMP_HIGH, INFANT_COMP_HIGH_MAX,
                )

                val srfac2018 = ManikinRange(
                    ADULT_COMP_LOW_MIN, ADULT_COMP_LOW, ADULT_COMP_HIGH, ADULT_COMP_HIGH_MAX,
                    CHILD_COMP_LOW_MIN, CHILD_COMP_LOW, CHILD_COMP_HIGH, CHILD_COMP_HIGH_MAX,
                    INFANT_COMP_LOW_MIN, INFANT_COMP_LOW, INFANT_COMP_HIGH, INFANT_COMP_HIGH_MAX,
                )

                val aha2020 = ManikinRange(
                    ADULT_COMP_LOW_MIN, ADULT_COMP_LOW, ADULT_COMP_HIGH, ADULT_COMP_HIGH_MAX,
                    CHILD_COMP_LOW_MIN, CHILD_COMP_LOW, CHILD_COMP_HIGH, CHILD_COMP_HIGH_MAX,
                    INFANT_COMP_LOW_MIN, INFANT_COMP_LOW, INFANT_COMP_HIGH, INFANT_COMP_HIGH_MAX,
                )

                val hs2020 = ManikinRange(
                    ADULT_COMP_LOW_MIN, ADULT_COMP_LOW, ADULT_COMP_HIGH, ADULT_COMP_HIGH_MAX,
                    CHILD_COMP_LOW_MIN, CHILD_COMP_LOW, CHILD_COMP_HIGH, CHILD_COMP_HIGH_MAX,
                    INFANT_COMP_LOW_MIN, INFANT_COMP_LOW, INFANT_COMP_HIGH, INFANT_COMP_HIGH_MAX,
                )

                // INVALID falls back to the first table rather than failing, so depth lookups
                // never throw for an incomplete config.
                return when (this) {
                    KACPR_2015 -> kacpr2015
                    ERC_2021 -> erc2021
                    ARC_2016 -> arc2016
                    SRFAC_2018 -> srfac2018
                    AHA_2020 -> aha2020
                    HS_2020 -> hs2020
                    else -> kacpr2015
                }
            }

            // Chooses one field of the guideline's depth table by manikin size: CHILD and INFANT
            // have their own fields, and ADULT or any other size takes the adult field; e.g.
            // ERC_2021 with INFANT gives INFANT_COMP_LOW_MIN, 0.0.
            fun getCompressionDepthLowMin(@NonNull manikinSizeType: Manikin.ManikinSizeType): Double {
                return when (manikinSizeType) {
                    Manikin.ManikinSizeType.CHILD -> this.getCompressionDepth().childLowMin
                    Manikin.ManikinSizeType.INFANT -> this.getCompressionDepth().infantLowMin
                    else -> this.getCompressionDepth().adultLowMin
                }
            }

            // Same size selection as above for the lower target bound; e.g. AHA_2020 with ADULT
            // gives 2.0 and with CHILD gives 1.3.
            fun getCompressionDepthLow(@NonNull manikinSizeType: Manikin.ManikinSizeType): Double {
                return when (manikinSizeType) {
                    Manikin.ManikinSizeType.CHILD -> this.getCompressionDepth().childLow
                    Manikin.ManikinSizeType.INFANT -> this.getCompressionDepth().infantLow
                    else -> this.getCompressionDepth().adultLow
                }
            }

            // Same size selection as above for the upper target bound; e.g. ADULT gives 2.4 and
            // INFANT gives 1.6.
            fun getCompressionDepthHigh(@NonNull manikinSizeType: Manikin.ManikinSizeType): Double {
                return when (manikinSizeType) {
                    Manikin.ManikinSizeType.CHILD -> this.getCompressionDepth().childHigh
                    Manikin.ManikinSizeType.INFANT -> this.getCompressionDepth().infantHigh
                    else -> this.getCompressionDepth().adultHigh
                }
            }

            // Same size selection as above for the outer upper limit; e.g. ADULT gives 2.5 and
            // CHILD gives 1.7.
            fun getCompressionDepthHighMax(@NonNull manikinSizeType: Manikin.ManikinSizeType): Double {
                return when (manikinSizeType) {
                    Manikin.ManikinSizeType.CHILD -> this.getCompressionDepth().childHighMax
                    Manikin.ManikinSizeType.INFANT -> this.getCompressionDepth().infantHighMax
                    else -> this.getCompressionDepth().adultHighMax
                }
            }

            // Returns Range(0.0, 10.0) for every value, INVALID included, with a new object on
            // each call.
            fun getHandsOffTime(): Range {
                return when (this) {
                    KACPR_2015 -> Range(0.0, 10.0)
                    ERC_2021 -> Range(0.0, 10.0)
                    ARC_2016 -> Range(0.0, 10.0)
                    SRFAC_2018 -> Range(0.0, 10.0)
                    AHA_2020 -> Range(0.0, 10.0)
                    HS_2020 -> Range(0.0, 10.0)
                    else -> Range(0.0, 10.0)
                }
            }

            private fun getBreathVolume(): BreathVolume {
                // Like getCompressionDepth, this rebuilds six BreathVolume objects on every call;
                // each one wraps a ManikinRange of the breath constants plus a second argument of
                // 2.0 / 2.0, which evaluates to 1.0.
                val kacpr2015 = BreathVolume(
                    ManikinRange(
                        ADULT_BREATH_LOW_MIN,
                        ADULT_BREATH_LOW,
                        ADULT_BREATH_HIGH,
                        ADULT_BREATH_HIGH_MAX,
                        CHILD_BREATH_LOW_MIN,
                        CHILD_BREATH_LOW,
                        CHILD_BREATH_HIGH,
                        CHILD_BREATH_HIGH_MAX,
                        INFANT_BREATH_LOW_MIN,
                        INFANT_BREATH_LOW,
                        INFANT_BREATH_HIGH,
                        INFANT_BREATH_HIGH_MAX
                    ),
                    2.0 / 2.0
                )

                val erc2021 = BreathVolume(
                    ManikinRange(
                        ADULT_BREATH_LOW_MIN,
                        ADULT_BREATH_LOW,
                        ADULT_BREATH_HIGH,
                        ADULT_BREATH_HIGH_MAX,
                        CHILD_BREATH_LOW_MIN,
                        CHILD_BREATH_LOW,
                        CHILD_BREATH_HIGH,
                        CHILD_BREATH_HIGH_MAX,
                        INFANT_BREATH_LOW_MIN,
                        INFANT_BREATH_LOW,
                        INFANT_BREATH_HIGH,
                        INFANT_BREATH_HIGH_MAX
                    ),
                    2.0 / 2.0
                )

                val arc2016 = BreathVolume(
                    ManikinRange(
                        ADULT_BREATH_LOW_MIN,
                        ADULT_BREATH_LOW,
                        ADULT_BREATH_HIGH,
                        ADULT_BREATH_HIGH_MAX,
                        CHILD_BREATH_LOW_MIN,
                        CHILD_BREATH_LOW,
                        CHILD_BREATH_HIGH,
                        CHILD_BREATH_HIGH_MAX,
                        INFANT_BREATH_LOW_MIN,
                        INFANT_BREATH_LOW,
                        INFANT_BREATH_HIGH,
                        INFANT_BREATH_HIGH_MAX
                    ),
                    2.0 / 2.0
                )

                val srfac2018 = BreathVolume(
                    ManikinRange(
                        ADULT_BREATH_LOW_MIN,
                        ADULT_BREATH_LOW,
                        ADULT_BREATH_HIGH,
                        ADULT_BREATH_HIGH_MAX,
                        CHILD_BREATH_LOW_MIN,
                        CHILD_BREATH_LOW,
                        CHILD_BREATH_HIGH,
                        CHILD_BREATH_HIGH_MAX,
                        INFANT_BREATH_LOW_MIN,
                        INFANT_BREATH_LOW,
                        INFANT_BREATH_HIGH,
                        INFANT_BREATH_HIGH_MAX
                    ),
                    2.0 / 2.0
                )

                val aha2020 = BreathVolume(
                    ManikinRange(
                        ADULT_BREATH_LOW_MIN,
                        ADULT_BREATH_LOW,
                        ADULT_BREATH_HIGH,
                        ADULT_BREATH_HIGH_MAX,
                        CHILD_BREATH_LOW_MIN,
                        CHILD_BREATH_LOW,
                        CHILD_BREATH_HIGH,
                        CHILD_BREATH_HIGH_MAX,
                        INFANT_BREATH_LOW_MIN,
                        INFANT_BREATH_LOW,
                        INFANT_BREATH_HIGH,
                        INFANT_BREATH_HIGH_MAX
                    ),
                    2.0 / 2.0
                )

                val hs2020 = BreathVolume(
                    ManikinRange(
                        ADULT_BREATH_LOW_MIN,
                        ADULT_BREATH_LOW,
                        ADULT_BREATH_HIGH,
                        ADULT_BREATH_HIGH_MAX,
                        CHILD_BREATH_LOW_MIN,
                        CHILD_BREATH_LOW,
                        CHILD_BREATH_HIGH,
                        CHILD_BREATH_HIGH_MAX,
                        INFANT_BREATH_LOW_MIN,
                        INFANT_BREATH_LOW,
                        INFANT_BREATH_HIGH,
                        INFANT_BREATH_HIGH_MAX
                    ),
                    2.0 / 2.0
                )

                // ERC_2021 is matched first here, unlike the depth table, but when branches on
                // distinct constants do not overlap, so the order does not change any result;
                // INVALID again falls back to the first table.
                return when (this) {
                    ERC_2021 -> erc2021
                    KACPR_2015 -> kacpr2015
                    ARC_2016 -> arc2016
                    SRFAC_2018 -> srfac2018
                    AHA_2020 -> aha2020
                    HS_2020 -> hs2020
                    else -> kacpr2015
                }
            }

            // Selects from the range inside BreathVolume in the same way as the depth getters:
            // CHILD, INFANT, else adult; e.g. INFANT gives 0.0 and ADULT gives 0.0.
            fun getBreathVolumeLowMin(@NonNull manikinSizeType: Manikin.ManikinSizeType): Double {
                return when (manikinSizeType) {
                    Manikin.ManikinSizeType.CHILD -> this.getBreathVolume().range.childLowMin
                    Manikin.ManikinSizeType.INFANT -> this.getBreathVolume().range.infantLowMin
                    else -> this.getBreathVolume().range.adultLowMin
                }
            }

            // Lower breath target by size; e.g. CHILD gives 400.0 and INFANT gives 20.0.
            fun getBreathVolumeLow(@NonNull manikinSizeType: Manikin.ManikinSizeType): Double {
                return when (manikinSizeType) {
                    Manikin.ManikinSizeType.CHILD -> this.getBreathVolume().range.childLow
                    Manikin.ManikinSizeType.INFANT -> this.getBreathVolume().range.infantLow
                    else -> this.getBreathVolume().range.adultLow
                }
            }

            // Upper breath target by size; e.g. ADULT gives 600.0 and INFANT gives 60.0.
            fun getBreathVolumeHigh(@NonNull manikinSizeType: Manikin.ManikinSizeType): Double {
                return when (manikinSizeType) {
                    Manikin.ManikinSizeType.CHILD -> this.getBreathVolume().range.childHigh
                    Manikin.ManikinSizeType.INFANT -> this.getBreathVolume().range.infantHigh
                    else -> this.getBreathVolume().range.adultHigh
                }
            }

            // Outer upper breath limit by size; e.g. ADULT gives 700.0 and INFANT gives 100.0.
            fun getBreathVolumeHighMax(@NonNull manikinSizeType: Manikin.ManikinSizeType): Double {
                return when (manikinSizeType) {
                    Manikin.ManikinSizeType.CHILD -> this.getBreathVolume().range.childHighMax
                    Manikin.ManikinSizeType.INFANT -> this.getBreathVolume().range.infantHighMax
                    else -> this.getBreathVolume().range.adultHighMax
                }
            }

            // Builds the one-shot action list for a session. Only a non-COMPRESSIONS training type
            // with ERC_2021 and a CHILD or INFANT manikin yields a non-empty list, holding one
            // BREATH group; every other combination returns OneShot(0, 0) with an empty list.
            fun getOneShot(@NonNull manikinSizeType: Manikin.ManikinSizeType, @NonNull trainingType:SessionConfig.TrainingType): OneShot {
                // The training type is checked before the manikin size, so COMPRESSIONS gives an
                // empty list even for ERC_2021 with a child or infant.
                if(trainingType == SessionConfig.TrainingType.COMPRESSIONS){
                    return OneShot(0, 0, ArrayList())
                } else {
                    // Built before the size check and shared by the CHILD and INFANT branches; the
                    // ADULT and other branches leave it unused.
                    val breaths = OneShot.ActionGroup(OneShot.Action.BREATH, 5)

                    return when (manikinSizeType) {
                        Manikin.ManikinSizeType.CHILD -> {
                            // Guidelines other than ERC_2021 get no breath group for a child
                            // manikin; the INFANT branch below applies the same rule.
                            if (this == ERC_2021) {
                                OneShot(0, 0, mutableListOf(breaths))
                            } else {
                                OneShot(0, 0, ArrayList())
                            }
                        }
                        Manikin.ManikinSizeType.INFANT -> {
                            if (this == ERC_2021) {
                                OneShot(0, 0, mutableListOf(breaths))
                            } else {
                                OneShot(0, 0, ArrayList())
                            }
                        }
                        // ADULT and the else branch give the same empty result whatever the
                        // guideline.
                        Manikin.ManikinSizeType.ADULT -> {
                            OneShot(0, 0, ArrayList())
                        }
                        else -> {
                            OneShot(0, 0, ArrayList())
                        }
                    }
                }
            }

            // Lists every constant, INVALID included, with no else branch, so this when is
            // exhaustive: adding a constant to Value fails to compile here until a branch is
            // added. Every value currently yields CycleConfig(30, 2).
            val cycleConfig: CycleConfig get() {
                return when(this) {
                    KACPR_2015 -> CycleConfig(30, 2)
                    ERC_2021 -> CycleConfig(30, 2)
                    ARC_2016 -> CycleConfig(30, 2)
                    SRFAC_2018 -> CycleConfig(30, 2)
                    AHA_2020 -> CycleConfig(30, 2)
                    HS_2020 -> CycleConfig(30, 2)
                    INVALID -> CycleConfig(30, 2)
                }
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Shows the localized guideline label rather than the fixed toString text, so the list
         * follows the app locale.
         */
        override fun toListDisplay(@NonNull context: Context): String {
            return this.value.toLocalizedString(context)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(this.value.toInt())
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Guideline> = object : Parcelable.Creator<Guideline> {

                override fun createFromParcel(parcel: Parcel): Guideline {
                    return Guideline(parcel)
                }

                override fun newArray(size: Int): Array<Guideline?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * One Guideline per constant except INVALID, in declaration order, giving six entries.
             */
            fun completeList(): ArrayList<Guideline> {
                val list = ArrayList<Guideline>()
                Value.values().forEach {
                    if (it != Value.INVALID)
                        list.add(Guideline(it))
                }
                return list
            }
        }
    }

    /**
     * A class representing the [Cycles] selection in the app.
     * This is one of the three factor for [QuadelixConfig].
     * @property value The specific value of the [Cycles]
     **/
    class Cycles(
        val value: Value,
    ) : UserConfigureData() {

        /**
         * Reads one int through Value.fromInt; codes outside 0..6 give INVALID.
         */
        constructor(parcel: Parcel) : this(Value.fromInt(parcel.readInt()))

        /**
         * Six fixed counts, an UNLIMITED choice and the INVALID sentinel; each representation
         * below (text, parcel code, cycle count) has its own table.
         */
        enum class Value {
            ONE,
            TWO,
            THREE,
            FOUR,
            FIVE,
            SIX,
            UNLIMITED,
            INVALID,
            ;

            // Fixed digits or "Unlimited", and an empty string for INVALID; not localized.
            override fun toString(): String {
                return when (this) {
                    ONE -> "1"
                    TWO -> "2"
                    THREE -> "3"
                    FOUR -> "4"
                    FIVE -> "5"
                    SIX -> "6"
                    UNLIMITED -> "Unlimited"
                    else -> ""
                }
            }

            // The digits stay fixed, and only UNLIMITED is looked up in the resources, so its
            // label follows the locale.
            fun toLocalizedString(@NonNull context: Context): String {
                return when (this) {
                    ONE -> "1"
                    TWO -> "2"
                    THREE -> "3"
                    FOUR -> "4"
                    FIVE -> "5"
                    SIX -> "6"
                    UNLIMITED -> context.getString(R.string.unlimited)
                    else -> ""
                }
            }

            // Parcel codes are zero-based and differ from the counts: e.g. THREE is code 2 but
            // toCycleCount gives 3, so the two must not be swapped.
            fun toInt(): Int {
                return when (this) {
                    ONE -> 0
                    TWO -> 1
                    THREE -> 2
                    FOUR -> 3
                    FIVE -> 4
                    SIX -> 5
                    UNLIMITED -> 6
                    else -> -1
                }
            }

            // Converts the choice into a number of cycles, with INVALID as -1.
            fun toCycleCount(): Int {
                return when (this) {
                    ONE -> 1
                    TWO -> 2
                    THREE -> 3
                    FOUR -> 4
                    FIVE -> 5
                    SIX -> 6
                    // UNLIMITED maps to Int.MAX_VALUE, so it compares greater than every finite
                    // count.
                    UNLIMITED -> Int.MAX_VALUE
                    else -> -1
                }
            }

            companion object {

                /**
                 * Inverse of toInt over 0..6; any other code, including -1, gives INVALID.
                 */
                fun fromInt(value: Int): Value {
                    return when (value) {
                        0 -> ONE
                        1 -> TWO
                        2 -> THREE
                        3 -> FOUR
                        4 -> FIVE
                        5 -> SIX
                        6 -> UNLIMITED
                        else -> {
                            INVALID
                        }
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Uses the localized text, so UNLIMITED shows the translated label in lists.
         */
        override fun toListDisplay(@NonNull context: Context): String {
            return this.value.toLocalizedString(context)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(this.value.toInt())
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Cycles> = object : Parcelable.Creator<Cycles> {

                override fun createFromParcel(parcel: Parcel): Cycles {
                    return Cycles(parcel)
                }

                override fun newArray(size: Int): Array<Cycles?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * One Cycles per constant except INVALID, in declaration order: ONE through SIX, then
             * UNLIMITED.
             */
            fun completeList(): ArrayList<Cycles> {
                val list = ArrayList<Cycles>()
                Value.values().forEach {
                    if (it != Value.INVALID)
                        list.add(Cycles(it))
                }
                return list
            }
        }
    }
}
