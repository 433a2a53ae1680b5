package nl.rendalio.bliss;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "nl.rendalio.tuiss";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "tuissProduction";

  public static final int VERSION_CODE = 298;

  public static final String VERSION_NAME = "1.2.2";

  public static final String FLAVOR_brand = "tuiss";

  public static final String FLAVOR_env = "production";

  public static final String API_URL = "https://api.example/";
}
