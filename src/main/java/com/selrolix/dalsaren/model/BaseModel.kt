/*
 * An abstract parent for the model classes; it holds no state and defines only a private TAG
 * string.
 */
package com.selrolix.dalsaren.model

abstract class BaseModel {
    companion object {
        private const val TAG = "BaseModel"
    }
}
