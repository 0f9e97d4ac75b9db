/*
 * Subclass of the Getui SDK PushService that adds no behaviour of its own.
 */
package com.selrolix.dalsaren.push.sdk

import com.igexin.sdk.PushService

class GtPushService : PushService()
