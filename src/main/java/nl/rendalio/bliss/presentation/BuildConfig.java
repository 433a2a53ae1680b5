package nl.rendalio.bliss.presentation;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "nl.rendalio.bliss.presentation";
  public static final String BUILD_TYPE = "release";
  public static final Boolean FEATURE_ACCOUNT = true;
  public static final Boolean FEATURE_VOICECONTROL = FEATURE_ACCOUNT;
  public static final Boolean FEATURE_WHITELABEL = FEATURE_VOICECONTROL;
  public static final Boolean FIRMWARE_UPDATE = false;
  public static final Boolean HELP_LINKS_ENABLED = FIRMWARE_UPDATE;
  public static final Boolean NEW_BLIND_SETUP = FEATURE_WHITELABEL;
  public static final Boolean NEW_CONTROL_BUTTONS = NEW_BLIND_SETUP;
  public static final Boolean TIMER_SYNC = HELP_LINKS_ENABLED;
  public static final Boolean TIMER_SYNC_ON_BLIND_SETUP = TIMER_SYNC;
  public static final Boolean VENETIAN_TILT_CONTROLS = NEW_CONTROL_BUTTONS;
  public static final int FEATURE_MAXBLINDS = 5;
  public static final int FEATURE_MAXROOMS = 8;
  public static final int FEATURE_MAXTIMERS = 1;
  public static final String FLAVOR = "tuissProduction";
  public static final String FLAVOR_env = "production";
  public static final String FLAVOR_brand = "tuiss";
}
