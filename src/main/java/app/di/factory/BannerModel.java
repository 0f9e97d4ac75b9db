/*
 * Supplies a Banner array to Dagger by handing AppModule.provideBanners a RequestSigner taken from
 * its provider. The get method calls provideInstance, which resolves the signer and passes it to
 * proxyProvideBanners, where the null check happens.
 */
package app.di.factory;

import app.base.AppModule;
import app.network.params.RequestSigner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BannerModel implements Factory<Banner[]> {
    public final AppModule module;

    public final Provider<RequestSigner> signerProvider;

    public BannerModel(AppModule module,
                       Provider<RequestSigner> signerProvider) {
        this.module = module;
        this.signerProvider = signerProvider;
    }

    public static Banner[] provideInstance(AppModule module,
                                           Provider<RequestSigner> signerProvider) {
        // The signer is fetched again on every call, so whether callers share one signer depends
        // on the provider passed in.
        return proxyProvideBanners(module, signerProvider.get());
    }

    public static Banner[] proxyProvideBanners(AppModule instance,
                                               RequestSigner signer) {
        Banner[] banners = instance.provideBanners(signer);
        // If the module returns null, this throws a NullPointerException with this message before
        // the null can reach any injection site.
        Preconditions.checkNotNull(banners,
                "Cannot return null from a non-@Nullable @Provides method");
        return banners;
    }

    @Override
    public Banner[] get() {
        return provideInstance(module, signerProvider);
    }

    public static BannerModel create(AppModule module,
                                     Provider<RequestSigner> signerProvider) {
        return new BannerModel(module, signerProvider);
    }

}
