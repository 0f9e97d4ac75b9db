/*
 * Marker type with no members; LCSimpleBottomBar only lays out buttons that are also Views.
 */
package com.selrolix.dalsaren.ui.infrastructure.lcbottombar

interface LCBottomBarButton
