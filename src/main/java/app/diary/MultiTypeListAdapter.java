/*
 * Serves seven row layouts from one adapter, chosen by viewType, which does not change after
 * construction. Each type expects items of one holder class whose TextViews carry the text to
 * show: default SummaryRowHolder, 0 StockRowHolder, 1 QuoteRowHolder, 2 StockDetailHolder, 3
 * TradeHolder, 4 SymbolEntry, 5 SearchEntry and 6 OrderRowHolder. getView copies text from the
 * item's views into a recycled or newly inflated row. getItemId reads a long field of the same
 * class, so an item of the wrong class fails with a ClassCastException.
 */
package app.diary;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;

import java.util.List;

public final class MultiTypeListAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	/**
	 * Holds objects of the holder class for this viewType, read by index on each bind.
	 */
	public List items;
	public final int viewType;

	/**
	 * This constructor leaves inflater and items null, so both public fields must be set before
	 * the list asks for a count, an item or a view.
	 */
	public MultiTypeListAdapter(int type)
	{
	 super();
	 viewType = type;
	}
	
	public MultiTypeListAdapter(LayoutInflater inflater,List items,int viewType) 
	{
		super();
		this.viewType = viewType;
		this.inflater = inflater;
		this.items = items;
	}

	/**
	 * Every type returns the item count, so the switch does not change the result.
	 */
	@Override
	public final int getCount() {
		switch(viewType)
		{
			default:
				return items.size();
			case 0:
				return items.size();
			case 1:
				return items.size();
			case 2:
				return items.size();
			case 3:
				return items.size();
			case 4:
				return items.size();
			case 5:
				return items.size();
			case 6:
				return items.size();
		}
	
	}

	@Override
	public final Object getItem(int position) {
		// A position at or past the end gives null; each case reads the same list.
		switch(viewType)
		{
			default:
			final List items = this.items;
			return  ( position < items.size() ) ?  items.get(position) : null;

			case 0:
				final List items1 = this.items;
				return  ( position < items1.size() ) ?  items1.get(position) : null;
			case 1:
				final List items2 = this.items;
				return  ( position < items2.size() ) ?  items2.get(position) : null;
			case 2:
				final List items3 = this.items;
				return  ( position < items3.size() ) ?  items3.get(position) : null;
			case 3:
				final List items4 = this.items;
				return  ( position < items4.size() ) ?  items4.get(position) : null;
			case 4:
				final List items5 = this.items;
				return  ( position < items5.size() ) ?  items5.get(position) : null;
			case 5:
				final List items6= this.items;
				return  ( position < items6.size() ) ?  items6.get(position) : null;
			case 6:
				final List items7 = this.items;
				return  ( position < items7.size() ) ?  items7.get(position) : null;
		}
		
	}

	@Override
	public final long getItemId(int position) {
		// The id is a long field of the item's class and differs by type: rowId, volume,
		// updateTime, timestamp, tradeTime, sequence (types 4 and 5) or recordId. A position past
		// the end gives -1.
		switch(viewType)
		{
			default:
				final List items = this.items;
				return (position < items.size()) ? ((SummaryRowHolder)items
						.get(position)).rowId : -1;
			case  0:
				final List items1 = this.items;
				return (position < items1.size()) ? ((StockRowHolder)items1
						.get(position)).volume : -1;
			case  1:
				final List items2 = this.items;
				return (position < items2.size()) ? ((QuoteRowHolder)items2
						.get(position)).updateTime : -1;
			case  2:
				final List items3 = this.items;
				return (position < items3.size()) ? ((StockDetailHolder)items3
						.get(position)).timestamp : -1;
			case  3:
				final List items4 = this.items;
				return (position < items4.size()) ? ((TradeHolder)items4
						.get(position)).tradeTime : -1;
			case  4:
				final List items5 = this.items;
				return (position < items5.size()) ? ((SymbolEntry)items5
						.get(position)).sequence : -1;
			case  5:
				final List items6 = this.items;
				return (position < items6.size()) ? ((SearchEntry)items6
						.get(position)).sequence : -1;
			case  6:
				final List items7 = this.items;
				return (position < items7.size()) ? ((OrderRowHolder)items7
						.get(position)).recordId : -1;
		}
			
		
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		switch(viewType)
		{
			default:
			{
			final View convertView1;
			final LayoutInflater inflater = this.inflater;
			final List items = this.items;
			SummaryRowHolder ent;
			// A row is inflated when there is no view to reuse, when the offered view has no
			// holder tag, or when the row is for the last item. With 5 items, position 4 never
			// takes a recycled view.
			if (convertView == null || convertView.getTag() == null || position == items.size() - 1) {
				convertView1 = inflater.inflate(2131493219,
						null);
				// The final row drops the layout's last child. Its view is always inflated afresh and
				// left untagged, so no other row reuses it.
				int lastItem = items.size()-1;
				if(position == lastItem)
				{
					((ViewGroup)convertView1).removeViewAt(((ViewGroup)convertView1).getChildCount() - 1);

				}
				// The holder is used for this bind even when the view is left untagged.
				ent = new SummaryRowHolder();
			
				
				
				ent.symbolText = (TextView) convertView1.findViewById(2131297788);
				ent.descText = (TextView) convertView1.findViewById(2131297790);
				ent.changeText = (TextView) convertView1
						.findViewById(2131297789);
				
				convertView1.setTag(position == lastItem ? null : ent);
			
			} else {
				// A tagged view here was inflated for a row other than the last, so it still has
				// all its children.
				convertView1 = convertView;
				ent = (SummaryRowHolder) convertView.getTag();
			}
			
			ent.symbolText.setText((CharSequence) ((SummaryRowHolder)items
					.get(position)).symbolText.getText());
			
			ent.descText.setText(
					((SummaryRowHolder)items.get(position)).descText.getText());
			
			// A '-' anywhere in the item's change text turns the description and change red and
			// shows the text as given. Otherwise both are black and a '+' is prefixed, so "0.35"
			// shows as "+0.35".
			if(((SummaryRowHolder)items.get(position)).changeText.getText() != null && ((SummaryRowHolder)items.get(position)).changeText.getText().toString().indexOf("-") != -1)
			{
				ent.descText.setTextColor(Color.RED);
				ent.changeText.setTextColor(Color.RED);
				ent.changeText.setText(((SummaryRowHolder)items.get(position)).changeText.getText());
			}
			else
			{
				ent.descText.setTextColor(Color.BLACK);
				ent.changeText.setTextColor(Color.BLACK);
				ent.changeText.setText("+"
						+ ((SummaryRowHolder)items.get(position)).changeText
								.getText());
			}

			return convertView1;
			}
			
			case 0: {
				 
				final List items1 = this.items;
				final StockRowHolder ent1;
				// Unlike the default type, reuse depends only on convertView being null, because
				// every row of this type keeps its holder tag.
				if (convertView == null) {
					convertView = inflater.inflate(2131492918,
							null);

					ent1 = new StockRowHolder();

					ent1.codeText = (TextView) convertView
							.findViewById(2131296380);
					ent1.nameText = (TextView) convertView
							.findViewById(2131296381);
					
					ent1.lastText = (TextView) convertView
					.findViewById(2131296383);
					
					ent1.changeText = (TextView) convertView.findViewById(2131296382);
					ent1.rateText    = (TextView) convertView.findViewById(2131296384);
					
					// The white drawing cache background is set once, when the view is made.
					convertView.setDrawingCacheBackgroundColor(Color.WHITE);

					convertView.setTag(ent1);
				} else {
					ent1 = (StockRowHolder) convertView.getTag();
				}

				// The first row gets a different background from the rest. It is set on every bind
				// because a recycled view may land at another position.
				if (position == 0) {
					convertView.setBackgroundResource(2131230919);
				} else {
					convertView.setBackgroundResource(2131230918);
				}

				ent1.codeText.setText((CharSequence) ((StockRowHolder)items1.get(position)).codeText
						.getText());
				
				
				ent1.nameText.setText(
						(CharSequence) ((StockRowHolder)items1.get(position)).nameText.getText());
				
				ent1.lastText.setText(
						(CharSequence) ((StockRowHolder)items1.get(position)).lastText.getText());
				
				
				ent1.changeText.setText(
						(CharSequence) ((StockRowHolder)items1.get(position)).changeText.getText());
				
				// A '-' anywhere in the change text gives red; otherwise the text is green.
				ent1.changeText.setTextColor(((StockRowHolder)items1.get(position)).changeText.getText().toString().indexOf("-") >= 0 ? Color.RED : Color.GREEN);
		
				ent1.rateText.setText(
						(CharSequence) ((StockRowHolder)items1.get(position)).rateText.getText());
				
				
				// Both views must sit in a LinearLayout, since their layout params are cast to
				// LinearLayout.LayoutParams.
				android.widget.LinearLayout.LayoutParams codeParams = (LinearLayout.LayoutParams)ent1.codeText.getLayoutParams();
				
				android.widget.LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams)ent1.nameText.getLayoutParams();
				
				// Both widths are read from dimension resources and written back on every bind, so
				// a reused row whose code was empty before gets its normal widths again.
				int originalCodeWidth = ITDLApplication.instance.getResources().getDimensionPixelSize(2131165270);
				
				int originalNameWidth = ITDLApplication.instance.getResources().getDimensionPixelSize(2131165271);
				
				
				
				// an empty code column gives its width to the name column
				if(ent1.codeText.getText().equals("") )
				{
					codeParams.width = 0;
					nameParams.width = originalCodeWidth + originalNameWidth ;
				}
				else
				{
					codeParams.width = originalCodeWidth;
					nameParams.width = originalNameWidth;
				}
				
				
				ent1.codeText.setLayoutParams(codeParams);
				
				ent1.nameText.setLayoutParams(nameParams);
				
				
				break;
			}

			case  1: {
				final List items1 = this.items;
				final QuoteRowHolder ent1;
				if (convertView == null) {
					convertView = inflater.inflate(2131492920,
							null);

					ent1 = new QuoteRowHolder();

					ent1.nameText = (TextView) convertView
							.findViewById(2131296388);
					ent1.buyText = (TextView) convertView
							.findViewById(2131296385);
					ent1.sellText = (TextView) convertView
							.findViewById(2131296386);
					ent1.qtyText = (TextView) convertView
							.findViewById(2131296387);
					// Colours are fixed once, at inflation; the bind below only copies the four
					// texts.
					ent1.nameText.setTextColor(Color.BLACK);
					ent1.buyText.setTextColor(Color.BLACK);
					
					ent1.sellText.setTextColor(Color.BLACK);
					ent1.qtyText.setTextColor(Color.BLACK);
					convertView.setDrawingCacheBackgroundColor(Color.WHITE);
					convertView.setTag(ent1);

				} else {
					ent1 = (QuoteRowHolder) convertView.getTag();
				}

				// 更新View
				ent1.nameText.setText((CharSequence) ((QuoteRowHolder)items1.get(position)).nameText
						.getText());
				ent1.buyText.setText((CharSequence) ((QuoteRowHolder)items1.get(position)).buyText
						.getText());
				
				ent1.sellText.setText((CharSequence) ((QuoteRowHolder)items1.get(position)).sellText
						.getText());
				
				ent1.qtyText.setText((CharSequence) ((QuoteRowHolder)items1.get(position)).qtyText
						.getText());
				break;
			}
			case  2: {

				final List items1 = this.items;
				final StockDetailHolder ent1;
				if (convertView == null) {
					convertView = inflater.inflate(
							2131493104, null);

					ent1 = new StockDetailHolder();

					ent1.nameView = (TextView) convertView
							.findViewById(2131297244);
					ent1.priceView = (TextView) convertView
							.findViewById(2131297245);
					ent1.icon    =   (ImageView) convertView.findViewById(2131297243);
					
					ent1.priceView.setTextColor(Color.BLACK);
					
					convertView.setDrawingCacheBackgroundColor(Color.WHITE);
					convertView.setTag(ent1);
				} else {
					ent1 = (StockDetailHolder) convertView.getTag();
				}

				// 更新View

				ent1.priceView.setText((CharSequence) ((StockDetailHolder)items1.get(position)).priceView
						.getText());
			
				// Every row but the last gets a 1-based index and the icon, so with 3 items,
				// positions 0 and 1 show "1" and "2".
				if(position != items1.size() -1)
					{
						ent1.priceView.setTextColor(Color.BLACK);
						
						ent1.nameView.setText(String.valueOf(position+1));
						ent1.icon.setImageResource(2131231054);
					}
				else
				{
					// The last row's text is tested against 1 to 4 digits, a hyphen, 1 to 2
					// digits, a hyphen and 1 to 2 digits. Text that does not match clears the
					// index and the icon and gets a light blue colour.
					if(!((StockDetailHolder)items1.get(position)).priceView.getText().toString().matches("[0-9]{1,4}-[0-9]{1,2}-[0-9]{1,2}"))
					{
						ent1.nameView.setText("");
						ent1.icon.setImageDrawable(null);
						ent1.icon.setBackgroundDrawable(null);
						ent1.priceView.setTextColor(Color.argb(255,85,151,249) );
						
					}
				}
				
				// A single item at position 0 whose timestamp is -1 gets no index and blue price
				// text. Any other row has its price text set to black here.
				if(items1.size() == 1 && position == 0 && ((StockDetailHolder)items1.get(position)).timestamp == -1 )
				{
					ent1.nameView.setText("");
					ent1.priceView.setTextColor(Color.BLUE);
					
				}
				else{
						ent1.priceView.setTextColor(Color.BLACK);
					}
				
				break;
			}
			
			case  3:{
				final List items1 = this.items;
				final TradeHolder ent1;
				if (convertView == null || convertView.getTag() == null || position == items1.size() - 1) {
					convertView = inflater.inflate(
							2131493128, null);

					// The final row drops the layout's last child, on a fresh untagged view, as in
					// the default type.
					int maxIndex = items1.size() -1;
					if(position== maxIndex)// 最後一個
					{
						ViewGroup groupView = (ViewGroup)convertView;
						groupView.removeViewAt(groupView.getChildCount()-1);
					}
					ent1 = new TradeHolder();

					ent1.buyView = (TextView) convertView
							.findViewById(2131297264);
					ent1.sellView = (TextView) convertView
							.findViewById(2131297267);
					ent1.volumeView = (TextView) convertView
							.findViewById(2131297265);
				
					convertView.setTag(position == maxIndex ? null : ent1);
				} else {
					// A tagged view here was made for a row other than the last, so it still has
					// every child.
					ent1 = (TradeHolder) convertView.getTag();
				}

				// 更新View
				ent1.buyView.setText((CharSequence) ((TradeHolder)items1.get(position)).buyView
						.getText());
				ent1.sellView.setText((CharSequence) ((TradeHolder)items1.get(position)).sellView
						.getText());
				ent1.volumeView.setText((CharSequence) ((TradeHolder)items1.get(position)).volumeView
						.getText());
				
				// Both colours are reset before the check, so a reused row that was red does not
				// stay red.
				ent1.sellView.setTextColor(Color.BLACK);
				ent1.volumeView.setTextColor(Color.BLACK);
				// A '-' in the volume text turns the sell and volume text red; otherwise they are black.
				if(((TradeHolder)items1.get(position)).volumeView.getText() != null && ((TradeHolder)items1.get(position)).volumeView.getText().toString().indexOf("-") != -1)
				{
					
					
					ent1.sellView.setTextColor(Color.RED);
					ent1.volumeView.setTextColor(Color.RED);
					
				}
			
				break;
			}
			
			case  4:{
				
				final List items1 = this.items;
				
				final TextView code,name;
				// No holder is tagged, so both text views are looked up by id on each bind.
				SymbolEntry symbolEntry = (SymbolEntry)items1.get(position);
				
				if(convertView == null)
				{
					convertView = inflater.inflate(2131493152, null);
					convertView.setDrawingCacheBackgroundColor(Color.WHITE);
				}
				{
					 
					// Colours are chosen on every bind. The code is blue when the name is
					// null, or empty while the symbol is not. Otherwise both are black.
					if(  ((SymbolEntry)items1.get(position)).name   != null)
					{
						if( ((SymbolEntry)items1.get(position)).name.length() < 1 && 
								symbolEntry.symbol != null && symbolEntry.symbol.length() >= 1 )
						{
							(  ((TextView)convertView.findViewById(2131297025) )).setTextColor(Color.BLUE);
						}
						else
						{
							
							(  ((TextView)convertView.findViewById(2131297025) )).setTextColor(Color.BLACK);
							(  ((TextView)convertView.findViewById(2131297031) )).setTextColor(Color.BLACK);
					
						}
					}
					else
					{
						(  ((TextView)convertView.findViewById(2131297025) )).setTextColor(Color.BLUE);
					}
		
				}
				
				
				// The texts are set after the colours; the code view shows the entry's symbol.
				code = (TextView)convertView.findViewById(2131297025);
				name = (TextView)convertView.findViewById(2131297031);
				
				code.setText(symbolEntry.symbol);
				name.setText(((SymbolEntry)items1.get(position)).name);
				
			
				
				break;
			}
			
			case 5:
				{
					final List items1 = this.items;
					
					final TextView code,name;
					// Works like type 4, with SearchEntry items and a different layout, but with
					// the same two view ids and the same colour rule.
					SearchEntry symbolEntry = (SearchEntry)items1.get(position);
					
					if(convertView == null)
					{
						convertView = inflater.inflate(2131493156, null);
						convertView.setDrawingCacheBackgroundColor(Color.WHITE);
					}
					{
						 
					 
						if(  ((SearchEntry)items1.get(position)).name   != null)
						{
							if( ((SearchEntry)items1.get(position)).name.length() < 1 && 
									symbolEntry.symbol != null && symbolEntry.symbol.length() >= 1 )
							{
								(  ((TextView)convertView.findViewById(2131297025) )).setTextColor(Color.BLUE);
							}
							else
							{
								
								(  ((TextView)convertView.findViewById(2131297025) )).setTextColor(Color.BLACK);
								(  ((TextView)convertView.findViewById(2131297031) )).setTextColor(Color.BLACK);
						
							}
						}
						else
						{
							(  ((TextView)convertView.findViewById(2131297025) )).setTextColor(Color.BLUE);
						}
						
					}
					
					
					code = (TextView)convertView.findViewById(2131297025);
					name = (TextView)convertView.findViewById(2131297031);
					
					code.setText(symbolEntry.symbol);
					name.setText(((SearchEntry)items1.get(position)).name);
					
				
					
					break;
				}
				
			case 6:
				{
					final View convertView1;
					final LayoutInflater inflater = this.inflater;
					final List items1 = this.items;
					final OrderRowHolder ent1;
					if (convertView == null) {
						convertView1 = inflater.inflate(2131493215,
								null);
			
						ent1 = new OrderRowHolder();
				
						ent1.timeText = (TextView) convertView1.findViewById(2131297178);
						ent1.valueText = (TextView) convertView1.findViewById(2131297181);
		
						ent1.timeText.setTextColor(Color.BLACK);
						
						ent1.valueText.setTextColor(Color.BLACK);
						
						convertView1.setDrawingCacheBackgroundColor(Color.WHITE);
					
						convertView1.setTag(ent1);
						
					
					} else {
						convertView1 = convertView;
						ent1 = (OrderRowHolder) convertView.getTag();
					}
					
					 
					// With a null or empty list the row keeps whatever text it had. This type
					// returns its view directly instead of leaving the switch.
					if(items1 != null && ! items1.isEmpty())
					{

						ent1.timeText
								.setText((CharSequence) ((OrderRowHolder)items1.get(position)).timeText
										.getText());

						ent1.valueText
								.setText((CharSequence) ((OrderRowHolder)items1.get(position)).valueText
										.getText());
						
					}
				
					return convertView1;
					}
		}// END OF SWITCH
 
		// Types 0 to 5 end here and return convertView, which each of them replaced with a freshly
		// inflated view when it was null.
		return convertView;
	}

}
