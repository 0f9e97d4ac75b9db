package app.di.factory;

import android.app.Application;
import app.base.AppModule;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackerFactory implements Factory<Tracker> {
    public final AppModule module;

    public final Provider<Application> applicationProvider;

    public TrackerFactory(AppModule module,
                          Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static Tracker provideInstance(AppModule module,
                                          Provider<Application> applicationProvider) {
        // The Application is resolved here when get runs, not when create builds the factory.
        return proxyProvideTracker(module, applicationProvider.get());
    }

    public static Tracker proxyProvideTracker(AppModule instance, Application application) {
        // Unlike the two banner factories, this returns the result without a non-null check, so
        // whatever provideTracker returns, including null, reaches the caller.
        return instance.provideTracker(application);
    }

    @Override
    public Tracker get() {
        return provideInstance(module, applicationProvider);
    }

    public static TrackerFactory create(AppModule module,
                                        Provider<Application> applicationProvider) {
        return new TrackerFactory(module, applicationProvider);
    }
}
