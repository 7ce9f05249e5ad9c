/*
 * Stand-in for Google Play services' Result: the answer to one call made through a client.
 */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
