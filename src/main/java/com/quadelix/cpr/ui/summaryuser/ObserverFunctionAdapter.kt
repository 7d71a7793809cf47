/*
 * Wraps a lambda as an Observer that forwards every value to it, with equality and hash taken from
 * the lambda.
 */
package com.quadelix.cpr.ui.summaryuser

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate() = function
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    /**
     * Two adapters wrapping one lambda compare equal, so they match each other in observer
     * lookups.
     */
    override fun equals(other: Any?) =
        other is Observer<*> &&
                other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode() = functionDelegate.hashCode()
}
