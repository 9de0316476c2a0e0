/*
 * Supplies PaperDataStore instances to Dagger by taking a Context and a Gson from their providers
 * and passing both to the constructor.
 */
package io.zalvaro.android.core.utils;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaperDataStore_Factory implements Factory<PaperDataStore> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public PaperDataStore_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PaperDataStore get() {
    // Both providers are queried on each call, context first, and a new PaperDataStore is built
    // every time.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static PaperDataStore_Factory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new PaperDataStore_Factory(contextProvider, gsonProvider);
  }

  /**
   * Static path for callers that already hold both dependencies.
   */
  public static PaperDataStore newInstance(Context context, Gson gson) {
    return new PaperDataStore(context, gson);
  }
}
