/*
 * Declares an interface that has no members.
 */
package com.selrolix.dalsaren.ui.ext.rvdecor

interface LCTypeBasedMarginProvider {
}
