// Stand-in for the lorvatix secure keyboard SDK (not served).
package com.lorvatix.mobile.log;

public class CodeException extends Exception {
  public CodeException(String message, Throwable cause) {
    super(message, cause);
  }
}
