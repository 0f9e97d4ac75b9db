/*
 * Runtime exception carrying a server error code, optional error definition, and message.
 */
package com.selrolix.dalsaren.model

class ServerError(val code: Int, val errorDef: String?, message: String?) : RuntimeException(message)
