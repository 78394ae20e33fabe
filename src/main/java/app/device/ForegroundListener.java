package app.device;

/**
 * Told when the screen is switched on or off (the application and the screens that
 * register for it).
 */
public interface ForegroundListener {
    void onScreenStateChanged(boolean screenOn);
}
