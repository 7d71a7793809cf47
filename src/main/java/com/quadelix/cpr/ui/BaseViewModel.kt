/*
 * Common superclass that gives view models access to the Application.
 */
package com.quadelix.cpr.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel

abstract class BaseViewModel(
    application: Application
) : AndroidViewModel(application)
