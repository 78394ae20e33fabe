package datetime;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/** Date helpers on java.time: UTC date-times and ISO dates. */
public final class DateTimeHelper {
    private DateTimeHelper() {
    }

    public static ZonedDateTime toZonedDateTime(Instant instant) {
        return instant.atZone(ZoneOffset.UTC);
    }

    /** The date part as yyyy-MM-dd. */
    public static String formatIso(LocalDateTime dateTime) {
        return dateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }
}
