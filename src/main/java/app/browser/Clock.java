/*
 * Process-wide start time taken from System.nanoTime when the class loads, plus a zero flag
 * constant.
 */
package app.browser;

public abstract class Clock {
  public static long startTime = System.nanoTime();
  public static final int DEFAULT_FLAG = 0;
}
