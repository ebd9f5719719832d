/*
 * Unchecked exception keeping its message in its own field, returned by the overridden getMessage.
 */
package com.samsung.android.game.gamelabsdk.Exceptions;

public class InValidParameterException extends RuntimeException {
  private String message;

  public InValidParameterException(String message) {
    this.message = message;
  }

  @Override
  public String getMessage() {
    return message;
  }
}
