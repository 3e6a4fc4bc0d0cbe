package com.google.android.gms.common;

/**
 * Stand-in for Play services' connection result, handed to the connection-failed listener when the
 * location client cannot connect.
 */
public class ConnectionResult {
}
