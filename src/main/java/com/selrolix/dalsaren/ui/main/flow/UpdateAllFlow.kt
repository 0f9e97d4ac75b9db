/*
 * Declares an empty class with no members, state or behavior.
 */
package com.selrolix.dalsaren.ui.main.flow

class UpdateAllFlow {
}
