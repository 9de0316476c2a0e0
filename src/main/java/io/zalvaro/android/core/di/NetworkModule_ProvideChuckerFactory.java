/*
 * Supplies a ChuckerInterceptor to the Dagger graph by calling NetworkModule.provideChucker with a
 * Context taken from contextProvider; get reads the provider on every call and routes through the
 * static provideChucker.
 */
package io.zalvaro.android.core.di;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideChuckerFactory implements Factory<ChuckerInterceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideChuckerFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChuckerInterceptor get() {
    return provideChucker(module, contextProvider.get());
  }

  public static NetworkModule_ProvideChuckerFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideChuckerFactory(module, contextProvider);
  }

  /**
   * Fails with a NullPointerException through checkNotNullFromProvides when the module returns
   * null, so get never hands out a null interceptor.
   */
  public static ChuckerInterceptor provideChucker(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideChucker(context));
  }
}
