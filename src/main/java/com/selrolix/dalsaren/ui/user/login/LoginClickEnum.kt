/*
 * Names four login click types; the constants carry no data or behaviour.
 */
package com.selrolix.dalsaren.ui.user.login

enum class LoginClickEnum {
    LOGIN_CLICK_TYPE_ACC,
    LOGIN_CLICK_TYPE_OTHER,
    LOGIN_CLICK_TYPE_WX,
    LOGIN_CLICK_TYPE_SMS
}
