/*
 * Erased generic cast; a wrong type fails later, where the caller uses the result.
 */
package app.util;

public final class Casts {
  public static <T> T cast(Object value) {
    return (T) value;
  }

}
