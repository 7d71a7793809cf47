/*
 * Records one run of CPR actions as consecutive groups of compressions or breaths, with start and
 * end times in epoch milliseconds, and checks it against a target OneShot. didAddAction either
 * merges each new action into the last group or opens a new one. It uses reachedLastGroup, which
 * is built on getTargetCounts and getFilteredGroup, to decide when to stamp end.
 * getExpectedBreathCount is called on the target to find the breath count for the current shot's
 * position. ActionGroup entries travel through the Parcel as Serializable list items.
 */
package com.quadelix.cpr.data

import android.os.Parcel
import android.os.Parcelable

data class OneShot(
    var start: Long = 0,
    var end: Long = 0,
    var actionOrder: MutableList<ActionGroup> = mutableListOf()
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. Entries that are not ActionGroup
     * are dropped, and a null list throws IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this() {
        start = parcel.readLong()
        end = parcel.readLong()
        actionOrder =
            parcel.readArrayList(ActionGroup::class.java.classLoader)?.filterIsInstance<ActionGroup>()?.toMutableList() ?: throw IllegalArgumentException()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeList(actionOrder)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sums counts per action over the given target only and ignores this shot; the elvis branch
     * starts a new key at that group's count, e.g. [C30, B2, C30, B2] gives COMPRESSION 60 and
     * BREATH 4.
     */
    fun getTargetCounts(targetOneShot: OneShot): Map<Action, Int> {
        val targetActionCounts = mutableMapOf<Action, Int>()

        for (actionGroup in targetOneShot.actionOrder) {
            targetActionCounts[actionGroup.action] =
                targetActionCounts[actionGroup.action]?.plus(actionGroup.count) ?: 0 + actionGroup.count
        }

        return targetActionCounts
    }

    /**
     * Keeps this shot's groups, in recorded order, whose action still has a positive count in
     * targetCounts after the counts of earlier kept groups are taken off.
     */
    fun getFilteredGroup(
        targetOneShot: OneShot,
        targetCounts: Map<Action, Int>
    ): MutableList<ActionGroup> {
        val countMap = targetCounts.toMutableMap()
        val filteredActionOrder = mutableListOf<ActionGroup>()

        for (actionGroup in actionOrder) {
            val count = countMap[actionGroup.action]

            if (count != null && count > 0) {
                filteredActionOrder.add(actionGroup)
                countMap[actionGroup.action] = countMap[actionGroup.action]!!.minus(actionGroup.count)
            }
        }

        return filteredActionOrder
    }

    /**
     * An empty target counts as already finished. Otherwise this is true once the kept groups
     * equal the number of target groups, e.g. four groups for two compression/breath cycles.
     */
    fun reachedLastGroup(targetOneShot: OneShot): Boolean {
        if (targetOneShot.actionOrder.isEmpty()) {
            return true
        } else {
            val targetCounts = getTargetCounts(targetOneShot)

            return (getFilteredGroup(targetOneShot, targetCounts).size == targetOneShot.actionOrder.size)
        }
    }

    /**
     * Returns true when the action was recorded. A repeat of the last group's action raises that
     * group's count. Otherwise a new group of 1 is opened, unless the target is already met, in
     * which case nothing is stored. end is set once the target is met and the last group's count
     * equals the target's last count. For example, target [C30, B2] and current [C30, B1] plus a
     * BREATH give B2, keep both groups and stamp end.
     */
    fun didAddAction(action: Action, targetOneShot: OneShot): Boolean {
        var shouldIncrement = false

        with (actionOrder.lastOrNull()) {
            if (this?.action == action) {
                this.count++
                shouldIncrement = true
            }
        }


        val currentTimeMillis = java.util.Date().time

        if (reachedLastGroup(targetOneShot)) {
            if (!shouldIncrement) {
                end = currentTimeMillis
            } else {
                if (targetOneShot.actionOrder.lastOrNull()?.count == actionOrder.lastOrNull()?.count) {
                    end = currentTimeMillis
                }
            }
        } else {
            if (!shouldIncrement) {
                actionOrder.add(ActionGroup(action, 1))

                if (targetOneShot.actionOrder.lastOrNull()?.count == actionOrder.lastOrNull()?.count) {
                    if (reachedLastGroup(targetOneShot)) {
                        end = currentTimeMillis
                    }
                }

                shouldIncrement = true
            }
        }

        return shouldIncrement
    }

    /**
     * Called on the target. With no current shot it returns the first BREATH group's count, or 0.
     * Otherwise it counts the current shot's kept groups as n. If the last kept group is a breath,
     * it returns this shot's count at index n-1; otherwise it returns the nearest earlier breath
     * count. For example, current [C30, B2, C5] against [C30, B2, C30, B2] gives n=3 and returns
     * 2.
     */
    fun getExpectedBreathCount(currentOneshot: OneShot?): Int {
        if (currentOneshot == null) {
            return actionOrder.find {
                it.action == Action.BREATH
            }?.count ?: 0
        } else {
            val filteredGroup = currentOneshot.getFilteredGroup(this, getTargetCounts(this))

            if (filteredGroup.count() - 1 < 0) {
                return 0
            } else {
                if (filteredGroup.lastOrNull()?.action == Action.BREATH) {
                    return actionOrder[filteredGroup.count() - 1].count
                } else {
                    actionOrder.subList(0, filteredGroup.count()).asReversed().forEach {
                        if (it.action == Action.BREATH) {
                            return it.count
                        }
                    }
                }

                return 0
            }
        }
    }

    enum class Action(val value: Int) {
        COMPRESSION(0),
        BREATH(1)
    }

    /**
     * Serializable so writeList can store it inside the Parcel; didAddAction changes count in
     * place.
     */
    class ActionGroup(var action: Action, var count: Int) : java.io.Serializable

    companion object CREATOR : Parcelable.Creator<OneShot> {
        override fun createFromParcel(parcel: Parcel): OneShot {
            return OneShot(parcel)
        }

        override fun newArray(size: Int): Array<OneShot?> {
            return arrayOfNulls(size)
        }
    }
}
