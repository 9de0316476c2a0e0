/*
 * Supplies the app Context and one Gson from the Application bound in CoreComponent's builder;
 * both Context bindings return that same object.
 */
package io.zalvaro.android.core.di

import android.app.Application
import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class AppModule {

    @CoreScope
    @Provides
    fun providesApplicationContext(application: Application): Context = application

    @Provides
    @ApplicationContext
    fun provideQualifiedApplicationContext(application: Application): Context = application

    @CoreScope
    @Provides
    fun provideGson(): Gson = Gson()
}
