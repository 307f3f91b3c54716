package lanrono.india_independence_day;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
}
