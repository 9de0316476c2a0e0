/*
 * Sets a SubscriptionSelectionBottomFragment's viewModel field from a SubscriptionsViewModel
 * provider. injectMembers asks the provider for a value on each call and hands it to the static
 * injectViewModel, which can also be called directly.
 */
package io.zalvaro.android.app.ui.main.subscription_selection;

import dagger.MembersInjector;
import dagger.internal.Provider;

import io.zalvaro.android.core.ui.subscriptions.SubscriptionsViewModel;

public final class SubscriptionSelectionBottomFragment_MembersInjector implements MembersInjector<SubscriptionSelectionBottomFragment> {
  private final Provider<SubscriptionsViewModel> viewModelProvider;

  public SubscriptionSelectionBottomFragment_MembersInjector(
      Provider<SubscriptionsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SubscriptionSelectionBottomFragment> create(
      Provider<SubscriptionsViewModel> viewModelProvider) {
    return new SubscriptionSelectionBottomFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SubscriptionSelectionBottomFragment instance) {
    // Calls get() once per injection, so the provider's own binding decides whether instances are
    // shared.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SubscriptionSelectionBottomFragment instance,
      SubscriptionsViewModel viewModel) {
    // Assigns the field directly, so it cannot be private.
    instance.viewModel = viewModel;
  }
}
