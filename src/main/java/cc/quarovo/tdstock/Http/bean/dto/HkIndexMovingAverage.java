/*
 * Holds moving averages under the entity name HkIndexMovingAverage as ten strings: a date, a last
 * value, a month, maMtod and six ma_Nd averages. No value is computed here; each one is stored and
 * returned as given.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * Moving averages of a Hong Kong index.
 */
@EntityName(name = "HkIndexMovingAverage")
public class HkIndexMovingAverage {
    private String date;
    private String last;
    private String month;
    /**
     * maMtod is written in camel case while the averages below use underscores such as ma_10d, so
     * their getters and setters follow the two styles too.
     */
    private String maMtod;
    /**
     * The six averages run 10, 20, 50, 100, 200 and 250, and each is a separate string field with
     * its own getter and setter.
     */
    private String ma_10d;
    private String ma_20d;
    private String ma_50d;
    private String ma_100d;
    private String ma_200d;
    private String ma_250d;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMaMtod() {
        return maMtod;
    }

    public void setMaMtod(String maMtod) {
        this.maMtod = maMtod;
    }

    public String getMa_10d() {
        return ma_10d;
    }

    public void setMa_10d(String ma_10d) {
        this.ma_10d = ma_10d;
    }

    public String getMa_20d() {
        return ma_20d;
    }

    public void setMa_20d(String ma_20d) {
        this.ma_20d = ma_20d;
    }

    public String getMa_50d() {
        return ma_50d;
    }

    public void setMa_50d(String ma_50d) {
        this.ma_50d = ma_50d;
    }

    public String getMa_100d() {
        return ma_100d;
    }

    public void setMa_100d(String ma_100d) {
        this.ma_100d = ma_100d;
    }

    public String getMa_200d() {
        return ma_200d;
    }

    public void setMa_200d(String ma_200d) {
        this.ma_200d = ma_200d;
    }

    public String getMa_250d() {
        return ma_250d;
    }

    public void setMa_250d(String ma_250d) {
        this.ma_250d = ma_250d;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order, and any field never set prints as null.
        return "HkIndexMovingAverage{" +
                "date=" + date +
                ", last=" + last +
                ", month=" + month +
                ", maMtod=" + maMtod +
                ", ma_10d=" + ma_10d +
                ", ma_20d=" + ma_20d +
                ", ma_50d=" + ma_50d +
                ", ma_100d=" + ma_100d +
                ", ma_200d=" + ma_200d +
                ", ma_250d=" + ma_250d +
                '}';
    }
}
