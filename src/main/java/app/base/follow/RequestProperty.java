/*
 * Kotlin property reference to FollowState.request. The get method reads getRequest from a
 * FollowState receiver, and the name, owner and JVM signature describe the property to Kotlin
 * reflection.
 */
package app.base.follow;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;

public final class RequestProperty extends kotlin.jvm.internal.PropertyReference1 {
	/**
	 * The reference holds no state, so one shared instance serves every caller.
	 */
	public static final kotlin.reflect.KProperty1 INSTANCE = new RequestProperty();

	@Override
	public Object get(Object receiver) {
		return ((FollowState) receiver).getRequest();
	}

	@Override
	public String getName() {
		return "request";
	}

	@Override
	public kotlin.reflect.KDeclarationContainer getOwner() {
		return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(FollowState.class);
	}

	@Override
	public String getSignature() {
		return "getRequest()Lcom/airbnb/mvrx/Async;";
	}
}
