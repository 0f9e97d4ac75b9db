/*
 * An empty class with no fields or members, so its instances carry no data.
 */
package com.selrolix.dalsaren.ui.main.home

class LogOutActionEvent {
}
