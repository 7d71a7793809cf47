/*
 * Application entry point; Hilt generates its base class and singleton component.
 */
package com.quadelix.cpr

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MainApplication : Hilt_MainApplication()
