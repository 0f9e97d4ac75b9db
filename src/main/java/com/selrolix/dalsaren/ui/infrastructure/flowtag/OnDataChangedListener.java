/*
 * Callback a flow layout registers with its TagAdapter to rebuild its children when data changes.
 */
package com.selrolix.dalsaren.ui.infrastructure.flowtag;

interface OnDataChangedListener {
    void onChanged();
}
