/*
 * Models a training manikin by color, number, size type and optional nickname, and converts it to
 * and from integer codes. Each nested enum maps its entries to zero-based codes with INVALID as
 * -1, and the parcel, packed-short and split-byte paths are all built on those codes. Equality
 * uses color, number and size type, while the nickname takes no part in it.
 */
package com.quadelix.cpr.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.quadelix.cpr.R

/**
 * Manikin data: color, number, size type and optional nickname
 */
data class Manikin(
    val color: Color = Color.INVALID,
    val number: Number = Number.INVALID,
    var manikinSizeType: ManikinSizeType = ManikinSizeType.ADULT,
    var manikinNickname: String? = null
) : Parcelable {
    /**
     * The codes come from the explicit when branches in toInt and fromInt, not from declaration
     * order, so reordering the entries would not change them.
     */
    enum class Color {
        BLUE, ORANGE, RED, GREEN, YELLOW, BLACK, INVALID; // INVALID = -1

        override fun toString(): String {
            return when (this) {
                BLUE -> "Blue"
                ORANGE -> "Orange"
                RED -> "Red"
                GREEN -> "Green"
                YELLOW -> "Yellow"
                BLACK -> "Black"
                else -> ""
            }
        }

        /**
         * Resolves the name through string resources; INVALID maps to R.string.empty_value.
         */
        fun toLocalizedString(context: Context): String {
            return context.getString(
                when (this) {
                    BLUE -> R.string.blue
                    ORANGE -> R.string.orange
                    RED -> R.string.red
                    GREEN -> R.string.green
                    YELLOW -> R.string.yellow
                    BLACK -> R.string.black
                    else -> R.string.empty_value
                }
            )
        }

        /**
         * Codes run 0 to 5 for the real colors and -1 for INVALID; fromInt is the inverse mapping.
         */
        fun toInt(): Int {
            return when (this) {
                BLUE -> 0
                ORANGE -> 1
                RED -> 2
                GREEN -> 3
                YELLOW -> 4
                BLACK -> 5
                else -> -1
            }
        }

        /**
         * Returns a packed color value for drawing; INVALID yields 0.
         */
        fun toColorInt(): Int {
            return when (this) {
                BLUE -> android.graphics.Color.rgb(0x20, 0x3E, 0x8B);
                ORANGE -> android.graphics.Color.rgb(0xF4, 0x76, 0x45);
                RED -> android.graphics.Color.rgb(0xDD, 0x3E, 0x3E);
                GREEN -> android.graphics.Color.rgb(0x12, 0xCC, 0x94);
                YELLOW -> android.graphics.Color.rgb(0xFD, 0xBE, 0x34);
                BLACK -> android.graphics.Color.rgb(0x03, 0x06, 0x0E);
                else -> 0
            }
        }

        companion object {
            /**
             * Any value outside 0 to 5, including -1, gives INVALID, so fromInt(toInt()) returns
             * the same entry for every color.
             */
            fun fromInt(value: Int) =
                when (value) {
                    0 -> BLUE
                    1 -> ORANGE
                    2 -> RED
                    3 -> GREEN
                    4 -> YELLOW
                    5 -> BLACK
                    else -> INVALID
                }
        }
    }

    enum class Number {
        ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, INVALID; // INVALID = -1

        /**
         * Prints the code plus one: THREE has code 2 and prints "3", while INVALID prints "0".
         */
        override fun toString(): String {
            return (this.toInt() + 1).toString()
        }

        fun toInt(): Int {
            return when (this) {
                ONE -> 0
                TWO -> 1
                THREE -> 2
                FOUR -> 3
                FIVE -> 4
                SIX -> 5
                SEVEN -> 6
                EIGHT -> 7
                NINE -> 8
                else -> -1
            }
        }

        companion object {
            fun fromInt(value: Int) =
                when (value) {
                    0 -> ONE
                    1 -> TWO
                    2 -> THREE
                    3 -> FOUR
                    4 -> FIVE
                    5 -> SIX
                    6 -> SEVEN
                    7 -> EIGHT
                    8 -> NINE
                    else -> INVALID
                }
        }
    }

    enum class ManikinSizeType {
        ADULT, CHILD, INFANT, INVALID;

        override fun toString(): String {
            return when (this) {
                ADULT -> "Adult"
                CHILD -> "Child"
                INFANT -> "Infant"
                else -> ""
            }
        }

        fun toInt(): Int {
            return when (this) {
                ADULT -> 0
                CHILD -> 1
                INFANT -> 2
                else -> -1
            }
        }

        companion object {
            /**
             * Accepts exactly the case-sensitive strings that toString produces; anything else
             * gives INVALID.
             */
            fun fromString(value: String) =
                when (value) {
                    "Adult" -> ADULT
                    "Child" -> CHILD
                    "Infant" -> INFANT
                    else -> INVALID
                }

            fun fromInt(value: Int) =
                when (value) {
                    0 -> ADULT
                    1 -> CHILD
                    2 -> INFANT
                    else -> INVALID
                }
        }
    }

    /**
     * For example, RED with THREE gives "Red 3".
     */
    override fun toString(): String {
        return "${color} ${number}"
    }

    fun toLocalizedString(context: Context): String {
        return "${color.toLocalizedString(context)} ${number}"
    }

    /**
     * The nickname is left out, so two manikins that differ only by nickname are equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Manikin) && color == other.color && number == other.number && manikinSizeType == other.manikinSizeType
    }

    /**
     * Size type is omitted, which stays consistent with equals because equal manikins share color
     * and number. Manikins that differ only in size type produce the same hash.
     */
    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + number.hashCode()
        return result
    }

    override fun describeContents() = 0

    /**
     * Writes three int codes and then the nickname; createFromParcel must read them back in this
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(color.toInt())
            writeInt(number.toInt())
            writeInt(manikinSizeType.toInt())
            writeString(manikinNickname)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Manikin> = object : Parcelable.Creator<Manikin> {
            // Codes that are not recognized come back as INVALID instead of failing.
            override fun createFromParcel(source: Parcel) =
                Manikin(
                    color = Manikin.Color.fromInt(source.readInt()),
                    number = Manikin.Number.fromInt(source.readInt()),
                    manikinSizeType = Manikin.ManikinSizeType.fromInt(source.readInt()),
                    manikinNickname = source.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<Manikin>(size)
        }

        /**
         * Takes 1-based byte codes, so color 3 and number 3 give RED and THREE. A 0 byte becomes
         * -1 and therefore INVALID. The size type passes through its code and comes back as the
         * same entry.
         */
        fun getSplitManikin(
            color: Byte,
            number: Byte,
            manikinSizeType: ManikinSizeType,
            manikinNickname: String?
        ) = Manikin(
            Manikin.Color.fromInt(color - 1),
            Manikin.Number.fromInt(number - 1),
            Manikin.ManikinSizeType.fromInt(manikinSizeType.toInt()),
            manikinNickname
        )
    }

    /**
     * Packs the 1-based number into the high byte and the 1-based color into the low byte: RED
     * THREE gives (3 shl 8) + 3 = 771, and an INVALID field contributes 0.
     */
    fun toShort(): Short {
        val highByte = number.toInt() + 1;
        val lowByte = color.toInt() + 1;
        return (highByte.shl(8) + lowByte).toShort()
    }

    /**
     * Size type is not checked, so an INVALID size type still passes.
     */
    fun isValid(): Boolean {
        return color != Color.INVALID && number != Number.INVALID
    }

}
