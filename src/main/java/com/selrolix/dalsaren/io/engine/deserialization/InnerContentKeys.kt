package com.selrolix.dalsaren.io.engine.deserialization

/**
 * Names the keys of the response's content object that a service method returns: one key for a
 * single value, two to six for a tuple, in the tuple's order.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class InnerContentKeys(vararg val keys: String)
