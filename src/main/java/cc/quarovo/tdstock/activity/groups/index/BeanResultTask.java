/*
 * Shows server results on the content screen, run as a posted task so the text view is updated on
 * the thread that runs the activity's handler. The type chosen at construction picks how the
 * result is read. Type 0 turns a futures-contract result into HTML text. Any other type builds
 * Europe and USA daylight-saving notices from a winter/summer time result. Both paths leave the
 * final HTML in the activity's contentText and then render it into contentView, or show the error
 * string when the result or its list is null.
 */
package cc.quarovo.tdstock.activity.groups.index;

import android.text.Html;

import app.dialog.ResponseHandler;

import cc.quarovo.tdstock.Http.bean.FuturesContractsBean;
import cc.quarovo.tdstock.Http.bean.WinterSummerTimeBean;
import cc.quarovo.tdstock.Http.bean.dto.MarketDaylightSaving;
import cc.quarovo.tdstock.R;

import java.util.List;

public final class BeanResultTask implements Runnable {
    /**
     * 0 selects the futures-contract branch; every other value selects the daylight-saving branch,
     * and owner must be the matching callback type.
     */
    public final int type;
    public final ResponseHandler owner;
    public final Object result;

    public BeanResultTask(ResponseHandler owner, Object result, int type) {
        this.type = type;
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // With type 0 the owner has to be a FuturesContractsCallback, otherwise this cast
                // throws ClassCastException before anything is shown.
                IndexOptionContentActivity activity = ((FuturesContractsCallback) this.owner).activity;
                FuturesContractsBean result = (FuturesContractsBean) this.result;
                if (result == null || result.getHksf() == null) {
                    activity.contentView.setText(R.string.str_error_occur);
                    return;
                }
                List<String> hksf = result.getHksf();
                // Each pass overwrites contentText, so the text rendered afterwards is the list's
                // last entry; for ["a", "b"] it is "b".
                for (int i = 0; i < hksf.size(); i++) {
                    activity.contentText = hksf.get(i);
                }
                // Line breaks become <br>, and escaped angle brackets are restored so embedded
                // tags render. For example, "a&lt;b&gt;c\n" becomes "a<b>c<br>".
                activity.contentView.setText(Html.fromHtml(activity.contentText.replaceAll("[\n\r]", "<br>").replaceAll("&lt;", "<").replaceAll("&gt;", ">")));
                return;
            default:
                // Reached for any type other than 0, so the owner has to be a
                // WinterSummerTimeCallback.
                IndexOptionContentActivity activity2 = ((WinterSummerTimeCallback) this.owner).activity;
                WinterSummerTimeBean result2 = (WinterSummerTimeBean) this.result;
                if (result2 == null || result2.getMarketDaylightSaving() == null) {
                    activity2.contentView.setText(R.string.str_error_occur);
                    return;
                }
                List<MarketDaylightSaving> marketDaylightSaving = result2.getMarketDaylightSaving();
                StringBuffer sb = new StringBuffer();
                for (int i2 = 0; i2 < marketDaylightSaving.size(); i2++) {
                    MarketDaylightSaving dayLightSaving = marketDaylightSaving.get(i2);
                    // Only entries located at "EUROPE" or "USA" add text; entries for any other
                    // location add nothing to the buffer.
                    if (dayLightSaving.getLocation().equals("EUROPE")) {
                        String europeStr = activity2.getResources().getString(R.string.str_europe_daylight_saving);
                        try {
                            // With dates laid out as yyyy-MM-dd, characters 5 to 7 are the month.
                            // A start month of 03 and end month of 10 gives 10 > 3, so "--"
                            // becomes the summer label. A start of 11 and an end of 03 gives the
                            // winter label.
                            if (Integer.parseInt(dayLightSaving.getEndDate().substring(5, 7)) > Integer.parseInt(dayLightSaving.getStartDate().substring(5, 7))) {
                                europeStr = europeStr.replace("--", activity2.getResources().getString(R.string.str_summer_time));
                            } else {
                                europeStr = europeStr.replace("--", activity2.getResources().getString(R.string.str_winter_time));
                            }
                        } catch (Exception e) {
                        }
                        sb.append(europeStr);
                        sb.append("<br>開始日期:");
                        // These substrings sit outside the try, so a date shorter than 10
                        // characters or a time shorter than 5 throws
                        // StringIndexOutOfBoundsException here. The times keep only their first
                        // five characters, such as HH:mm.
                        sb.append(dayLightSaving.getStartDate().substring(5, 7));
                        sb.append("月");
                        sb.append(dayLightSaving.getStartDate().substring(8, 10));
                        sb.append("<br>結束時間:");
                        sb.append(dayLightSaving.getEndDate().substring(5, 7));
                        sb.append("月");
                        sb.append(dayLightSaving.getEndDate().substring(8, 10));
                        sb.append("<br>開市時間由香港時間<br>");
                        sb.append(dayLightSaving.getOriginalStartTime().substring(0, 5));
                        sb.append("改為");
                        sb.append(dayLightSaving.getNewStartTime().substring(0, 5));
                        // A Europe block ends with three breaks, while a USA block ends with two.
                        sb.append("<br><br><br>");
                    } else if (dayLightSaving.getLocation().equals("USA")) {
                        String usStr = activity2.getResources().getString(R.string.str_usa_daylight_saving);
                        try {
                            if (Integer.parseInt(dayLightSaving.getEndDate().substring(5, 7)) > Integer.parseInt(dayLightSaving.getStartDate().substring(5, 7))) {
                                usStr = usStr.replace("--", activity2.getResources().getString(R.string.str_summer_time));
                            } else {
                                usStr = usStr.replace("--", activity2.getResources().getString(R.string.str_winter_time));
                            }
                        } catch (Exception e2) {
                        }
                        sb.append(usStr);
                        sb.append("<br>開始日期:");
                        sb.append(dayLightSaving.getStartDate().substring(5, 7));
                        sb.append("月");
                        sb.append(dayLightSaving.getStartDate().substring(8, 10));
                        sb.append("<br>結束時間:");
                        sb.append(dayLightSaving.getEndDate().substring(5, 7));
                        sb.append("月");
                        sb.append(dayLightSaving.getEndDate().substring(8, 10));
                        sb.append("<br>開市時間由香港時間<br>");
                        sb.append(dayLightSaving.getOriginalStartTime().substring(0, 5));
                        sb.append("改為");
                        sb.append(dayLightSaving.getNewStartTime().substring(0, 5));
                        sb.append("<br><br>");
                    }
                    // This runs after every entry, so once the loop ends contentText holds all
                    // blocks appended so far, in list order.
                    activity2.contentText = sb.toString();
                }
                // Uses the same HTML conversion as the futures branch: line breaks become <br> and
                // escaped angle brackets are restored.
                activity2.contentView.setText(Html.fromHtml(activity2.contentText.replaceAll("[\n\r]", "<br>").replaceAll("&lt;", "<").replaceAll("&gt;", ">")));
                return;
        }
    }
}
