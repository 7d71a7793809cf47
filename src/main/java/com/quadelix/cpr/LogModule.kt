/*
 * Provides logging as app-wide singletons: a LogManager built on the shared SharedPreferences, and
 * a Log obtained from LogImpl.getInstance with that same manager.
 */
package com.quadelix.cpr

import android.content.SharedPreferences
import com.quadelix.cpr.logging.Log
import com.quadelix.cpr.logging.LogImpl
import com.quadelix.cpr.logging.LogManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object LogModule {

    @Provides
    @javax.inject.Singleton
    fun provideLogManager(prefs: SharedPreferences): LogManager {
        return LogManager(prefs)
    }

    @Provides
    @javax.inject.Singleton
    fun provideLog(manager: LogManager): Log {
        return LogImpl.getInstance(manager)
    }
}
