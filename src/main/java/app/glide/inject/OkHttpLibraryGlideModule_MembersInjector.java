/*
 * Member injector for OkHttpLibraryGlideModule: the static method assigns the given
 * AnonymousParamCheckAction straight to the instance's field, with no null check.
 */
package app.glide.inject;

import app.base.AnonymousParamCheckAction;

import com.selrolix.dalsaren.io.engine.glide.OkHttpLibraryGlideModule;

public final class OkHttpLibraryGlideModule_MembersInjector implements Injection.MemberInjector<OkHttpLibraryGlideModule> {
  public static void injectAnonymousParamCheckAction(OkHttpLibraryGlideModule instance,
      AnonymousParamCheckAction anonymousParamCheckAction) {
    instance.anonymousParamCheckAction = anonymousParamCheckAction;
  }
}
