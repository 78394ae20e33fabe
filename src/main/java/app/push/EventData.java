package app.push;

/** An event that IPushService.registerListener and getPayload are handed. */
public class EventData {
}
