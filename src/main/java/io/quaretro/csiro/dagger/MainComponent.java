/*
 * Declares one inject overload for each class the component serves, including some with nothing to
 * inject. The component and the module's Bus provider are both scoped @Singleton, so one component
 * yields one Bus.
 */
package io.quaretro.csiro.dagger;

import javax.inject.Singleton;

import dagger.Component;
import io.quaretro.csiro.OverviewFragment;
import io.quaretro.csiro.PollFragment;
import io.quaretro.csiro.PollFragmentNew;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.maps.MapFragment;
import io.quaretro.csiro.myagenda.MyAgendaFragment;
import io.quaretro.csiro.chat.ConnectionAdapter;
import io.quaretro.csiro.schedules.NewScheduleFragment1;
import io.quaretro.csiro.schedules.NewScheduleFragment2;
import io.quaretro.csiro.schedules.NewScheduleFragment3;
import io.quaretro.csiro.schedules.NewScheduleOptimizeFragment;
import io.quaretro.csiro.schedules.UpdatedNewScheduleFragment;

/**
 * The app's injector (QuaretroApplication.getMainComponent()): fills the @Inject fields (the
 * shared Bus) of the classes that ask for it. Implemented by DaggerMainComponent.
 */
@Singleton
@Component(modules = MainModule.class)
public interface MainComponent {

    /**
     * Overloads are chosen by the argument's compile-time type, so each new injectable class needs
     * its own method here and in DaggerMainComponent.
     */
    void inject(NewScheduleFragment1 fragment);

    void inject(NewScheduleFragment2 fragment);

    void inject(NewScheduleFragment3 fragment);

    void inject(NewScheduleOptimizeFragment fragment);

    void inject(UpdatedNewScheduleFragment fragment);

    void inject(OverviewFragment fragment);

    void inject(PollFragment fragment);

    void inject(PollFragmentNew fragment);

    void inject(MyAgendaFragment fragment);

    void inject(MapFragment fragment);

    void inject(ChatActivity activity);

    void inject(ChatMgr chatMgr);

    void inject(ConnectionAdapter adapter);
}
