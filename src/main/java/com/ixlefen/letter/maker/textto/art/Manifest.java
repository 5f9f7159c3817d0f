/*
 * Exposes one permission name as a compile-time string constant, grouped under a nested class.
 */
package com.ixlefen.letter.maker.textto.art;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixlefen.letter.maker.textto.art.permission.C2D_MESSAGE";
    }
}
