/*
 * Supplies a TinkCryptoManager to the Dagger graph by calling StoreModule.provideTinkCryptoManager
 * with a Context from contextProvider; create only stores the providers, so the Context is
 * resolved when get runs.
 */
package io.zalvaro.android.core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.zalvaro.android.core.utils.TinkCryptoManager;

public final class StoreModule_ProvideTinkCryptoManagerFactory implements Factory<TinkCryptoManager> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  public StoreModule_ProvideTinkCryptoManagerFactory(StoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TinkCryptoManager get() {
    return provideTinkCryptoManager(module, contextProvider.get());
  }

  public static StoreModule_ProvideTinkCryptoManagerFactory create(StoreModule module,
      Provider<Context> contextProvider) {
    return new StoreModule_ProvideTinkCryptoManagerFactory(module, contextProvider);
  }

  /**
   * Static entry point usable without providers; a null return from the module method raises a
   * NullPointerException instead of reaching callers.
   */
  public static TinkCryptoManager provideTinkCryptoManager(StoreModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideTinkCryptoManager(context));
  }
}
