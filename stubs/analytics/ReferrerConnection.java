/*
 * Stands in for Firebase Analytics' Install Referrer connection: the client it belongs to and
 * the package it asks about.
 */
package analytics;

import scope.ScopedComponent;

public final class ReferrerConnection {
    public ScopedComponent client;
    public String packageName;
}
