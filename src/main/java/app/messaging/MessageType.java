/*
 * Message kinds, each with a fixed numeric code from getNumber that does not depend on declaration
 * order.
 */
package app.messaging;

import encoding.NumberedEnum;

public enum MessageType
    implements NumberedEnum {
  UNKNOWN(0),
  DATA_MESSAGE(1),
  TOPIC(2),
  DISPLAY_NOTIFICATION(3);

  /** See {@link NumberedEnum#getNumber()}. */
  @Override
  public final int getNumber() {
    return number_;
  }

  private final int number_;

  private MessageType(int initialNumber) {
    number_ = initialNumber;
  }
}
