package io.quaretro.csiro.chat;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the manager's bus from the provider given at construction.
 */
public final class ChatMgr_MembersInjector implements MembersInjector<ChatMgr> {
  private final Provider<Bus> busProvider;

  public ChatMgr_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<ChatMgr> create(Provider<Bus> busProvider) {
    return new ChatMgr_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(ChatMgr instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
  }
}
