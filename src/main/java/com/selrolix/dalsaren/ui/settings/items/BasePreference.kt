/*
 * Common supertype that every settings row item class here extends.
 */
package com.selrolix.dalsaren.ui.settings.items

abstract class BasePreference
