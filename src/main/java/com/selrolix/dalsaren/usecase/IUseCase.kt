/*
 * Declares an empty interface: implementing it adds no members or behaviour.
 */
package com.selrolix.dalsaren.usecase

interface IUseCase
