/*
 * Binds app-wide SharedPreferences from Preferences.get with the application context, and a
 * PreferenceManager wrapping that same instance.
 */
package com.quadelix.cpr

import android.content.Context
import android.content.SharedPreferences
import com.quadelix.cpr.helpers.PreferenceManager
import com.quadelix.cpr.helpers.Preferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object SharedPreferencesModule {

    @Provides
    @javax.inject.Singleton
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        return Preferences.get(context)
    }

    @Provides
    @javax.inject.Singleton
    fun providePreferenceManager(prefs: SharedPreferences): PreferenceManager = PreferenceManager(prefs)
}
