/*
 * Gives a NewScheduleFragment3 its mBus by asking the stored Provider of Bus. The same assignment
 * is also available as the static injectMBus().
 */
package io.quaretro.csiro.schedules;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewScheduleFragment3_MembersInjector implements MembersInjector<NewScheduleFragment3> {
  private final Provider<Bus> mBusProvider;

  public NewScheduleFragment3_MembersInjector(Provider<Bus> mBusProvider) {
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<NewScheduleFragment3> create(Provider<Bus> mBusProvider) {
    return new NewScheduleFragment3_MembersInjector(mBusProvider);
  }

  @Override
  public void injectMembers(NewScheduleFragment3 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() per call; the provider decides whether instances receive the same Bus.
    instance.mBus = mBusProvider.get();
  }

  /**
   * Lacks the null guard of injectMembers(), so a null instance throws NullPointerException here.
   */
  public static void injectMBus(NewScheduleFragment3 instance, Provider<Bus> mBusProvider) {
    instance.mBus = mBusProvider.get();
  }
}
