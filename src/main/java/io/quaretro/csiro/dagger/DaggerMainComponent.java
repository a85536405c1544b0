/*
 * Gives every class that asks for it the same Otto Bus. initialize wraps MainModule.provideBus in
 * a DoubleCheck provider and passes that one provider to each class's MembersInjector. Each inject
 * method then delegates to the matching injector; classes with nothing to inject get empty
 * methods. Build the component with builder() or create(); if no module is set, build supplies a
 * default MainModule.
 */
package io.quaretro.csiro.dagger;

import com.squareup.otto.Bus;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import io.quaretro.csiro.OverviewFragment;
import io.quaretro.csiro.OverviewFragment_MembersInjector;
import io.quaretro.csiro.PollFragment;
import io.quaretro.csiro.PollFragmentNew;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatActivity_MembersInjector;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatMgr_MembersInjector;
import io.quaretro.csiro.maps.MapFragment;
import io.quaretro.csiro.maps.MapFragment_MembersInjector;
import io.quaretro.csiro.myagenda.MyAgendaFragment;
import io.quaretro.csiro.chat.ConnectionAdapter;
import io.quaretro.csiro.chat.ConnectionAdapter_MembersInjector;
import io.quaretro.csiro.schedules.NewScheduleFragment1;
import io.quaretro.csiro.schedules.NewScheduleFragment1_MembersInjector;
import io.quaretro.csiro.schedules.NewScheduleFragment2;
import io.quaretro.csiro.schedules.NewScheduleFragment2_MembersInjector;
import io.quaretro.csiro.schedules.NewScheduleFragment3;
import io.quaretro.csiro.schedules.NewScheduleFragment3_MembersInjector;
import io.quaretro.csiro.schedules.NewScheduleOptimizeFragment;
import io.quaretro.csiro.schedules.NewScheduleOptimizeFragment_MembersInjector;
import io.quaretro.csiro.schedules.UpdatedNewScheduleFragment;

/**
 * MainComponent written in the form Dagger generates (no annotation processor runs in this
 * build): one Bus for the component's life, handed to each class's MembersInjector.
 */
public final class DaggerMainComponent implements MainComponent {

    /**
     * The single Bus source shared by every injector below.
     */
    private Provider<Bus> provideBusProvider;

    private MembersInjector<NewScheduleFragment1> newScheduleFragment1MembersInjector;
    private MembersInjector<NewScheduleFragment2> newScheduleFragment2MembersInjector;
    private MembersInjector<NewScheduleFragment3> newScheduleFragment3MembersInjector;
    private MembersInjector<NewScheduleOptimizeFragment> newScheduleOptimizeFragmentMembersInjector;
    private MembersInjector<OverviewFragment> overviewFragmentMembersInjector;
    private MembersInjector<MapFragment> mapFragmentMembersInjector;
    private MembersInjector<ChatActivity> chatActivityMembersInjector;
    private MembersInjector<ChatMgr> chatMgrMembersInjector;
    private MembersInjector<ConnectionAdapter> connectionAdapterMembersInjector;

    /**
     * Only Builder.build reaches this, and build has already made sure the module is not null.
     */
    private DaggerMainComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Same as builder().build(), so it uses a default MainModule.
     */
    public static MainComponent create() {
        return new Builder().build();
    }

    private void initialize(final Builder builder) {
        // The module is copied into a final local so the anonymous provider can capture it.
        final MainModule mainModule = builder.mainModule;
        // DoubleCheck calls provideBus once, on the first get(), and returns that Bus afterwards.
        // provideBus builds a new Bus on every call, so without this wrapper each class would get
        // its own bus and posts would not reach subscribers registered on another class's bus.
        this.provideBusProvider = DoubleCheck.provider(new Provider<Bus>() {
            @Override
            public Bus get() {
                return mainModule.provideBus();
            }
        });
        // The injectors are created after provideBusProvider is assigned because each one captures
        // it; assigning it later would hand them null.
        this.newScheduleFragment1MembersInjector = NewScheduleFragment1_MembersInjector.create(provideBusProvider);
        this.newScheduleFragment2MembersInjector = NewScheduleFragment2_MembersInjector.create(provideBusProvider);
        this.newScheduleFragment3MembersInjector = NewScheduleFragment3_MembersInjector.create(provideBusProvider);
        this.newScheduleOptimizeFragmentMembersInjector = NewScheduleOptimizeFragment_MembersInjector.create(provideBusProvider);
        this.overviewFragmentMembersInjector = OverviewFragment_MembersInjector.create(provideBusProvider);
        this.mapFragmentMembersInjector = MapFragment_MembersInjector.create(provideBusProvider);
        this.chatActivityMembersInjector = ChatActivity_MembersInjector.create(provideBusProvider);
        this.chatMgrMembersInjector = ChatMgr_MembersInjector.create(provideBusProvider);
        this.connectionAdapterMembersInjector = ConnectionAdapter_MembersInjector.create(provideBusProvider);
    }

    @Override
    public void inject(NewScheduleFragment1 fragment) {
        // Fills the fragment's injected fields from the shared provider; the other non-empty
        // inject methods work the same way.
        newScheduleFragment1MembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(NewScheduleFragment2 fragment) {
        newScheduleFragment2MembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(NewScheduleFragment3 fragment) {
        newScheduleFragment3MembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(NewScheduleOptimizeFragment fragment) {
        newScheduleOptimizeFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * UpdatedNewScheduleFragment has no @Inject members.
     */
    @Override
    public void inject(UpdatedNewScheduleFragment fragment) {
    }

    @Override
    public void inject(OverviewFragment fragment) {
        overviewFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * PollFragment has no @Inject members.
     */
    @Override
    public void inject(PollFragment fragment) {
    }

    /**
     * PollFragmentNew has no @Inject members.
     */
    @Override
    public void inject(PollFragmentNew fragment) {
    }

    /**
     * MyAgendaFragment has no @Inject members.
     */
    @Override
    public void inject(MyAgendaFragment fragment) {
    }

    @Override
    public void inject(MapFragment fragment) {
        mapFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ChatActivity activity) {
        chatActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChatMgr chatMgr) {
        chatMgrMembersInjector.injectMembers(chatMgr);
    }

    @Override
    public void inject(ConnectionAdapter adapter) {
        connectionAdapterMembersInjector.injectMembers(adapter);
    }

    /**
     * Setting a module is optional; build falls back to a default one.
     */
    public static final class Builder {
        private MainModule mainModule;

        private Builder() {
        }

        public Builder mainModule(MainModule mainModule) {
            // A null module is rejected here, with the argument's name in the exception, rather
            // than later at build time.
            if (mainModule == null) {
                throw new NullPointerException("mainModule");
            }
            this.mainModule = mainModule;
            return this;
        }

        public MainComponent build() {
            // A default MainModule is used when none was set.
            if (mainModule == null) {
                this.mainModule = new MainModule();
            }
            // The constructor reads the module back from this builder in initialize.
            return new DaggerMainComponent(this);
        }
    }
}
