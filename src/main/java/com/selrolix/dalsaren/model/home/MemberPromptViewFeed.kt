/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package com.selrolix.dalsaren.model.home

class MemberPromptViewFeed
