/*
 * Marks a span of text by start and length, linked to a url.
 */
package com.selrolix.dalsaren.model.notification

import com.selrolix.dalsaren.model.BaseModel

data class BoldRange(val start: Int, val length: Int, val url: String) : BaseModel()
