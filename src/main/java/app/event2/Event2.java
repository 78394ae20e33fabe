/*
 * Pairs a non-null payload with a priority that may be null. Both fields take part in equality and
 * hashing, and toString prints them.
 */
package app.event2;

import java.util.Objects;

public final class Event2 {
  public final Object payload;

  public final ConfigKey priority;

  public Event2(Object payload, ConfigKey priority) {
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    this.priority = priority;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Event2) {
      Event2 other = (Event2) o;
      // Objects.equals lets two null priorities match.
      if (payload.equals(other.payload) && Objects.equals(priority, other.priority)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the payload hash with the constant 1000003 before XOR with the priority hash; a null
    // priority adds 0.
    int h = (1000003 * 1000003 ^ payload.hashCode()) * 1000003;
    return Objects.hashCode(priority) ^ h;
  }

  @Override
  public final String toString() {
    return "Event{code=null, payload=" + payload + ", priority=" + priority + "}";
  }
}
