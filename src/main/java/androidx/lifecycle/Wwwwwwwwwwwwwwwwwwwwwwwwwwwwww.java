/*
 * Supplies creation extras for a view-model owner, ignoring the owner and always returning the
 * shared empty extras instance.
 */
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
    public static CreationExtras Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(HasDefaultViewModelProviderFactory owner) {
        return CreationExtras.Empty.INSTANCE;
    }
}
