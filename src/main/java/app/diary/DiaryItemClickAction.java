/*
 * Runs the click for a diary or stock list row, chosen by action and tied to the position given at
 * construction. Actions 0 and 1 need a DiaryAdapter whose inflater context is a
 * StockDiaryActivity. Action 0 asks to confirm deletion and leaves the work to DialogClickHandler
 * mode 0. Action 1 stores the entry's values in the application and switches to the edit screen.
 * Any other action needs a StockListAdapter and opens the diary screen for a portfolio item,
 * handing over its code, name and price the same way.
 */
package app.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import logging.Logger2;
import app.text2.PortfolioItem;
import app.ui.DismissCancelListener;
import app.ui.DismissClickListener;
import app.util2.ActionClickListener;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.MonitorGroup;
import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryActivity;
import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryEditActivity;

import java.util.List;

public final class DiaryItemClickAction extends ActionClickListener{

	public final int action;
	public final BaseAdapter adapter;
	public final int position;
	
	public DiaryItemClickAction(BaseAdapter adapter,int itemPosition, int action)
	{
		this.action = action;
		this.adapter = adapter;
		position = itemPosition;
	}
	
	@Override
	public final void performAction()
	{
		final int parameters;
		final int a = action;
		final BaseAdapter ref;
		parameters = position;
		ref = adapter;
		switch(a)
		{
			case 0:
				final DiaryAdapter delAdapter = (DiaryAdapter)ref;
				
				Context context = delAdapter.inflater.getContext();
				if (context instanceof StockDiaryActivity) {
					final StockDiaryActivity activity = (StockDiaryActivity)context;
					String message = "確定刪除該記錄？";
					// The dialog is shown on the activity's parent. Its confirm button gets a
					// DialogClickHandler in mode 0 carrying this action, so the deletion is done
					// by the task that handler schedules.
					CommonUtils.showConfirmDialog(activity.getParent(),
							message, new DismissClickListener(2),
							new DialogClickHandler(this,activity,0), true, new DismissCancelListener(2));
				} else {
					// An inflater from any other context only logs, and nothing is deleted.
					Logger2.logMessage( "H", "context  is not stockdiaryactivity  class instance");
				}
				
				break;
			case 1:
				final DiaryAdapter ref2 = (DiaryAdapter)ref;
				final LayoutInflater inflater = ref2.inflater;
				final Context ctx3 = inflater.getContext();
				if(ctx3 instanceof StockDiaryActivity)
				{ 
					final StockDiaryActivity activity = (StockDiaryActivity)ctx3;
					final ITDLApplication application = (ITDLApplication)inflater.getContext().getApplicationContext();
				
			     	
			    	// Values come from the activity's diaryItems, not the adapter's entries, so
			    	// both lists must keep the same order for this position to pick the right
			    	// record.
			    	final String recno = String.valueOf(((StockDiaryEntry) activity.diaryItems.get(parameters)).recordNo);
			    	application.putStockInfo("diary.editing.current.recno", recno);
			    	
			    	
			    	
			    	// The date is stored as yyyy-MM-dd, a different format from the one
			    	// DiaryAdapter shows.
			    	String dateText = CommonUtils.formatDate(((StockDiaryEntry) activity.diaryItems.get(parameters)).date, "yyyy-MM-dd" );
			    	application.putStockInfo("diary.editing.date", dateText);

			    	application.putStockInfo("diary.editing.ofshare", String.valueOf(((StockDiaryEntry) activity.diaryItems.get(parameters)).shares) );
			    	application.putStockInfo("diary.editing.diary.price", String.valueOf(((StockDiaryEntry) activity.diaryItems.get(parameters)).diaryPrice) );
			    	application.putStockInfo("diary.editing.memo", ((StockDiaryEntry) activity.diaryItems.get(parameters)).memoText.getText().toString() );
			    
					Intent it = new Intent(
							inflater.getContext().getApplicationContext(),
							StockDiaryEditActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					activity.SwitchForwardActivity(StockDiaryEditActivity.class,
							it);
				} else {
					Logger2.logMessage( "H", "context  is not stockdiaryactivity  class instance");
				}
				break;
			default:
				final StockListAdapter ref3 = (StockListAdapter)ref;
				final LayoutInflater inflater2 = ref3.inflater;
				final List items = ref3.items;
				// Only an item whose name is the empty string is ignored; a null name passes this
				// test.
				if (!"".equals(((PortfolioItem) items.get(parameters)).name)) {
					
					
					ITDLApplication apl = (ITDLApplication)inflater2.getContext().getApplicationContext();
				   	apl.putStockInfo("diary.editing.itemcode", ((PortfolioItem) items.get(parameters)).code);
			    	apl.putStockInfo("diary.editing.itemname", ((PortfolioItem) items.get(parameters)).name);
			    	apl.putStockInfo("diary.editing.current.price", ((PortfolioItem) items.get(parameters)).price);
			    	 
			    	Context cts = inflater2.getContext().getApplicationContext();

			    	String itemCode =  ((PortfolioItem) items.get(parameters)).code;
			    	
					 
			    	// An analytics event records which stock code was opened before the screen
			    	// changes.
			    	Bundle params = Logger2.createEventBundle(cts); 		   

			    	 
					params.putString("stock_code",  itemCode);
					 
				
					Logger2.logEvent(cts,  "enter_stock_record", params);
					
					
					Intent intent = new Intent(inflater2.getContext()
							.getApplicationContext(), StockDiaryActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					// The diary screen is pushed from the monitor group's current activity, with
					// the same CLEAR_TOP and NO_USER_ACTION flags as the edit path.
					MonitorGroup.groupHelper.push(
							MonitorGroup.instance.getCurrentActivity(),
							StockDiaryActivity.class, intent);
				}
				break;
		}
	}

}
