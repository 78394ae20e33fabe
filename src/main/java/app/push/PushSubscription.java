package app.push;

/** A subscription given to IPushService.unsubscribe. */
public class PushSubscription {
}
