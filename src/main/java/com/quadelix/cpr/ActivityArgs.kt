/*
 * Base for navigation arguments that write themselves into a Bundle and saved instance state.
 */
package com.quadelix.cpr

import android.os.Bundle
import androidx.navigation.NavArgs

abstract class ActivityArgs : NavArgs {
    abstract fun toBundle(): Bundle

    abstract fun onSaveInstanceState(outState: Bundle)
}
