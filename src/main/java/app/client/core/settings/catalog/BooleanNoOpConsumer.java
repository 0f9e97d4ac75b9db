package app.client.core.settings.catalog;

import app.client.core.common.model.AppInfo;
import app.client.core.data.db.DbManager;

public final class BooleanNoOpConsumer<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2<T> {
    public static final BooleanNoOpConsumer INSTANCE = new BooleanNoOpConsumer<>();

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 it) {
        // A missing record counts as zero, so subscribers then receive false.
        AppInfo info = DbManager.getGlobalDB().appInfoDao().load(262149);
        // Emits exactly one value, true only when the stored count is positive, before completing.
        it.Wwwwwwwwwwwwwwww((info != null ? info.count : 0) > 0);
        it.onComplete();    // 发射一个完成事件，表示数据已经发射完成了
    }  // 订阅后发射 true 或者 false ，再发射一个完成事件
}
