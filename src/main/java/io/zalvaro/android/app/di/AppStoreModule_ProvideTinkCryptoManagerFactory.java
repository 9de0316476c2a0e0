/*
 * Adapts AppStoreModule.provideTinkCryptoManager to Dagger's Factory interface. Every get() takes
 * a fresh Context from the held provider and calls the module again, so any caching must come from
 * the caller, as the component does by wrapping this factory in DoubleCheck.
 */
package io.zalvaro.android.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.zalvaro.android.core.utils.TinkCryptoManager;

public final class AppStoreModule_ProvideTinkCryptoManagerFactory implements Factory<TinkCryptoManager> {
  private final AppStoreModule module;

  private final Provider<Context> contextProvider;

  public AppStoreModule_ProvideTinkCryptoManagerFactory(AppStoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TinkCryptoManager get() {
    return provideTinkCryptoManager(module, contextProvider.get());
  }

  public static AppStoreModule_ProvideTinkCryptoManagerFactory create(AppStoreModule module,
      Provider<Context> contextProvider) {
    return new AppStoreModule_ProvideTinkCryptoManagerFactory(module, contextProvider);
  }

  public static TinkCryptoManager provideTinkCryptoManager(AppStoreModule instance,
      Context context) {
    // The static form lets callers reach the module without a factory instance. A null result from
    // the module throws NullPointerException here, so it never ends up in an injected field.
    return Preconditions.checkNotNullFromProvides(instance.provideTinkCryptoManager(context));
  }
}
