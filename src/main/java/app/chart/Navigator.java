package app.chart;

/**
 * The navigator over the chart that is shown. ChartView asks the registered one to refresh after
 * a long touch; with none registered (instance null) the call is skipped.
 */
public abstract class Navigator {

    public static Navigator instance;

    public abstract void refresh();
}
