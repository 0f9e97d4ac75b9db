/*
 * Sealed root type shared by every item the preference adapter renders.
 */
package com.selrolix.dalsaren.ui.settings

sealed class BasePreference
