/*
 * Row type with no data; its class alone identifies the row.
 */
package com.selrolix.dalsaren.ui.settings

class PreferenceShareLanfanItem: BasePreference() {
}
