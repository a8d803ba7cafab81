package roblox.skins.locker.free.robux.gallery;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BASE = System.getProperty("base", "https://catalog-host.example/");
  public static final String APPLICATION_ID = "roblox.skins.locker.free.robux.gallery";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.1";
  public static final int VERSION_CODE = 2;
}
