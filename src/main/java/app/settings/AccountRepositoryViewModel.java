/*
 * Runs the logout flows for a settings screen. logout asks the account repository to log out,
 * delivers the outcome on the main thread and passes the subscription to storeDisposable;
 * logoutAndNotify runs BooleanOnSubscribe on the io thread and hands its Boolean to func on the
 * main thread.
 */
package app.settings;

import app.account.AccountRepository;
import app.base.GeneratedModel;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.selrolix.dalsaren.ui.base.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AccountRepositoryViewModel extends BaseViewModel {
    /**
     * Binds logoutAndNotify's subscription to this object's lifecycle through AutoDispose.
     */
    public final AndroidLifecycleScopeProvider scopeProvider = AndroidLifecycleScopeProvider.from(this);

    public final void logout(Function0<Unit> onFinish) {
        // onFinish runs whether the logout succeeds or fails
        Disposable subscribe = AccountRepository.Companion.getInstance().logout().observeOn(GeneratedModel.mainThread()).subscribe(new BooleanNoOpConsumer(onFinish), new LogoutErrorConsumer(onFinish));
        storeDisposable(subscribe);
    }

    public final void logoutAndNotify(Function1<? super Boolean, Unit> func) {
        Observable<Boolean> observeOn = Observable.create(BooleanOnSubscribe.INSTANCE).subscribeOn(GeneratedModel.ioThread()).observeOn(GeneratedModel.mainThread());
        // autoDisposable makes as() return an ObservableSubscribeProxy, which the following cast
        // relies on.
        Object as = observeOn.as(AutoDispose.autoDisposable(this.scopeProvider));
        ((ObservableSubscribeProxy) as).subscribe(new AutoPlayScrollListener(func));
    }
}
