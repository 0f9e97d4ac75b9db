/*
 * Lazy value computed at most once, either on first read or when the owner's lifecycle delivers
 * ON_CREATE, whichever comes first. Reads use double-checked locking on the volatile _value, with
 * UninitializedValue as the unset marker, so a null result still counts as initialized.
 */
package com.draberia.dalsaren.common.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import java.io.Serializable

class LifecycleAwareLazy<T>(
  private val owner: LifecycleOwner,
  initializer: () -> T
) : Lazy<T>, Serializable {

  private var initializer: (() -> T)? = initializer

  @Volatile
  private var _value: Any? = UninitializedValue

  private val lock = this

  init {
    // Forces initialization once the owner is created, then stops observing
    owner.lifecycle.addObserver(object : LifecycleObserver {
      @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
      fun onStart() {
        if (!isInitialized()) {
          value
        }
        owner.lifecycle.removeObserver(this)
      }
    })
  }

  override val value: T
    get() {
      val _v1 = _value
      // Fast path: once a value is published, reads take no lock.
      if (_v1 !== UninitializedValue) {
        @Suppress("UNCHECKED_CAST")
        return _v1 as T
      }

      return synchronized(lock) {
        val _v2 = _value
        // Checked again under the lock because another thread may have set the value between the
        // first check and acquiring the lock.
        if (_v2 !== UninitializedValue) {
          @Suppress("UNCHECKED_CAST") (_v2 as T)
        } else {
          val initializer = this.initializer!!
          val newValue = initializer()
          _value = newValue
          // Ensure we can't call this initializer again.
          this.initializer = null
          newValue
        }
      }
    }

  override fun isInitialized(): Boolean = _value !== UninitializedValue

  /**
   * Reads value only when it is already set, so toString never runs the initializer.
   */
  override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}

/** Marks a LifecycleAwareLazy whose value is not computed yet. */
internal object UninitializedValue
