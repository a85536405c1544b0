package io.quaretro.csiro.chat;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the adapter's mBus from the provider given at construction.
 */
public final class ConnectionAdapter_MembersInjector implements MembersInjector<ConnectionAdapter> {
  private final Provider<Bus> mBusProvider;

  public ConnectionAdapter_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<ConnectionAdapter> create(Provider<Bus> mBusProvider) {
    return new ConnectionAdapter_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(ConnectionAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }
}
