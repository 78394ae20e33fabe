/*
 * Shows StockDiaryEntry records as list rows, using an inflater and entries set from outside
 * before use. StockDiaryEntry is used twice: items in entries carry the data and a memo TextView,
 * and a fresh instance tagged on each inflated row holds that row's views and copied values. Each
 * bind wires the row's two buttons to DiaryItemClickAction for its current position.
 */
package app.diary;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.util2.CommonUtils;

import java.text.NumberFormat;
import java.util.ArrayList;

public final class DiaryAdapter extends BaseAdapter {
	
	public LayoutInflater inflater;
	public ArrayList entries;
	public static final NumberFormat priceFormat = NumberFormat.getInstance();
	@Override
	public final int getCount() {
		return entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return  ( position < getCount() ) ?  entries.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		// The record number is the row id; a position past the end gives -1.
		return ( position < getCount() ) ? ((StockDiaryEntry)entries.get(position)).recordNo : -1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View localConvertView;
		final LayoutInflater inflater = this.inflater;
		final ArrayList entries = this.entries;
		StockDiaryEntry ent;
		if(convertView == null)
		{
			localConvertView = inflater.inflate(2131493220, null);
			
			ent = new StockDiaryEntry();
			
			ent.summaryText = (TextView)localConvertView.findViewById(2131296811);
			ent.profitText = (TextView)localConvertView.findViewById(2131296813);
		
			ent.memoText  = (TextView)localConvertView.findViewById(2131296809);
			localConvertView.setTag(ent);
		}
		else
		{
			localConvertView = convertView;
			ent = (StockDiaryEntry)convertView.getTag();
		}
		// 更新View
		
		ent.recordNo = ((StockDiaryEntry)entries.get(position)).recordNo;
		
		ent.stockCode = ((StockDiaryEntry)entries.get(position)).stockCode;
	
		ent.diaryPrice = ((StockDiaryEntry)entries.get(position)).diaryPrice;
		ent.shares = ((StockDiaryEntry)entries.get(position)).shares;
		ent.date = ((StockDiaryEntry)entries.get(position)).date;
		ent.currentPrice = ((StockDiaryEntry)entries.get(position)).currentPrice;
		
		// If either text throws, the rest of this block is skipped, but the colour and memo below
		// are still set.
		try{
		ent.summaryText.setText(String.format("%s  %d@ $ %s",
						CommonUtils.formatDate(ent.date, "yyyy年MM月dd日"),
						ent.shares, String.valueOf(ent.diaryPrice))); 
		
		final String code;
		code =ent.stockCode;
		// A code that is not all digits shows the bare price difference, and an all-digit code
		// multiplies it by shares. With current 12.5, diary 10 and 100 shares, that gives "+$2.5"
		// in the first case and "+$250" in the second.
		if (!TextUtils.isDigitsOnly(code)) {
			ent.profitText
					.setText(ent.currentPrice >= ent.diaryPrice ? "+$"
							+ priceFormat.format((Math.abs(ent.currentPrice
									- ent.diaryPrice))) : "-$"
							+ priceFormat.format((Math.abs(ent.currentPrice
									- ent.diaryPrice))));
		} else {
			
			ent.profitText
					.setText(ent.currentPrice >= ent.diaryPrice ? "+$"
							+ priceFormat.format((Math.abs(ent.currentPrice
									- ent.diaryPrice) * ent.shares )) : "-$"
							+ priceFormat.format((Math.abs(ent.currentPrice
									- ent.diaryPrice) * ent.shares)));
		
		}
		}
		catch(Exception err)
		{
			
		}
		

		
		// Green covers a gain or no change, using the same >= test that picks the "+" sign above.
		ent.profitText.setTextColor(ent.currentPrice >= ent.diaryPrice ? Color.GREEN
				: Color.RED);
		ent.memoText.setText(((StockDiaryEntry)entries.get(position)).memoText.getText());
		
		// The steps below set the list background and keep the image button from taking focus.
		// They also give the plain button action 1 and the image button action 0, with listeners
		// made fresh on each bind so a recycled row acts on the position it now shows.
		parent.setBackgroundResource(2131231048);

		((ImageButton) localConvertView.findViewById(2131296808))
				.setFocusable(false);
		
		((Button) localConvertView.findViewById(2131296810))
		.setOnClickListener(new DiaryItemClickAction(this, position,1));
		((ImageButton) localConvertView.findViewById(2131296808))
		.setOnClickListener(new DiaryItemClickAction(this, position, 0));

		return localConvertView;
	}

}
