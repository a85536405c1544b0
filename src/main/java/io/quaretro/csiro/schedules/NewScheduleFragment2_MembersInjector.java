/*
 * Sets the mBus field of a NewScheduleFragment2 from a Provider of Bus, either through
 * injectMembers() or through the static injectMBus() helper.
 */
package io.quaretro.csiro.schedules;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewScheduleFragment2_MembersInjector implements MembersInjector<NewScheduleFragment2> {
  private final Provider<Bus> mBusProvider;

  public NewScheduleFragment2_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<NewScheduleFragment2> create(Provider<Bus> mBusProvider) {
    return new NewScheduleFragment2_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(NewScheduleFragment2 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() once per injection; whether fragments share one Bus depends on the provider.
    instance.mBus = mBusProvider.get();
  }

  /**
   * No null check here, unlike injectMembers(); a null instance fails with NullPointerException on
   * the field write.
   */
  public static void injectMBus(NewScheduleFragment2 instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
