/*
 * Immutable holder for three strings: a title, a positive-button label and a message.
 */
package com.draberia.dalsaren.common.ktx

class PermissionDialogHelper(val title: String, val positiveButton: String, val message: String)
