/*
 * Immutable value object holding an id, an int i, a collect flag and a key. The constructor
 * rejects a null id or key. equals and hashCode both use all four fields, so equal events hash
 * alike and can serve as map keys or be deduplicated in sets.
 */
package app.flow.banner;

import kotlin.jvm.internal.Intrinsics;

public final class BannerCollectEvent {
    public final String id;
    public final int i;
    public final boolean collect;
    public final String key;

    /**
     * Kotlin's null checks throw at construction, so the id and key fields are never null
     * afterwards.
     */
    public BannerCollectEvent(String id, int i, boolean collect, String key) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(key, "key");
        this.id = id;
        this.i = i;
        this.collect = collect;
        this.key = key;
    }

    public final boolean getCollect() {
        return this.collect;
    }

    public final String getId() {
        return this.id;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getI() {
        return this.i;
    }

    @Override
    public boolean equals(Object other) {
        // Same reference short-circuits to true. Otherwise fields are compared in the order id, i,
        // collect, key, and the first mismatch falls through to false.
        if (this != other) {
            if (other instanceof BannerCollectEvent) {
                BannerCollectEvent event = (BannerCollectEvent)other;
                if (Intrinsics.areEqual(this.id, event.id)) {
                    if (this.i == event.i) {
                        if (this.collect == event.collect) {
                            return Intrinsics.areEqual(this.key, event.key);
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String value = this.id;
        int keyHash = 0;
        int idHash = value != null ? value.hashCode() : 0;
        int iValue = this.i;
        // The flag contributes 0 or 1 to the hash.
        int collectValue = this.collect ? 1 : 0;
        if (collectValue != 0) {
            collectValue = 1;
        }
        value = this.key;
        if (value != null) {
            keyHash = value.hashCode();
        }
        // With id hash h, i=2, collect=true and key hash k, the result is ((h*31+2)*31+1)*31+k,
        // and int overflow simply wraps.
        return ((idHash * 31 + iValue) * 31 + collectValue) * 31 + keyHash;
    }

    @Override
    public String toString() {
        // Yields text like BannerCollectEvent(id=a, i=2, collect=true, key=b).
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BannerCollectEvent(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", i=");
        stringBuilder.append(this.i);
        stringBuilder.append(", collect=");
        stringBuilder.append(this.collect);
        stringBuilder.append(", key=");
        stringBuilder.append(this.key);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
