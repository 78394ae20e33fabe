package app.push;

/** A message given to IPushService.subscribe. */
public class PushMessage {
}
