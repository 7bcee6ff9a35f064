package kz.lorrobex.ib_for_business;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "kz.lorrobex.humo_for_business";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "humo";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
  public static final boolean IS_DEBUG = false;
  public static final String URL_BASE = "https://corp.bank.example/";
  public static final String URL_BASE_SOCKET = "wss://corp.bank.example/";
}
