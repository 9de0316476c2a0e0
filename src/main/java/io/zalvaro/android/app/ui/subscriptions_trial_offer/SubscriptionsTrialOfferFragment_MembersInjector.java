/*
 * Fills the appsFlyerAnalyticsReporter field of a SubscriptionsTrialOfferFragment. create wraps a
 * provider in this injector, and injectMembers pulls one reporter from it and assigns it through
 * injectAppsFlyerAnalyticsReporter.
 */
package io.zalvaro.android.app.ui.subscriptions_trial_offer;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.zalvaro.android.app.analytics.AppsFlyerAnalyticsReporter;

public final class SubscriptionsTrialOfferFragment_MembersInjector
    implements MembersInjector<SubscriptionsTrialOfferFragment> {
  /**
   * Queried anew on every injectMembers call; nothing is cached here.
   */
  private final Provider<AppsFlyerAnalyticsReporter> appsFlyerAnalyticsReporterProvider;

  public SubscriptionsTrialOfferFragment_MembersInjector(
      Provider<AppsFlyerAnalyticsReporter> appsFlyerAnalyticsReporterProvider) {
    this.appsFlyerAnalyticsReporterProvider = appsFlyerAnalyticsReporterProvider;
  }

  public static MembersInjector<SubscriptionsTrialOfferFragment> create(
      Provider<AppsFlyerAnalyticsReporter> appsFlyerAnalyticsReporterProvider) {
    return new SubscriptionsTrialOfferFragment_MembersInjector(appsFlyerAnalyticsReporterProvider);
  }

  @Override
  public void injectMembers(SubscriptionsTrialOfferFragment instance) {
    injectAppsFlyerAnalyticsReporter(instance, appsFlyerAnalyticsReporterProvider.get());
  }

  /**
   * Direct assignment with no null check, so a null reporter is stored as given.
   */
  public static void injectAppsFlyerAnalyticsReporter(
      SubscriptionsTrialOfferFragment instance, AppsFlyerAnalyticsReporter appsFlyerAnalyticsReporter) {
    instance.appsFlyerAnalyticsReporter = appsFlyerAnalyticsReporter;
  }
}
