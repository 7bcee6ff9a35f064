package kz.lorrobex.ib_for_business;

/**
 * Holds the full name of the app's C2D_MESSAGE permission as a string.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "kz.lorrobex.humo_for_business.permission.C2D_MESSAGE";
  }
}
