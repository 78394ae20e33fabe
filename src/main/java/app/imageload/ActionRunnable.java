/*
 * Runs one of many small deferred actions chosen by an integer code. The target field holds the
 * single object that action works on, and run() casts it to the type that code expects, so the
 * pair passed to the constructor must match. Code 17 drains a task queue; when a task fails it
 * resubmits this same runnable to the queue owner's executor, so the tasks still queued keep
 * running. The object keeps no state besides its two final fields, so one instance can be run more
 * than once.
 */
package app.imageload;

import L.G_2;
import L.Z_2;

import app.adapter.SelectionRunnable;
import app.adapter.UpdateWorker;
import app.base.RequestThread;
import client.ClientBroker;
import app.concurrent.QueuedTask;
import app.concurrent.TaskName;
import app.concurrent.TaskQueue;
import app.disposables.CloseableHolder;
import app.drag.DragHelper;
import app.emoji.EmojiMetadataRepo;
import app.error.UiUpdateThread;
import app.event.ErrorForwarder;
import app.event.JsAlertHost;
import app.holder.TaggedHolder;
import logging.Logger2;
import runtime.KotlinIntrinsics;
import app.scroll.FlingTask;
import app.scroll.ScrollHelper;
import app.scroll.ScrollState;
import app.solver.TextBuilder;
import app.task.AlertDialogBuilder;
import app.task.HighlightTask;
import app.task.TaskRunnable;
import app.text2.CachedQuote;
import app.text2.IndexEntity;
import app.ui.BaseStockActivity;
import app.ui.LoginBaseActivity;
import app.ui2.ConnectionEntry;
import app.ui2.ConnectionState;

import k.q0_2;

import push.PushMessageState;

import trading.ui.LocalStore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.TDPushLogInfoActivity;
import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;
import cc.quarovo.tdstock.activity.groups.index.BMPIndexActivity;
import cc.quarovo.tdstock.activity.groups.index.IndexActivity;
import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.activity.groups.more.C2DMMessageContentActivity;
import cc.quarovo.tdstock.activity.groups.more.CommodityActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class ActionRunnable implements Runnable {

  /**
   * Selects the branch in run(). Values 0 to 27 have their own cases, and any other value falls to
   * the default branch.
   */
  public final int actionType;
  /**
   * Object the chosen action casts and works on; a type that does not match the code surfaces as
   * ClassCastException in run().
   */
  public final Object target;
  
  /**
   * Fixes the code at 12 and keeps the dialog builder as the target; the connection state argument
   * is not stored.
   */
  public ActionRunnable(ConnectionState paramConnectionState, AlertDialogBuilder paramAlertDialogBuilder)
  {
    this.actionType = 12;
    this.target = paramAlertDialogBuilder;
  }
  
	public ActionRunnable(Object paramObject, int paramInt) {
		this.target = paramObject;
		this.actionType = paramInt;
	}

  /**
   * Polls and runs tasks from the TaskQueue target until poll returns null. Only the poll is done
   * under the queue's lock, so the tasks themselves run without holding it.
   */
  private void drainQueue()
  {
    for (;;)
    {
      QueuedTask qtask;
      synchronized (((TaskQueue)this.target))
      {
        qtask = ((TaskQueue)this.target).poll();
        if (qtask == null) {
          return;
        }
      }
      TaskName tname = qtask.name;
      KotlinIntrinsics.checkNotNull(tname);
      TaskQueue tq = (TaskQueue)this.target;
      // Timing and log lines are produced only when the queue's logger accepts FINE; otherwise
      // runTime stays -1 and is never read.
      boolean debug = TaskQueue.logger.isLoggable(Level.FINE);
      long runTime = -1L;
      if (debug)
      {
        runTime = System.nanoTime();
        V1.g_2.g(qtask, tname, "starting");
      }
      try
      {
        // This runnable has code 17, so handing it to the owner's executor before rethrowing
        // starts a fresh drain of the remaining tasks while this run ends with the failure.
        TaskQueue.runTask(tq, qtask);
      }
      catch(Throwable gf)
      {
        // hand the queue to another thread, then pass the failure on
        try{
        	((ThreadPoolExecutor)tq.owner.executor).execute(this);
        	throw gf;
        }finally{
	        // The finally block still logs the failed run's duration as the throwable leaves the
	        // loop, and the success log below is then skipped.
	        if(debug){
	       	    runTime = System.nanoTime() - runTime;
	        	V1.g_2.g(qtask, tname, "failed a run in " + V1.g_2.u(runTime));
	        }
        }
      }
      
      if (debug) {
        // Example: a task that started at 1,000,000 ns and finished at 3,500,000 ns gives a
        // runTime of 2,500,000.
        runTime = System.nanoTime() - runTime;
        V1.g_2.g(qtask, tname, "finished run in " + V1.g_2.u(runTime));
      } 
      
    }
  }
  

  @Override
  public void run()
  {
      switch (this.actionType)
      {
	    case 0:
	    {
	            // Wraps the stored exception in an unchecked one so it can escape run(), which
	            // cannot declare checked exceptions.
	            throw new RuntimeException((Exception)this.target);
	    }
	    case 1:
	    {
	            LoginBaseActivity.showWelcomeMessage(((BaseStockActivity)this.target).getDialogContext(), true);
	            return;
	    }
	    case 2:
	    {
	    	// Uses the statically held current activity, not the target, to start the target
	    	// Intent with request code 0, then applies the slide animations.
	    	LoginBaseActivity.currentActivity.startActivityForResult((Intent)this.target, 0);
	    	LoginBaseActivity.currentActivity.overridePendingTransition(cc.quarovo.tdstock.R.anim.p3_slide_in, cc.quarovo.tdstock.R.anim.p3_slide_out);
	    	return;
	    }	  
	    case 3:
		{
	    	final TextView logText = TDPushLogInfoActivity.logView;
	        // The log view is static and is null when that screen has no view, in which case the
	        // line is dropped. Otherwise the target text is appended after a newline and the
	        // scroll view jumps to the bottom.
	        if (logText!=null){
	        	logText.setText(TextBuilder.concatWith(logText.getText().toString(), "\n").append((String)this.target).toString());
	            TDPushLogInfoActivity.logScrollView.fullScroll(View.FOCUS_DOWN);
	        }
	        return;
	    }
	    case 4:
		  // Warns only when trySetException(...) returns true for the timeout exception.
		  if(((tasks.TaskCompletionSource)this.target).trySetException(new IOException("TIMEOUT")))
		      {
		        Log.w("Rpc", "No response");
		      }
		  return;
	    case 5:
		{

			ForeignExchangeActivity forexActivity = (ForeignExchangeActivity) this.target;
		    final HashMap mp = forexActivity.itemIndexMap;
		  	String eksCode = null;
		    ITDLApplication app1 = (ITDLApplication)forexActivity.getApplicationContext();
		    eksCode = (String) app1.getStockInfo("from.monitor.to.activity.itemcode");
			int curIndex = 0;
		    // A non-empty code stored under the shared key is consumed: it is cleared first so it
		    // is handled only once, then mapped to a list position through itemIndexMap, with 0
		    // when the code is unknown. Example: with map {"A"=3}, code "A" selects 3 and code "B"
		    // selects 0.
		    if (eksCode != null && eksCode.length() >= 1) {
		    	ITDLApplication app2 = (ITDLApplication)forexActivity.getApplicationContext();
		    	app2.putStockInfo("from.monitor.to.activity.itemcode",null);
		    	
				if (mp.containsKey(eksCode))
				{
					curIndex = ((Integer)mp.get(eksCode)).intValue();
				}
			// select the item for the pending code
				forexActivity.handler.post(new SelectionRunnable(forexActivity, curIndex, eksCode, 0));
		   	}
			else
			{
				// Without a pending code, a request thread of type 8 runs a highlight task for the
				// current tab instead.
				int k = forexActivity.tabIndex;
				HighlightTask r = new HighlightTask(k, 1, forexActivity);
				new RequestThread(8, forexActivity, r).start();
			}
			return;

		}
      
		case 6:
		{

			// Recolors the two text views and clears the quote's changed flag; break and return
			// end run() the same way here.
			UpdateWorker worker = (UpdateWorker)this.target;
			((TextView)worker.payload).setBackgroundColor(Color.RED);
			((TextView)worker.context).setBackgroundColor(Color.BLUE);
			((CachedQuote)worker.callback).changed = false;
			
		    break;
		}

		case 7:
		{
          ((BMPIndexActivity)this.target).indexAdapter.handleMonitorIntent(new android.widget.Button[0]);
          return;		
		}
	    case 8:
		{
				((IndexActivity)this.target).dataManager.handleMonitorIntent( ((IndexActivity)this.target).optionButtons );
			    return ;
		}
		
		case 9:
		{
			BMPPortfolioActivity bmpA = ((BMPPortfolioActivity)this.target);
			LocalStore localStore = null;
			Vector ms;
			// The local store is closed in finally, so the database is released even when reading
			// the bookmarks throws; the null check covers a constructor that fails.
			try {
				localStore = new LocalStore(bmpA.getApplicationContext());
				Logger2.log("BMPPortfolioActivity", "loading realtime Bookmark start...");
				ms = localStore.getServerBookmarks(true);
			}   finally { 	
				if (localStore != null) localStore.closeDatabase();	
			}	
			// First items are loaded from the bookmarks only for the default source and only when
			// the item list is empty.
			if(bmpA.isDefaultSource){
				if (bmpA.portfolioItems.size() <= 0 ) {
				    bmpA.monitorHelper.loadFirstItems(bmpA.portfolioItems,bmpA.itemAdapter, bmpA.isEditListActivity,bmpA.isDefaultSource,ms);
				}
			}
			
			// The bookmarks and both flags are set before sendHttpRequest is called.
			bmpA.pollEnabled = false;
			bmpA.bookmarkItems  = ms;

			bmpA.needBookmarkReload = true;
			bmpA.sendHttpRequest();
			return ;
		}
		case 10:
		{
	      ((ConnectionEntry)this.target).close();
			
			return ;
		}
		case 11:
		{
	        // Logs a sign-out message prefixed with the broker's runtime class name.
	        ClientBroker broker = ((ConnectionEntry)((TaggedHolder)this.target).payload).broker;
	        broker.log(broker.getClass().getName().concat(" disconnecting because it was signed out."));
	        
	        return;
		}
		case 12:
		{
			
			throw new NullPointerException();
		}
		case 13:
		{
          // The target is a request thread whose own target is the message activity. The
          // pending-click flag is cleared only after refreshContent returns, so if that call
          // throws the flag stays set.
          RequestThread r = (RequestThread)this.target;
          ((C2DMMessageContentActivity)r.target).refreshContent();
          ((C2DMMessageContentActivity)r.target).clickPending=false;
          return;		
		}

		case 14:
		{ 
          CommodityActivity r1 = (CommodityActivity)this.target;
          String[] codes = CommodityActivity.commodityCodes;
          String eksCode1 = null;
          ITDLApplication app3 = (ITDLApplication)r1.getApplicationContext();
          eksCode1 = (String) app3.getStockInfo("from.monitor.to.activity.itemcode");
          // Handles the shared item code once, the same way as code 5, but does nothing when the
          // code is absent or empty.
          if (eksCode1 != null && eksCode1.length() >= 1) {
        	  ITDLApplication app4 = (ITDLApplication)r1.getApplicationContext();
		      app4.putStockInfo("from.monitor.to.activity.itemcode",null);
		     r1.handler.post(new TaskRunnable(r1, eksCode1, 21, false));
          }
          return;		
		}
		case 15: //more activity
		{
	      MoreActivity r2 = (MoreActivity)this.target;
	      Logger2.log(r2.TAG, "More> To More=>" + PushMessageState.goPush + ", Push Message=>" + PushMessageState.pushMessage);			    
	      // Acts only when both push flags are set. A non-empty message id opens the message
	      // content screen with the id and type extras and view type 1; a null or empty id opens
	      // the forward history instead.
	      if (PushMessageState.goPush && PushMessageState.pushMessage) {
			      if (PushMessageState.messageId != null && !"".equals(PushMessageState.messageId)) {
			
					Logger2.log(r2.TAG, "forwardMessageContentActivity");
					Intent intent = new Intent(r2.getApplicationContext(), C2DMMessageContentActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					intent.putExtra("_detail_url_id", PushMessageState.messageId);
					intent.putExtra("_detail_url_type_id", PushMessageState.messageTypeId);
					C2DMMessageContentActivity.viewType = 1;
					r2.SwitchForwardActivity(C2DMMessageContentActivity.class, intent);
			      } else {
					  r2.openForwardHistory();
			      }
			}
			
			return;                      
			
		}
      	case 16: // one auto-scroll step
		{
				FlingTask task = (FlingTask)this.target;
				q0_2 view = task.view;
				ScrollState scroller = task.scroller;
				if(task.running){
					// A restart resets the scroller. An endTime of -1 marks that no end time is
					// set yet, and setting lastTime to now makes the first delta count from the
					// restart.
					if(task.restart){
						task.restart = false;
						long now = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
						scroller.endTime = -1L;
						scroller.lastTime = now;
						scroller.stopValue = 0.5F;
					}
					// Stops when an end time is set and more than duration has passed since it, or
					// when the target can no longer scroll; this step then ends without scrolling.
					if ( scroller.endTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.endTime + scroller.duration
				    || ! ( task.canScroll() )){
							task.running = false;					
					} else {
						if(task.touchCancelPending){
							task.touchCancelPending = false;
							long now = SystemClock.uptimeMillis();
							// Action 3 is MotionEvent.ACTION_CANCEL. It is sent once for each
							// pending flag, and the event is recycled after the view has handled
							// it.
							MotionEvent   e= MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
					        view.onTouchEvent(e);						
					        e.recycle();	
						}
						// A zero lastTime means no start time was ever recorded, so no delta can
						// be computed.
						if(scroller.lastTime == 0L){
					          throw new RuntimeException("Cannot compute scroll delta before calling start()");						
					     }
						long now = AnimationUtils.currentAnimationTimeMillis();
						float t = scroller.valueAt(now);
						long elapsed = now - scroller.lastTime;
						scroller.lastTime = now;
						
						// The factor 4t - 4t² is 0 at t values 0 and 1 and peaks at 1 when t is
						// 0.5. Example: elapsed 16 ms, t 0.5 and scale 2 give dy 32, and t 0.25
						// gives a factor of 0.75 and dy 24. The int cast truncates toward zero.
						int dy = (int) (elapsed * (t * 4.0F + -4.0F * t * t) * scroller.scale);					
						ScrollHelper.scrollBy(task.target, dy);
						
						WeakHashMap map = Z_2.a;
						G_2.m(view, this);					
					}
				}
			return;
		}
		case 17: //TaskQueue
			drainQueue();
			break;

		case 18:
		{
			((DragHelper)this.target).setOffset(0);
			return;
		}
		
		case 19:
		{
	        // dispose runs in finally, so the holder is released even when onComplete throws.
	        CloseableHolder va = ((ErrorForwarder)this.target).closeable;
	        try{
	        	((ErrorForwarder)this.target).observer.onComplete();
	          }finally{
	        		  va.dispose();
	          }
	        
	        return;
		}
		case 20:
		{
			((JsAlertHost)this.target).call.cancel();
			return;
		}
		case 21:
		{
            ((TextView)((UiUpdateThread)this.target).target).setBackgroundDrawable(null);
            ((IndexEntity)((UiUpdateThread)this.target).extra).isChangBgLastColor = false;
			return;
		}
		case 22:
		{
			((ThreadLocal)((EmojiMetadataRepo)this.target).threadFlag).set(Boolean.TRUE);
			return ;
		}
		case 23:
		{
				try{
				       androidx.activity.g_2.r((androidx.fragment.app.u_2)this.target);
				}
				catch(IllegalStateException mes){
					// Only an IllegalStateException with exactly this message is swallowed; any
					// other message is rethrown.
					if (!TextUtils.equals(mes.getMessage(), "Can not perform this action after onSaveInstanceState")) {
					   throw mes;
					}
				}
			
			return ;
		}
		case 24:
		{
			
			androidx.biometric.E_2 fragment = (androidx.biometric.E_2)this.target;
			final Context context = fragment.e();
			// With no context nothing is reset, and only a warning is logged.
			if (context != null)
			{
				fragment.t0.f(1);
				fragment.t0.e(context.getString(2131886424));
				return;
			}
			else
			{
				Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.");
				return;
			}
		}
	    case 25:
		{
		            androidx.fragment.app.d_2 item = (androidx.fragment.app.d_2)this.target;
		            item.a.endViewTransition(item.b);
		            item.c.d();
	             return;
		}
		case 26:
		{
			androidx.fragment.app.k_2 dialogFragment = (androidx.fragment.app.k_2)this.target;
			dialogFragment.e0.onDismiss(dialogFragment.m0);
			return;
		} 
	    case 27:
		{
			((androidx.fragment.app.G_2) this.target).u(true);
			return;
		}
		default:
		{
		  Object newValue;
    	  // The field is read and replaced with the class constant while the lock is held. The
    	  // value read is passed on after the lock is released, so that call runs without the
    	  // lock.
    	  synchronized (((androidx.lifecycle.z_2)this.target).a)
          {
              newValue = ((androidx.lifecycle.z_2)this.target).f;
              ((androidx.lifecycle.z_2)this.target).f = androidx.lifecycle.z_2.k;
          } 
          ((androidx.lifecycle.z_2)this.target).f(newValue);
          break;
		}			
      }
		return;
  }
}
