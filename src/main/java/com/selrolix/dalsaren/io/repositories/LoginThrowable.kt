/*
 * A plain Throwable subclass that carries only a message about a login failure.
 */
package com.selrolix.dalsaren.io.repositories

class LoginThrowable(msg: String) : Throwable(msg)
