/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.selrolix.dalsaren.base.usecase

class DebugUseCase
