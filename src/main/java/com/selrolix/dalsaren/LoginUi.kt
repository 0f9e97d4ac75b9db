package com.selrolix.dalsaren

/**
 * Whether the login entry UI (the profile's login reminder) is hidden: it is once a user is signed in, and
 * the profile then shows its content.
 */
val isLoginHidden: Boolean
    get() = isLoggedIn
