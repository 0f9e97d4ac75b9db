/*
 * Wraps closing the account activity as a no-argument callback that returns Unit, so it can be
 * passed wherever a Kotlin Function0 is expected.
 */
package app.core.common.settings.account.bindphone;

import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction extends Lambda implements Function0 {
    public final AccountManagerActivity activity;

    @Override
    public Object invoke() {
        finishActivity();
        return Unit.INSTANCE;
    }

    /**
     * Delegates to Activity.finish on the activity captured at construction.
     */
    public final void finishActivity() {
        this.activity.finish();
    }

    public FinishActivityAction(AccountManagerActivity accountManagerActivity) {
        super(0);
        this.activity = accountManagerActivity;
    }
}
