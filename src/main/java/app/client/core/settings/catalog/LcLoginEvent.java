/*
 * Immutable event holding a login flag, with equality based on that flag, so two events with the
 * same flag compare equal.
 */
package app.client.core.settings.catalog;

// 记录登录状态，如果是 true ，那就说明登录了
public final class LcLoginEvent {
    public final boolean login;

    public final boolean getLogin() {
        return this.login;
    }

    public LcLoginEvent(boolean login) {
        this.login = login;
    }

    @Override
    public String toString() {
        return "LcLoginEvent(login=" + this.login + ")";
    }

    @Override
    public int hashCode() {
        // True maps to 1 and false to 0; the branch keeps both values, so equal events always
        // share a hash.
        int value = this.login ? 1 : 0;
        int result;
        if (value != 0) {
            result = 1;
        } else {
            result = value;
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is always equal; otherwise only another LcLoginEvent with the same
        // flag is equal, and null or other types give false.
        if (this != o) {
            if (o instanceof LcLoginEvent) {
                LcLoginEvent other = (LcLoginEvent) o;
                if (this.login == other.login) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
