// Stand-in for the quote feed behind the app's data server: loads the small data set in stubs/data
// (instruments with today's open/high/low/last, daily bars, sectors, news, rates, IPOs, accounts)
// and computes the live values (price along the trading session, moving averages, RSI, FX crosses).
package stubs.data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MarketData {
    public static final ZoneId HK = ZoneId.of("Asia/Hong_Kong");
    /** -Dstubs.time=HH:mm fixes the time of day that prices move along (the tests use the close). */
    static final LocalTime CLOCK = System.getProperty("stubs.time") == null ? null : LocalTime.parse(System.getProperty("stubs.time"));

    public static final class Bar {
        public final LocalDate date;
        public final double open, high, low, close, volume;

        Bar(LocalDate date, double open, double high, double low, double close, double volume) {
            this.date = date;
            this.open = open;
            this.high = high;
            this.low = low;
            this.close = close;
            this.volume = volume;
        }
    }

    public static final class Instrument {
        public String type, code, name, engName, currency;
        public int lot;
        public double prev, last, open, high, low, volume;
        public final Map<String, String> extra = new LinkedHashMap<>();
        /** Closed days, oldest first. */
        public final List<Bar> bars = new ArrayList<>();

        public String extra(String key) {
            return extra.getOrDefault(key, "");
        }

        /** Part of today's session that has passed, 0..1. */
        public double progress() {
            LocalTime now = CLOCK != null ? CLOCK : LocalDateTime.now(HK).toLocalTime();
            int m = now.getHour() * 60 + now.getMinute();
            int[][] sessions = sessions();
            int total = 0, done = 0;
            for (int[] s : sessions) {
                total += s[1] - s[0];
                done += Math.max(0, Math.min(m, s[1]) - s[0]);
            }
            // before the first session the day shows its first minute
            return Math.max(1.0 / total, (double) done / total);
        }

        /** Trading sessions in minutes of the day. */
        public int[][] sessions() {
            switch (type) {
                case "STOCK": case "WARRANT": case "HKINDEX": case "FUTURE":
                    if (!type.equals("FUTURE") || code.startsWith("H") || code.startsWith("C")) {
                        return new int[][]{{570, 720}, {780, 960}};
                    }
                    return new int[][]{{0, 1440}};
                case "SSEA":
                    return new int[][]{{570, 690}, {780, 900}};
                default:
                    return new int[][]{{0, 1440}};
            }
        }

        /** Price at fraction f of the session: open, then low and high (or high and low), then last. */
        public double priceAt(double f) {
            boolean up = last >= open;
            double a = up ? low : high, b = up ? high : low, p;
            if (f < 0.3) p = open + (a - open) * f / 0.3;
            else if (f < 0.75) p = a + (b - a) * (f - 0.3) / 0.45;
            else p = b + (last - b) * (f - 0.75) / 0.25;
            double wiggle = (high - low) * 0.12 * Math.sin(f * 47 + code.hashCode() % 13);
            if (f > 0.98) wiggle = 0;
            return round(Math.max(low, Math.min(high, p + wiggle)));
        }

        public double nominal() {
            return priceAt(progress());
        }

        public double dayHigh() {
            double h = open, p = progress();
            for (double f = 0; f <= p; f += 0.005) h = Math.max(h, priceAt(f));
            return Math.max(h, nominal());
        }

        public double dayLow() {
            double l = open, p = progress();
            for (double f = 0; f <= p; f += 0.005) l = Math.min(l, priceAt(f));
            return Math.min(l, nominal());
        }

        public double dayVolume() {
            return Math.floor(volume * progress() / Math.max(lot, 1)) * Math.max(lot, 1);
        }

        public double turnover() {
            // an index's volume column is its market's turnover
            if (type.equals("HKINDEX")) return dayVolume();
            return Math.round(dayVolume() * (open + nominal()) / 2);
        }

        public double net() {
            return round(nominal() - prev);
        }

        public double netPercent() {
            return prev == 0 ? 0 : Math.round((nominal() - prev) / prev * 10000) / 100.0;
        }

        /** Average of the last n closes (today's price counted as the newest). */
        public double average(int n) {
            double sum = nominal();
            int k = 1;
            for (int i = bars.size() - 1; i >= 0 && k < n; i--, k++) sum += bars.get(i).close;
            return round(sum / k);
        }

        /** Average of the n closes ending `back` closed days ago. */
        public double averageBack(int n, int back) {
            double sum = 0;
            int k = 0;
            for (int i = bars.size() - 1 - back; i >= 0 && k < n; i--, k++) sum += bars.get(i).close;
            return k == 0 ? 0 : round(sum / k);
        }

        public double rsi(int n) {
            double gain = 0, loss = 0, c = nominal();
            for (int i = bars.size() - 1, k = 0; i >= 0 && k < n; i--, k++) {
                double d = c - bars.get(i).close;
                if (d > 0) gain += d; else loss -= d;
                c = bars.get(i).close;
            }
            return gain + loss == 0 ? 50 : Math.round(gain / (gain + loss) * 10000) / 100.0;
        }

        public double yearHigh() {
            double h = dayHigh();
            for (Bar b : bars) h = Math.max(h, b.high);
            return h;
        }

        public double yearLow() {
            double l = dayLow();
            for (Bar b : bars) l = Math.min(l, b.low);
            return l;
        }

        /** The width the app formats the price to: integer digits, the point and the decimals. */
        public int priceLength() {
            return String.valueOf((long) prev).length() + 1 + decimals(prev);
        }

        public double round(double v) {
            double f = Math.pow(10, type.equals("FX") ? 8 : decimals(prev));
            return Math.round(v * f) / f;
        }

        public String fmt(double v) {
            return String.format(Locale.US, "%." + decimals(prev) + "f", v);
        }
    }

    public static int decimals(double price) {
        if (price < 0.5) return 3;
        if (price < 10) return 3;
        if (price < 1000) return 2;
        return 2;
    }

    /** HKEX spread for a price (the minimum step). */
    public static double spread(double price) {
        double[][] table = {{0.25, 0.001}, {0.5, 0.005}, {10, 0.01}, {20, 0.02}, {100, 0.05}, {200, 0.1},
                {500, 0.2}, {1000, 0.5}, {2000, 1}, {5000, 2}, {Double.MAX_VALUE, 5}};
        for (double[] row : table) if (price <= row[0]) return row[1];
        return 5;
    }

    /** The price on the spread table's step at or below it: what a broker's quote offers. */
    public static double onStep(double price) {
        double step = spread(price);
        return Math.round(Math.floor(price / step + 1e-9) * step * 1000) / 1000.0;
    }

    public final Map<String, Instrument> instruments = new LinkedHashMap<>();
    /** code,industryId,name,type,members */
    public final List<String[]> sectors = new ArrayList<>();
    /** id,vendor,minutesAgo,title,content */
    public final List<String[]> news = new ArrayList<>();
    public final List<String[]> rates = new ArrayList<>();
    public final List<String[]> ipos = new ArrayList<>();
    public final List<String[]> accounts = new ArrayList<>();

    public static Path dataDir() {
        String dir = System.getProperty("stubs.data");
        if (dir != null) return Paths.get(dir);
        Path p = Paths.get("").toAbsolutePath();
        for (; p != null; p = p.getParent()) {
            if (Files.isRegularFile(p.resolve("stubs/data/instruments.csv"))) return p.resolve("stubs/data");
        }
        return Paths.get("stubs/data");
    }

    public static MarketData load(Path dir) throws IOException {
        MarketData d = new MarketData();
        for (String[] r : rows(dir.resolve("instruments.csv"), ",", 13)) {
            Instrument i = new Instrument();
            i.type = r[0];
            i.code = r[1];
            i.name = r[2];
            i.engName = r[3];
            i.lot = Integer.parseInt(r[4]);
            i.prev = Double.parseDouble(r[5]);
            i.last = Double.parseDouble(r[6]);
            i.open = Double.parseDouble(r[7]);
            i.high = Double.parseDouble(r[8]);
            i.low = Double.parseDouble(r[9]);
            i.volume = Double.parseDouble(r[10]);
            i.currency = r[11];
            for (String kv : r[12].split(";")) {
                int eq = kv.indexOf('=');
                if (eq > 0) i.extra.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
            d.instruments.put(i.code, i);
        }
        LocalDate today = LocalDate.now(HK);
        for (String[] r : rows(dir.resolve("history.csv"), ",", 7)) {
            Instrument i = d.instruments.get(r[0]);
            if (i == null) continue;
            i.bars.add(0, new Bar(businessDaysAgo(today, Integer.parseInt(r[1])), Double.parseDouble(r[2]),
                    Double.parseDouble(r[3]), Double.parseDouble(r[4]), Double.parseDouble(r[5]), Double.parseDouble(r[6])));
        }
        d.sectors.addAll(rows(dir.resolve("sectors.csv"), ",", 5));
        d.news.addAll(rows(dir.resolve("news.csv"), "\\|", 5));
        d.rates.addAll(rows(dir.resolve("rates.csv"), ",", 2));
        d.ipos.addAll(rows(dir.resolve("ipos.csv"), ",", 10));
        d.accounts.addAll(rows(dir.resolve("accounts.csv"), ",", -1));
        return d;
    }

    static List<String[]> rows(Path file, String sep, int columns) throws IOException {
        List<String[]> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] r = line.split(sep, columns);
            if (columns > 0 && r.length < columns) {
                String[] full = new String[columns];
                for (int k = 0; k < columns; k++) full[k] = k < r.length ? r[k] : "";
                r = full;
            }
            out.add(r);
        }
        return out;
    }

    public static LocalDate businessDaysAgo(LocalDate from, int n) {
        LocalDate d = from;
        while (n > 0) {
            d = d.minusDays(1);
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) n--;
        }
        return d;
    }

    /** Finds an instrument by code; stock codes match with or without leading zeros. */
    public Instrument get(String code) {
        if (code == null) return null;
        code = code.trim();
        Instrument i = instruments.get(code);
        if (i == null && code.matches("\\d{1,5}")) i = instruments.get(String.format("%05d", Integer.parseInt(code)));
        return i;
    }

    public List<Instrument> ofType(String... types) {
        List<Instrument> out = new ArrayList<>();
        for (Instrument i : instruments.values()) {
            for (String t : types) if (i.type.equals(t)) out.add(i);
        }
        return out;
    }

    /** Value of one unit of the currency in US dollars, now (or at the previous close). */
    public double usd(String ccy, boolean prev) {
        Instrument i = instruments.get(ccy);
        if (i == null || !i.type.equals("FX")) return Double.NaN;
        return prev ? i.prev : i.nominal();
    }

    /**
     * An FX code of the app: single codes are quoted against the US dollar the market way round
     * (EUR = EUR/USD, JPY = USD/JPY), pairs XXXYYY are the price of one XXX in YYY.
     */
    public double fx(String code, boolean prev) {
        String a, b;
        if (code.length() == 6) {
            a = code.substring(0, 3);
            b = code.substring(3);
        } else if (code.matches("EUR|GBP|AUD|NZD")) {
            a = code;
            b = "USD";
        } else {
            a = "USD";
            b = code;
        }
        double v = usd(a, prev) / usd(b, prev);
        return Math.round(v * 10000) / 10000.0;
    }

    /** The two legs of an FX code (price of one `a` in `b`). */
    String[] legs(String code) {
        if (code.length() == 6) return new String[]{code.substring(0, 3), code.substring(3)};
        if (code.matches("EUR|GBP|AUD|NZD")) return new String[]{code, "USD"};
        return new String[]{"USD", code};
    }

    /** The FX rate at fraction f of today (24-hour session). */
    public double fxAt(String code, double f) {
        String[] l = legs(code);
        return Math.round(instruments.get(l[0]).priceAt(f) / instruments.get(l[1]).priceAt(f) * 10000) / 10000.0;
    }

    /** Daily bars of an FX code, computed from the two legs' bars (oldest first). */
    public List<Bar> fxBars(String code) {
        String[] l = legs(code);
        Instrument a = instruments.get(l[0]), b = instruments.get(l[1]);
        List<Bar> out = new ArrayList<>();
        int n = Math.max(a.bars.size(), b.bars.size());
        for (int k = 0; k < n; k++) {
            Bar x = k < a.bars.size() ? a.bars.get(a.bars.size() - n + k) : null, y = k < b.bars.size() ? b.bars.get(b.bars.size() - n + k) : null;
            double xo = x == null ? 1 : x.open, xh = x == null ? 1 : x.high, xl = x == null ? 1 : x.low, xc = x == null ? 1 : x.close;
            double yo = y == null ? 1 : y.open, yh = y == null ? 1 : y.high, yl = y == null ? 1 : y.low, yc = y == null ? 1 : y.close;
            LocalDate d = x != null ? x.date : y.date;
            out.add(new Bar(d, xo / yo, xh / yl, xl / yh, xc / yc, 0));
        }
        return out;
    }

    public boolean isFx(String code) {
        if (code == null) return false;
        if (code.length() == 6) return !Double.isNaN(usd(code.substring(0, 3), true)) && !Double.isNaN(usd(code.substring(3), true));
        return !Double.isNaN(usd(code, true)) && !code.equals("USD");
    }
}
