/*
 * Stand-in for Google Play services' ConnectionResult: what a connection attempt came to. The
 * in-process service of this stand-in always takes the connection, so it carries nothing.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
