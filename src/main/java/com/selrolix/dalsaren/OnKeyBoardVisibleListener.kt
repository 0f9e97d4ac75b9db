/*
 * Declares an empty interface that has no members to implement.
 */
package com.selrolix.dalsaren

interface OnKeyBoardVisibleListener
