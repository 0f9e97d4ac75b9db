/*
 * Immutable value object holding the four non-null strings that describe one share action, with
 * value-based equality, hashing and a readable string form.
 */
package app.share.module.base;

import kotlin.jvm.internal.Intrinsics;

public final class ShareActionEvent {
	public final String platformType;
	public final String objectType;
	public final String objectId;
	public final String shareSource;

	public ShareActionEvent(String platformType, String object_type, String object_id, String share_source) {
		Intrinsics.checkNotNullParameter(platformType, "platformType");
		Intrinsics.checkNotNullParameter(object_type, "object_type");
		Intrinsics.checkNotNullParameter(object_id, "object_id");
		Intrinsics.checkNotNullParameter(share_source, "share_source");
		this.platformType = platformType;
		this.objectType = object_type;
		this.objectId = object_id;
		this.shareSource = share_source;
	}

	/**
	 * Two events are equal when they are the same instance, or when the other is a
	 * ShareActionEvent whose four fields all match by null-safe equality.
	 */
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof ShareActionEvent) {
				ShareActionEvent event = (ShareActionEvent) other;
				if (Intrinsics.areEqual(this.platformType, event.platformType)
						&& Intrinsics.areEqual(this.objectType, event.objectType) && Intrinsics
						.areEqual(this.objectId, event.objectId) && Intrinsics.areEqual(this.shareSource, event.shareSource)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Folds the fields in declaration order with multiplier 31, so with field hashes a, b, c, d
	 * the result is ((a*31+b)*31+c)*31+d. The null branches yield 0, but the constructor throws on
	 * null arguments.
	 */
	public int hashCode() {
		String first = this.platformType;
		int result = (first != null ? first.hashCode() : 0) * 31;
		String value = this.objectType;
		int part = value != null ? value.hashCode() : 0;
		result = (result + part) * 31;
		value = this.objectId;
		part = value != null ? value.hashCode() : 0;
		result = (result + part) * 31;
		value = this.shareSource;
		part = value != null ? value.hashCode() : 0;
		return result + part;
	}

	/**
	 * The labels use the constructor's parameter names, such as object_type, rather than the field
	 * names.
	 */
	public String toString() {
		return "ShareActionEvent(platformType=" + this.platformType + ", object_type=" + this.objectType
				+ ", object_id=" + this.objectId + ", share_source=" + this.shareSource + ")";
	}
}
