/*
 * Supplies a NewScheduleOptimizeFragment with its mBus by pulling a Bus from the held provider.
 * This is done in injectMembers(), and the static injectMBus() does the same assignment.
 */
package io.quaretro.csiro.schedules;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewScheduleOptimizeFragment_MembersInjector implements MembersInjector<NewScheduleOptimizeFragment> {
  private final Provider<Bus> mBusProvider;

  public NewScheduleOptimizeFragment_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<NewScheduleOptimizeFragment> create(Provider<Bus> mBusProvider) {
    return new NewScheduleOptimizeFragment_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(NewScheduleOptimizeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs once per call; sharing a single Bus across fragments is up to the provider.
    instance.mBus = mBusProvider.get();
  }

  /**
   * Has no null guard; passing null throws NullPointerException on the field assignment rather
   * than the explicit check above.
   */
  public static void injectMBus(NewScheduleOptimizeFragment instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
