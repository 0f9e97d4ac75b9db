/*
 * Property reference to the request property of CollectState, exposed as a shared KProperty1
 * singleton so callers can select that property by reference.
 */
package app.base.common.feature.discovery.collect.callbacks;

import com.selrolix.dalsaren.ui.main.collect.basic.CollectState;
import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KProperty1;

public final class CollectRequestProperty extends PropertyReference1 {
    public static final KProperty1 INSTANCE = new CollectRequestProperty();

    @Override // kotlin.jvm.internal.CallableReference, kotlin.reflect.KCallable
    public String getName() {
        return "request";
    }

    @Override // kotlin.jvm.internal.PropertyReference1, kotlin.jvm.internal.CallableReference
    public String getSignature() {
        // JVM getter descriptor; the getter returns com.airbnb.mvrx.Async.
        return "getRequest()Lcom/airbnb/mvrx/Async;";
    }

    @Override // kotlin.jvm.internal.PropertyReference1, kotlin.reflect.KCallable
    public Object get(Object obj) {
        // Any receiver that is not a CollectState throws ClassCastException.
        return ((CollectState) obj).getRequest();
    }

    @Override // kotlin.jvm.internal.CallableReference
    public KDeclarationContainer getOwner() {
        // The owner is the CollectState in the ui.main.collect.basic package, not the CollectState
        // that AnonymousParamCheckAction uses.
        return Reflection.getOrCreateKotlinClass(CollectState.class);
    }
}
