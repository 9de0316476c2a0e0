/*
 * Dagger module that supplies TinkCryptoManager from its static getInstance with the injected
 * Context, keeping one instance per AppScope component.
 */
package io.zalvaro.android.app.di

import android.content.Context
import dagger.Module
import dagger.Provides
import io.zalvaro.android.app.di.scopes.AppScope
import io.zalvaro.android.core.utils.TinkCryptoManager

@Module
class AppStoreModule {

    @AppScope
    @Provides
    fun provideTinkCryptoManager(context: Context): TinkCryptoManager =
        TinkCryptoManager.getInstance(context)
}
