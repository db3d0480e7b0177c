/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.meltelin.urdusadsongs;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.meltelin.urdusadsongs.permission.C2D_MESSAGE";
  }
}
