/*
 * Zero-argument Kotlin function whose shared INSTANCE builds a fresh UserRepository on every
 * invoke call, so callers never share a repository through it.
 */
package app.comment.source;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QueryFactory extends Lambda implements Function0<UserRepository> {

    public static final QueryFactory INSTANCE = new QueryFactory();


    @Override
    public final UserRepository invoke() {
        return new UserRepository();
    }

    public QueryFactory() {
        super(0);
    }
}
