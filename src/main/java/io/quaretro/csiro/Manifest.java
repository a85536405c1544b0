/*
 * Declares one permission name as a string constant, nested the way Android's generated Manifest
 * class is.
 */
package io.quaretro.csiro;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.app.lsp20.permission.C2D_MESSAGE";
    }
}
