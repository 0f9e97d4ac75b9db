/*
 * Resolves an MvRx view model scoped to an activity, packaged as a no-argument Kotlin function so
 * a caller can defer the lookup until it is first needed. Each call to invoke reads the launching
 * intent's extras, wraps them with the activity in a view model context, and asks the shared
 * provider for the view model with a fixed ShareState state class.
 */
package app.feed.provider.highlight;

import android.content.Intent;
import android.os.Bundle;

import com.airbnb.mvrx.ActivityViewModelContext;
import com.airbnb.mvrx.BaseMvRxViewModel;
import com.airbnb.mvrx.MvRxViewModelProvider;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ShareState;

import core.ui.base.BaseActivity;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class CheckListObserver extends Lambda implements Function0 {
        public final BaseActivity $activity;
        public final KClass $storeOwner;
        public final KClass $viewModelClass;

        public CheckListObserver(BaseActivity activity, KClass storeOwner, KClass viewModelClass) {
            // Arity zero matches Function0, since invoke takes no arguments.
            super(0);
            this.$activity = activity;
            this.$storeOwner = storeOwner;
            this.$viewModelClass = viewModelClass;
        }

        /**
         * Works out everything it needs from the captured activity and class on each call.
         */
        @Override
        public final BaseMvRxViewModel invoke() {
            MvRxViewModelProvider provider = MvRxViewModelProvider.INSTANCE;
            // The view model class is passed first to the provider.
            Class viewModelJavaClass = JvmClassMappingKt.getJavaClass(this.$viewModelClass);
            BaseActivity activity = this.$activity;
            Intent intent = activity.getIntent();
            // Throws a NullPointerException if the activity has no intent, so the lookup never
            // runs with a missing intent.
            Intrinsics.checkNotNullExpressionValue(intent, "intent");
            Bundle extras = intent.getExtras();
            // Arguments handed to the view model, taken from the activity's extras if present
            Object args = extras != null ? extras.get("mvrx:arg") : null;
            ActivityViewModelContext viewModelContext = new ActivityViewModelContext(activity, args);
            String name = JvmClassMappingKt.getJavaClass(this.$viewModelClass).getName();
            // The fully qualified view model class name is passed to the provider as the key
            // argument.
            Intrinsics.checkNotNullExpressionValue(name, "viewModelClass.java.name");
            // In this Kotlin default-argument bridge, mask 16 sets bit 4, so the fifth parameter
            // takes its default and the null passed in that slot is ignored.
            return MvRxViewModelProvider.get$default(provider, viewModelJavaClass, ShareState.class, viewModelContext, name, null, 16, null);
        }
    }
