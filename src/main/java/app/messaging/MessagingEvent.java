/*
 * Immutable record of one messaging event, with every field final and set once by the constructor.
 */
package app.messaging;

public final class MessagingEvent {

  /**
   * Arguments are positional and several share a type, such as the String ids, title and body, so
   * swapping two still compiles; keep the order exactly.
   */
  public MessagingEvent(
      long messageTimestamp,
      String messageId,
      String senderId,
      MessageType messageType,
      PlatformType platform,
      String title,
      String body,
      int priority,
      int timeToLive,
      String topic,
      EventType eventType,
      String packageName,
      String analyticsLabel) {
    this.timestampMillis = messageTimestamp;
    this.messageId = messageId;
    this.senderId = senderId;
    this.messageType = messageType;
    this.platform = platform;
    this.title = title;
    this.body = body;
    this.priority = priority;
    // The timeToLive argument is stored under the shorter name ttl, just as messageTimestamp is
    // stored as timestampMillis.
    this.ttl = timeToLive;
    this.topic = topic;
    this.eventType = eventType;
    this.packageName = packageName;
    this.analyticsLabel = analyticsLabel;
  }

  public final long timestampMillis;

  public final String messageId;

  public final String senderId;

  public final MessageType messageType;

  public final PlatformType platform;

  public final String title;

  public final String body;

  public final int priority;

  public final int ttl;

  public final String topic;

  public final EventType eventType;

  public final String packageName;

  public final String analyticsLabel;
}
