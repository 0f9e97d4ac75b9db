/*
 * Exception carrying an integer error code and a non-null message, which is also passed to
 * Exception so getMessage returns it; equality and hashing compare both fields.
 */
package com.app.core.net.image;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LCErrorException extends Exception {
    public final int errorCode;

    public final String msg;

    public LCErrorException() {
        // Flags 3 set both bits, so this yields errorCode 999 and msg ""; the 0 and null arguments
        // are ignored.
        this(0, null, 3, null);
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getMsg() {
        return this.msg;
    }

    public LCErrorException(int errorCode, String msg) {
        super(msg);
        // A null msg makes this check throw, after super has already run.
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.errorCode = errorCode;
        this.msg = msg;
    }

    // Bits in i select the default for each argument: 1 = errorCode (999), 2 = msg ("").
    public LCErrorException(int errorCode, String msg, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? 999 : errorCode, (i & 2) != 0 ? "" : msg);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other instanceof LCErrorException) {
            LCErrorException lCErrorException = (LCErrorException) other;
            if (this.errorCode == lCErrorException.errorCode && Intrinsics.areEqual(this.msg, lCErrorException.msg)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For errorCode 1 and msg "" this gives 1 * 31 + 0 = 31.
        int hashCode = Integer.hashCode(this.errorCode) * 31;
        String str = this.msg;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LCErrorException(errorCode=" + this.errorCode + ", msg=" + this.msg + ")";
    }
}
