/*
 * Declares an empty class with no fields, no methods and no superclass beyond Object.
 */
package com.telvono.behancewatchfaces.Services;

public class WatchFaceConfigListenerService {
}
