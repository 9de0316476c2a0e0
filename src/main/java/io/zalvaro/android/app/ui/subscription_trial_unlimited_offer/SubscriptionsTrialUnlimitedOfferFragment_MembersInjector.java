/*
 * Supplies a SubscriptionsTrialUnlimitedOfferFragment with its AppsFlyerAnalyticsReporter. The
 * provider given to create or to the constructor is stored, and each injectMembers call asks it
 * for a reporter and writes that into the fragment's field through the static helper.
 */
package io.zalvaro.android.app.ui.subscription_trial_unlimited_offer;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.zalvaro.android.app.analytics.AppsFlyerAnalyticsReporter;

public final class SubscriptionsTrialUnlimitedOfferFragment_MembersInjector
    implements MembersInjector<SubscriptionsTrialUnlimitedOfferFragment> {
  /**
   * Asked once per injectMembers call, so whether fragments share one reporter depends on the
   * provider passed in.
   */
  private final Provider<AppsFlyerAnalyticsReporter> appsFlyerAnalyticsReporterProvider;

  public SubscriptionsTrialUnlimitedOfferFragment_MembersInjector(
      Provider<AppsFlyerAnalyticsReporter> appsFlyerAnalyticsReporterProvider) {
    this.appsFlyerAnalyticsReporterProvider = appsFlyerAnalyticsReporterProvider;
  }

  public static MembersInjector<SubscriptionsTrialUnlimitedOfferFragment> create(
      Provider<AppsFlyerAnalyticsReporter> appsFlyerAnalyticsReporterProvider) {
    return new SubscriptionsTrialUnlimitedOfferFragment_MembersInjector(appsFlyerAnalyticsReporterProvider);
  }

  @Override
  public void injectMembers(SubscriptionsTrialUnlimitedOfferFragment instance) {
    injectAppsFlyerAnalyticsReporter(instance, appsFlyerAnalyticsReporterProvider.get());
  }

  /**
   * A plain field write that can also be called directly with a reporter already in hand; the
   * fragment field has to be visible from this package.
   */
  public static void injectAppsFlyerAnalyticsReporter(
      SubscriptionsTrialUnlimitedOfferFragment instance, AppsFlyerAnalyticsReporter appsFlyerAnalyticsReporter) {
    instance.appsFlyerAnalyticsReporter = appsFlyerAnalyticsReporter;
  }
}
