/*
 * Dagger members injector for OverviewFragment. Each injectMembers call asks the stored provider
 * for a Bus and writes it into the fragment, so the provider decides whether fragments share one
 * bus. A null fragment throws.
 */
package io.quaretro.csiro;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's mBus from the provider given at construction.
 */
public final class OverviewFragment_MembersInjector implements MembersInjector<OverviewFragment> {
  private final Provider<Bus> mBusProvider;

  public OverviewFragment_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<OverviewFragment> create(Provider<Bus> mBusProvider) {
    return new OverviewFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(OverviewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }
}
