/*
 * Event kinds with fixed numeric codes, read through getNumber rather than the ordinal, so
 * reordering the constants keeps their codes.
 */
package app.messaging;

import encoding.NumberedEnum;

public enum EventType
    implements NumberedEnum {
  UNKNOWN_EVENT(0),
  MESSAGE_DELIVERED(1),
  MESSAGE_OPEN(2);

  /** See {@link NumberedEnum#getNumber()}. */
  @Override
  public final int getNumber() {
    return number_;
  }

  private final int number_;

  private EventType(int initialNumber) {
    number_ = initialNumber;
  }
}
