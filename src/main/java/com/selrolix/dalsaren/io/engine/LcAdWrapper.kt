/*
 * Body model for AdService.getAd; ad stays null when the response holds no ad.
 */
package com.selrolix.dalsaren.io.engine

import com.selrolix.dalsaren.model.BaseModel

data class LcAdWrapper(
        val ad: LCAd?
): BaseModel()
