/*
 * Runtime exception that keeps its cause and builds its message from the cause's message plus a
 * caller-supplied tag.
 */
package com.draberia.dalsaren.common.ktx

class LcBusinessException(override val message: String, t: Throwable): RuntimeException(message, t) {

  companion object {
    fun Throwable.toException(tag: String) = LcBusinessException("Throwable-[${this.message}]-----,".plus("TAG-[${tag}]"), this)
  }
}
