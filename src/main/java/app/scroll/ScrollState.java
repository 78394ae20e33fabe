package app.scroll;

/**
 * The ramp of an auto-scroll: valueAt() rises from 0 after startTime and, once endTime is set
 * (-1 while scrolling), falls from stopValue over duration ms. scale is pixels per ms at full speed.
 */
public final class ScrollState {
    public long startTime;
    public long endTime = -1L;
    public long lastTime;
    public float stopValue;
    public int duration = 500;
    public float scale = 1.0F;

    public float valueAt(long now) {
        if (now < startTime) {
            return 0.0F;
        }
        if (endTime < 0L || now < endTime) {
            return 0.5F * Math.min(1.0F, (now - startTime) / (float) duration);
        }
        return stopValue * (1.0F - Math.min(1.0F, (now - endTime) / (float) duration));
    }
}
