/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.selrolix.dalsaren.io.di

interface INetModule
