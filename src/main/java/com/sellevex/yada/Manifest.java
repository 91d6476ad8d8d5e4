/*
 * Holds a custom permission name as a compile-time string constant.
 */
package com.sellevex.yada;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.pbn.makefriends.permission.C2D_MESSAGE";
    }
}
