/*
 * Supplies a bind-phone handler for the account activity on demand; every invoke call asks
 * BindPhoneHandler.create again, and nothing is cached here.
 */
package app.core.common.settings.account.bindphone;

import app.feature.common.base.account.BindPhoneHandler;
import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindPhoneHandlerProvider extends Lambda<BindPhoneHandler> implements Function0<BindPhoneHandler> {
    public final AccountManagerActivity activity;

    @Override
    public final BindPhoneHandler invoke() {
        return BindPhoneHandler.create(this.activity);
    }

    public BindPhoneHandlerProvider(AccountManagerActivity accountManagerActivity) {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
        this.activity = accountManagerActivity;
    }
}
