package com.selrolix.dalsaren

/**
 * Whether the login entry UI is hidden app-wide (profile then shows its content to everyone).
 * Nothing in the app hides it, so it is false.
 */
val isLoginHidden: Boolean
    get() = false
