/*
 * Exposes the app's custom message permission name as a compile-time constant.
 */
package com.obdavo.rubens;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "ru.rocketsocial.triumph.permission.C2D_MESSAGE";
  }
}
