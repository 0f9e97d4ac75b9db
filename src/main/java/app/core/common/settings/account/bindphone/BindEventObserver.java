/*
 * Reacts to a bind event by writing the bound number into the owning activity's phone field and
 * switching its bind progress into the phone-loading state.
 */
package app.core.common.settings.account.bindphone;

import app.core.common.base.event.EventObserver;
import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerActivity;
import com.selrolix.dalsaren.ui.settings.acountmanager.BindEvent;

public final class BindEventObserver<T> implements EventObserver<BindEvent> {
    public final AccountManagerActivity activity;

    @Override
    public final void onEvent(BindEvent bindEvent) {
        AccountManagerActivity accountManagerActivity = activity;
        // Formats the number as a plus sign, the country code, a space and the phone, so code 86
        // with phone 1380000 shows as "+86 1380000".
        AccountManagerActivity.getPhoneInput(accountManagerActivity)
                .setText("+" + bindEvent.getCountryCode() + " " + bindEvent.getPhone());
        AccountManagerActivity.getBindProgress(accountManagerActivity).setPhoneLoading(true);
    }

    public BindEventObserver(AccountManagerActivity accountManagerActivity) {
        this.activity = accountManagerActivity;
    }
}
