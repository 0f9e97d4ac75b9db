package app.di.factory;

import app.base.AppModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BannerViewFactory implements Factory<BannerView> {
    public final AppModule module;
    public final Provider<Banner[]> bannersProvider;
    public final Provider<Tracker> trackerProvider;

    public BannerViewFactory(AppModule module,
                             Provider<Banner[]> bannersProvider,
                             Provider<Tracker> trackerProvider) {
        this.module = module;
        this.bannersProvider = bannersProvider;
        this.trackerProvider = trackerProvider;
    }

    public static BannerView provideInstance(AppModule module,
                                             Provider<Banner[]> bannersProvider,
                                             Provider<Tracker> trackerProvider) {
        // The banners provider is called before the tracker provider, so any work or failure in
        // building the banners happens first. Each call to get repeats both lookups.
        return proxyProvideBannerView(module,
                bannersProvider.get(),
                trackerProvider.get());
    }

    public static BannerView proxyProvideBannerView(AppModule instance,
                                                    Banner[] banners,
                                                    Tracker tracker) {
        BannerView bannerView = instance.provideBannerView(banners, tracker);
        // If the module returns null for the view, this throws a NullPointerException with this
        // message.
        Preconditions.checkNotNull(bannerView,
                "Cannot return null from a non-@Nullable @Provides method");
        return bannerView;
    }

    @Override
    public BannerView get() {
        return provideInstance(module, bannersProvider, trackerProvider);
    }

    public static BannerViewFactory create(AppModule module,
                                           Provider<Banner[]> bannersProvider,
                                           Provider<Tracker> trackerProvider) {

        return new BannerViewFactory(module, bannersProvider, trackerProvider);
    }
}
