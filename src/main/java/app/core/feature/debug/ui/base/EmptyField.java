/*
 * Profile item that adds no fields or behavior of its own.
 */
package app.core.feature.debug.ui.base;

public final class EmptyField extends ProfileItem {

    public EmptyField() {
        super(null);
    }
}
