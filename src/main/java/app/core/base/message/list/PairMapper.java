/*
 * Builds one (name, avatar) pair for the current account, emits it once and then completes. A
 * missing stored user or missing name falls back to a fixed label plus the customer-service client
 * id. A missing image or micro resource leaves the avatar as an empty string.
 */
package app.core.base.message.list;

import android.content.Context;

import com.meiqia.core.MQManager;
import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.model.user.DbUser;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.Pair;

import app.core.base.data.account.CurrentAccount;
import app.core.base.data.db.UserSession;

public final class PairMapper<T> implements ObservableOnSubscribe<Pair<String, String>> {
    public final Context $this_startMeiqiaConversation;

    public PairMapper(Context context) {
        this.$this_startMeiqiaConversation = context;
    }

    @Override
    public final void subscribe(ObservableEmitter<Pair<String, String>> observableEmitter) {
        // This database read runs on the subscribing thread; ArrayProviderFactory moves it off the
        // main thread with subscribeOn.
        DbUser user = UserSession.get().getDbUserHelper().load(CurrentAccount.INSTANCE.getId());
        String name = user != null ? user.getName() : null;
        String str = "";
        if (name == null) {
            // Users without a name are labelled with their customer-service client id.
            MQManager instance = MQManager.getInstance(this.$this_startMeiqiaConversation);
            name = "未登录用户" + instance.getCurrentClientId();
        }
        RemotePic image = user != null ? user.getImage() : null;
        // Only a non-null micro resource replaces the empty default, so a null image and a null
        // micro resource both yield "".
        if (image != null) {
            StringBuilder sb = new StringBuilder();
            String microRes = image.getMicroRes();
            if (microRes != null) {
                str = microRes;
            }
            str = sb.append(str).toString();
        }
        // Name comes first and avatar second in the emitted pair.
        observableEmitter.onNext(new Pair(name, str));
        observableEmitter.onComplete();
    }
}
