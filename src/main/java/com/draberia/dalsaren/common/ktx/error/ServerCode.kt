/*
 * Declares only an empty companion object, with no members or behavior.
 */
package com.draberia.dalsaren.common.ktx.error

class ServerCode {

    companion object {
    }
}
