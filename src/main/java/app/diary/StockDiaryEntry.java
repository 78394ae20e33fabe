/*
 * A diary record that also serves as DiaryAdapter's row holder; the record's memoText supplies the
 * memo copied into each row.
 */
package app.diary;

import android.widget.TextView;

import java.util.Date;

public final class StockDiaryEntry {
	public long recordNo;
	public double currentPrice;
	public TextView memoText;
	public TextView summaryText;
	public TextView profitText;
	public int shares;
	public Date date;
	public String stockCode;
	public double diaryPrice;

}
