package price;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The lists the order wheels show: prices a number of spread-table ticks around a price, and
 * quantities in whole lots (plus the odd holding), and the lookup of a value in such a list.
 */
public final class EmsUtil {
    /** Upper bounds of the price bands and the tick inside each band (the exchange spread table). */
    private static final double[] BAND_TOPS = {0.25, 0.5, 10, 20, 100, 200, 500, 1000, 2000, 5000, Double.MAX_VALUE};
    private static final String[] BAND_TICKS = {"0.001", "0.005", "0.01", "0.02", "0.05", "0.1", "0.2", "0.5", "1", "2", "5"};

    private EmsUtil() {
    }

    private static BigDecimal tickAbove(BigDecimal price) {
        for (int i = 0; i < BAND_TOPS.length; i++) {
            if (price.doubleValue() < BAND_TOPS[i]) return new BigDecimal(BAND_TICKS[i]);
        }
        return new BigDecimal(BAND_TICKS[BAND_TICKS.length - 1]);
    }

    private static BigDecimal tickBelow(BigDecimal price) {
        for (int i = 0; i < BAND_TOPS.length; i++) {
            if (price.doubleValue() <= BAND_TOPS[i]) return new BigDecimal(BAND_TICKS[i]);
        }
        return new BigDecimal(BAND_TICKS[BAND_TICKS.length - 1]);
    }

    private static BigDecimal parse(String value) {
        try {
            return new BigDecimal(value.replace(",", "").trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Prices from stepsBelow ticks under price to stepsAbove ticks over it, ascending, with the
     * given number of decimals (3 when not a number). An unreadable price gives an empty list.
     */
    public static List<String> buildPriceList(String price, String decimals, int stepsBelow, int stepsAbove, String spreadTable) {
        ArrayList<String> list = new ArrayList<>();
        BigDecimal base = price == null ? null : parse(price);
        if (base == null) return list;
        int scale;
        try {
            scale = Integer.parseInt(decimals.trim());
        } catch (RuntimeException e) {
            scale = 3;
        }
        ArrayList<BigDecimal> below = new ArrayList<>();
        BigDecimal p = base;
        for (int i = 0; i < stepsBelow; i++) {
            p = p.subtract(tickBelow(p));
            if (p.signum() <= 0) break;
            below.add(0, p);
        }
        for (BigDecimal b : below) list.add(b.setScale(scale, RoundingMode.HALF_UP).toPlainString());
        list.add(base.setScale(scale, RoundingMode.HALF_UP).toPlainString());
        p = base;
        for (int i = 0; i < stepsAbove; i++) {
            p = p.add(tickAbove(p));
            list.add(p.setScale(scale, RoundingMode.HALF_UP).toPlainString());
        }
        return list;
    }

    /**
     * Quantities of 1 to maxLots lots of lotSize shares, ascending; a held quantity above 0 that
     * is not a whole number of lots is added in its place. An unreadable lot size counts as 1.
     */
    public static List<String> buildQuantityList(int maxLots, String lotSize, String price, String holdQuantity) {
        ArrayList<String> list = new ArrayList<>();
        BigDecimal lot = lotSize == null ? null : parse(lotSize);
        long lotValue = lot == null || lot.signum() <= 0 ? 1 : lot.longValue();
        BigDecimal held = holdQuantity == null ? null : parse(holdQuantity);
        long hold = held == null ? 0 : held.longValue();
        boolean holdAdded = hold <= 0 || hold % lotValue == 0;
        for (int i = 1; i <= maxLots; i++) {
            long quantity = lotValue * i;
            if (!holdAdded && hold < quantity) {
                list.add(String.valueOf(hold));
                holdAdded = true;
            }
            list.add(String.valueOf(quantity));
        }
        if (!holdAdded) list.add(String.valueOf(hold));
        return list;
    }

    /** The index of value in list (compared as numbers), else of the nearest entry, else 0. */
    public static int indexOfPrice(String value, List list) {
        BigDecimal wanted = value == null ? null : parse(value);
        int nearest = 0;
        BigDecimal bestGap = null;
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (item == null) continue;
            if (item.toString().equals(value)) return i;
            BigDecimal entry = parse(item.toString());
            if (wanted == null || entry == null) continue;
            BigDecimal gap = entry.subtract(wanted).abs();
            if (bestGap == null || gap.compareTo(bestGap) < 0) {
                bestGap = gap;
                nearest = i;
            }
        }
        return nearest;
    }
}
