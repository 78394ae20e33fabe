package chartdata;

/**
 * One bar of a daily (or longer period) chart: the date (yyyyMMdd), open/high/low/close,
 * volume and turnover, and the values derived for the chart's indicators.
 */
public class BarData {
    public String date;
    public double open;
    public double high;
    public double low;
    public double close;
    public double volume;
    public double turnover;
    public double changePercent;
    public double indicatorValue;
    public double rsi;
    public double ma10;
    public double ma50;
    /** The three lines of a three-line indicator (e.g. Bollinger bands, MA lines). */
    public double firstValue;
    public double secondValue;
    public double thirdValue;

    @Override
    public String toString() {
        return "BarData{date=" + date + ", open=" + open + ", high=" + high + ", low=" + low
                + ", close=" + close + ", volume=" + volume + ", turnover=" + turnover
                + ", changePercent=" + changePercent + ", indicatorValue=" + indicatorValue
                + ", firstValue=" + firstValue + ", secondValue=" + secondValue
                + ", thirdValue=" + thirdValue + "}";
    }
}
