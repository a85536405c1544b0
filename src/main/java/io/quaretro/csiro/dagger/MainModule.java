package io.quaretro.csiro.dagger;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the app-wide event bus. Everything posts and registers on the main thread (click
 * handlers, fragment onStart/onStop), which the bus enforces.
 */
@Module
public class MainModule {

    @Provides
    @Singleton
    Bus provideBus() {
        return new Bus(ThreadEnforcer.MAIN);
    }
}
