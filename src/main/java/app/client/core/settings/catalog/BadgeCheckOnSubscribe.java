/*
 * Reads one badge row from the user database each time a subscriber arrives and emits whether its
 * count is positive, then completes.
 */
package app.client.core.settings.catalog;

import com.selrolix.dalsaren.common.badgenumber.BadgeNumber;
import com.selrolix.dalsaren.persistence.sqlitedb.DataBasesKt;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class BadgeCheckOnSubscribe<T> implements ObservableOnSubscribe<Boolean> {
    public static final BadgeCheckOnSubscribe INSTANCE = new BadgeCheckOnSubscribe<>();

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {
        BadgeNumber info = DataBasesKt.getUserDataBase().badgeNumberDao().load(262149);
        // A missing row counts as zero and gives false; a count of 3 gives true.
        it.onNext((info != null ? info.count : 0) > 0);
        it.onComplete();    // 发射一个完成事件，表示数据已经发射完成了
    }  // 订阅后发射 true 或者 false ，再发射一个完成事件
}
