/*
 * Fills the tunnelStore field of a ZalvaRoTunnelService. injectMembers takes one PaperDataStore
 * from the held Provider and passes it to the static injectTunnelStore, which the component can
 * also call directly with a store it built itself.
 */
package io.zalvaro.android.core.vpn;

import dagger.MembersInjector;

import io.zalvaro.android.core.utils.PaperDataStore;

import javax.inject.Provider;

public final class ZalvaRoTunnelService_MembersInjector implements MembersInjector<ZalvaRoTunnelService> {
  private final Provider<PaperDataStore> tunnelStoreProvider;

  public ZalvaRoTunnelService_MembersInjector(Provider<PaperDataStore> tunnelStoreProvider) {
    this.tunnelStoreProvider = tunnelStoreProvider;
  }

  public static MembersInjector<ZalvaRoTunnelService> create(
      Provider<PaperDataStore> tunnelStoreProvider) {
    return new ZalvaRoTunnelService_MembersInjector(tunnelStoreProvider);
  }

  @Override
  public void injectMembers(ZalvaRoTunnelService instance) {
    // Calls get() on every injection, so whether instances are shared depends on the provider
    // behind it.
    injectTunnelStore(instance, tunnelStoreProvider.get());
  }

  public static void injectTunnelStore(ZalvaRoTunnelService instance,
      PaperDataStore tunnelStore) {
    instance.tunnelStore = tunnelStore;
  }
}
