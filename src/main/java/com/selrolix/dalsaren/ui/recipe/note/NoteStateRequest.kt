/*
 * Describes NoteState.request as a Kotlin property reference: get casts the receiver to NoteState
 * and returns its request, and the name, owner and getRequest signature identify that property.
 */
package com.selrolix.dalsaren.ui.recipe.note

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object NoteStateRequest : PropertyReference1() {
    override fun get(receiver: Any?): Any? {
        return (receiver as NoteState).request
    }

    override val name: String
        get() = "request"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(NoteState::class.java)
    }

    override fun getSignature(): String {
        return ("getRequest()Lcom/airbnb/mvrx/Async;")
    }
}
