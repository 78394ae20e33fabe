package chartdata;

/**
 * One point of an intraday chart: the date (yyyyMMdd) and time (HHmm), the price (close), volume
 * and turnover at that time, the average price and the previous close; open/high/low/close/last
 * are the quote fields shown beside the chart.
 */
public class CandleData {
    public String date;
    public String time;
    public double volume;
    public double turnover;
    public double averagePrice;
    public double previousClose;
    public double open;
    public double high;
    public double low;
    public double close;
    public double last;
}
