/*
 * Dagger members injector for MapFragment. The Bus provider is fixed at construction, directly or
 * through create, and injectMembers rejects a null fragment before assigning.
 */
package io.quaretro.csiro.maps;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's mBus from the provider given at construction.
 */
public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<Bus> mBusProvider;

  public MapFragment_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<MapFragment> create(Provider<Bus> mBusProvider) {
    return new MapFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection; whether every fragment receives the same Bus depends on
    // the provider's binding.
    instance.mBus = mBusProvider.get();
  }
}
