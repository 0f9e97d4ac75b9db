/*
 * Sets Material corner shapes: small and medium components get 4 dp rounding, and large ones get
 * square corners.
 */
@file:JvmName("ShapeKt")

package com.selrolix.dalsaren.common.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)
