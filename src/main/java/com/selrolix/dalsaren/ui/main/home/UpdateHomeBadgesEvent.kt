/*
 * Event with no fields, whose type alone signals a home badge update.
 */
package com.selrolix.dalsaren.ui.main.home

class UpdateHomeBadgesEvent
