/*
 * Empty event class with no fields, so only its type carries meaning.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.collect

class UpdateCollectEvent
