/*
 * Holds the optional location string carried by a push notification's click action.
 */
package com.selrolix.dalsaren.model.push

data class OnClickPushAction(
    val location: String?
)
