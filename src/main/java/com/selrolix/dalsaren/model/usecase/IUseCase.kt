/*
 * Marker interface that every use case here implements, unlike plain helpers.
 */
package com.selrolix.dalsaren.model.usecase

interface IUseCase
