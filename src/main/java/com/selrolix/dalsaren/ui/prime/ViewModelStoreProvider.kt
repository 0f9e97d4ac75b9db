/*
 * Resolves a ViewModelStore lazily: each call invokes the owner producer afresh and returns that
 * owner's store.
 */
package com.selrolix.dalsaren.ui.prime

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
