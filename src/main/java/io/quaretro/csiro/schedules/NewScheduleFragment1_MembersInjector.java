/*
 * Gives a NewScheduleFragment1 its mBus: each injectMembers call asks the provider stored at
 * construction for a Bus and assigns it to the fragment's field, and create is a static factory
 * that does the same as the constructor.
 */
package io.quaretro.csiro.schedules;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's mBus from the provider given at construction.
 */
public final class NewScheduleFragment1_MembersInjector implements MembersInjector<NewScheduleFragment1> {
  private final Provider<Bus> mBusProvider;

  public NewScheduleFragment1_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<NewScheduleFragment1> create(Provider<Bus> mBusProvider) {
    return new NewScheduleFragment1_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(NewScheduleFragment1 instance) {
    // A null target fails at once with a NullPointerException instead of being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mBus = mBusProvider.get();
  }
}
