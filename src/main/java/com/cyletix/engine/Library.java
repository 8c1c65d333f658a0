/*
 * Holds one method that always returns true.
 */
package com.cyletix.engine;

public class Library {
    public boolean someLibraryMethod() {
        return true;
    }
}
