// Stand-in for achartengine XYSeries: (x, y) points in the order added (an x may repeat), with date labels by x.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

public class XYSeries {
    private String title;
    private final ArrayList<double[]> points = new ArrayList<>();
    private final HashMap<Integer, String> dateLabels = new HashMap<>();
    private double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;

    public XYSeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Points stay in the order added and a repeated x is kept unchanged; achartengine's XYSeries
     * keeps its points sorted by x and moves a repeated x on by a small padding so that each x is
     * unique.
     */
    public synchronized void add(double x, double y) {
        points.add(new double[] {x, y});
        minX = Math.min(minX, x);
        maxX = Math.max(maxX, x);
        minY = Math.min(minY, y);
        maxY = Math.max(maxY, y);
    }

    public synchronized void addDateLabels(int x, String label) {
        dateLabels.put(x, label);
    }

    public String getDateLabel(int x) {
        return dateLabels.get(x);
    }

    public synchronized void clear() {
        points.clear();
        dateLabels.clear();
        minX = minY = Double.MAX_VALUE;
        maxX = maxY = -Double.MAX_VALUE;
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }

    public double getMinX() {
        return minX;
    }

    public double getMaxX() {
        return maxX;
    }

    public double getMinY() {
        return minY;
    }

    public double getMaxY() {
        return maxY;
    }

    /** the points with start <= x <= stop (the last y of a repeated x); with beforeAfterPoints also the neighbours outside */
    public synchronized SortedMap<Double, Double> getRange(double start, double stop, boolean beforeAfterPoints) {
        TreeMap<Double, Double> all = new TreeMap<>();
        for (double[] p : points) {
            all.put(p[0], p[1]);
        }
        if (beforeAfterPoints) {
            Double lower = all.lowerKey(start);
            Double higher = all.higherKey(stop);
            start = lower != null ? lower : start;
            stop = higher != null ? higher : stop;
        }
        return new TreeMap<>(all.subMap(start, true, stop, true));
    }
}
