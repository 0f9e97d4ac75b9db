/*
 * A Kotlin property reference to NoteState's request. It reads the value from a NoteState receiver
 * and reports the name, owning class and JVM getter signature, so it can serve wherever a
 * KProperty1 is expected.
 */
package com.app.ui.recipe.note.callbacks;

import com.selrolix.dalsaren.ui.recipe.note.NoteState;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KProperty1;

public final class NoteRequestProperty extends PropertyReference1 {
   public static final KProperty1 INSTANCE;

   @Override
   public Object get(Object receiver$0) {
      // The receiver must be a NoteState, or the cast throws.
      return ((NoteState)receiver$0).getRequest();
   }

   @Override
   public String getName() {
      return "request";
   }

   @Override
   public KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(NoteState.class);
   }

   @Override
   public String getSignature() {
      return "getRequest()Lcom/airbnb/mvrx/Async;";
   }

   static {
      // Made once during class initialisation, so every user shares the same INSTANCE.
      NoteRequestProperty instance = new NoteRequestProperty();
      INSTANCE = instance;
   }
}
