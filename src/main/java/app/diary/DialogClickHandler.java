/*
 * Handles a dialog button press in one of two ways, chosen by mode. DiaryItemClickAction builds it
 * in mode 0 for the confirm button of its delete dialog; that mode passes the action and its
 * StockDiaryActivity to a TaskRunnable on the shared executor. Any other mode treats payload as a
 * Boolean. True opens the notification settings. False, from a RealtimeStockActivity, switches tab
 * and pushes the message settings screen.
 */
package app.diary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import ad.banner.AdUtils;
import app.executors.AppExecutors;
import logging.Logger2;
import app.tasks.TaskRunnable;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryActivity;
import cc.quarovo.tdstock.activity.groups.more.C2DMMessageSettingActivity;

import java.util.concurrent.ExecutorService;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

	public final int mode;
	public final Object payload;
	public final Activity activity;
	
	public DialogClickHandler(Object payload, Activity activity, int mode)
	{
		this.mode = mode;
		this.payload = payload;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(mode)
		{
			default:
				// The cast runs outside the try, so a payload that is not a Boolean throws to the
				// caller. A null payload fails only when it is unboxed below, which lands in the
				// catch, and the catch opens the notification settings.
				Boolean isAndroid4 = (Boolean)payload;
				final Activity mActivity = (Activity) activity;
				dialog.dismiss();
				 
				try{
					
				if(isAndroid4)
					AdUtils.openNotificationSettings(mActivity);
				
				else{
				
					if(mActivity instanceof RealtimeStockActivity){
						
						AdUtils.postNotifyReminder("0");
						RealtimeStockActivity.selectTab(4);
						MoreGroup.groupHelper.push(
								mActivity,
								C2DMMessageSettingActivity.class,
								new Intent().addFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP|
										Intent.FLAG_ACTIVITY_NO_USER_ACTION));
					}
				}
			}
			catch(Exception err){
				Logger2.logError((mActivity.getClass().getSimpleName()) ,err.getMessage() );
				AdUtils.openNotificationSettings(mActivity);
			}
				break;
			case 0:
				final DiaryItemClickAction action = (DiaryItemClickAction)payload;
				final StockDiaryActivity diaryActivity = (StockDiaryActivity)activity;
				((ExecutorService) AppExecutors.getInstance().executor).execute(new TaskRunnable(18,action,diaryActivity));
				break;
		}
	}


}
