/*
 * Shared constants: the platform name and a 300000 ms (five-minute) timeout.
 */
package constants;

public final class AppConstants {
  public static final String PLATFORM_NAME = "android";
  public static final long TIMEOUT_MS = 300000L;
}
