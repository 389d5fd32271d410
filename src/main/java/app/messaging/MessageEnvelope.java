/*
 * Wraps a single MessagingEvent in a final field.
 */
package app.messaging;

public final class MessageEnvelope {

  public final MessagingEvent message;

  public MessageEnvelope(MessagingEvent event) {
    message = event;
  }
}
