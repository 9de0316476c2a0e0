/*
 * Dagger factory that builds an AppsFlyerAnalyticsReporter from a Context provider: get reads the
 * provider on each call and passes the Context to newInstance, which calls the reporter's
 * constructor.
 */
package io.zalvaro.android.app.analytics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppsFlyerAnalyticsReporter_Factory implements Factory<AppsFlyerAnalyticsReporter> {
  private final Provider<Context> contextProvider;

  public AppsFlyerAnalyticsReporter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppsFlyerAnalyticsReporter get() {
    // Nothing is cached here, so every get call yields a new reporter.
    return newInstance(contextProvider.get());
  }

  public static AppsFlyerAnalyticsReporter_Factory create(Provider<Context> contextProvider) {
    return new AppsFlyerAnalyticsReporter_Factory(contextProvider);
  }

  public static AppsFlyerAnalyticsReporter newInstance(Context context) {
    return new AppsFlyerAnalyticsReporter(context);
  }
}
