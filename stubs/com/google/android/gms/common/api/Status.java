/*
 * Stand-in for Google Play services' Status: whether a call went through.
 */
package com.google.android.gms.common.api;

public class Status implements Result {
    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return success ? "Status{SUCCESS}" : "Status{FAILED}";
    }
}
