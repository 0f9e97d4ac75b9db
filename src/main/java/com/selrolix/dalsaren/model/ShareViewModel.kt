/*
 * Declares an AndroidViewModel bound to LCApp.app that holds no state or methods.
 */
package com.selrolix.dalsaren.model

import androidx.lifecycle.AndroidViewModel

import com.selrolix.dalsaren.config.LCApp

class ShareViewModel: AndroidViewModel(LCApp.app) {
}
