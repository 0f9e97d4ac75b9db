/*
 * Empty marker class whose instances carry no data beyond their type.
 */
package com.selrolix.dalsaren.ui.main.flow

class OnHomeFeedGroupChangeEvent
