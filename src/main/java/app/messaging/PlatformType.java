/*
 * Platform kinds with fixed codes from getNumber; 0 is the unknown value, and the codes stay the
 * same if the constants are reordered.
 */
package app.messaging;

import encoding.NumberedEnum;

public enum PlatformType
    implements NumberedEnum {
  UNKNOWN_OS(0),
  ANDROID(1),
  IOS(2),
  WEB(3);

  /** See {@link NumberedEnum#getNumber()}. */
  @Override
  public final int getNumber() {
    return number_;
  }

  private final int number_;

  private PlatformType(int initialNumber) {
    number_ = initialNumber;
  }
}
