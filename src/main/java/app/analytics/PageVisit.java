package app.analytics;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Calendar;

public final class PageVisit {
    /**
     * The sequence of events that makes up this visit.
     */
    public ArrayList events;

    /**
     * The name of the page.
     */
    public String name;

    /**
     * The start of the visit.
     */
    public Calendar startTime = null;

    /**
     * The end of the visit.
     */
    public Calendar endTime = null;

    /**
     * The time of the most recent mark/entry.
     */
    public Calendar lastTime = null;

    /**
     * The most recent resume time.
     */
    public Calendar resumeTime = null;

    public long startMillis = 0;
    
    public long endMillis = 0;

    /**
     * The most recent mark from elapsed time.
     */
    public long startElapsed = 0;

    public long totalElapsed = 0;

    public PageVisit(String name) {
        events = new ArrayList();
        events.clear();
        this.name = name;
    }

    /**
     * Marks the last time of the visit, if the visit has started.
     */
    public void markResume() {
        // Does nothing until startTime is set. elapsedRealtime is kept alongside the wall-clock
        // time because it keeps counting through sleep and ignores clock changes.
        if (startTime == null)
            return;
        lastTime = Calendar.getInstance();
        startElapsed = SystemClock.elapsedRealtime();
    }

    /**
     * Leaves events and name null, unlike the named constructor.
     */
    public PageVisit() {}
}
