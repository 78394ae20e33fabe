/*
 * One Handler class serves four unrelated UI jobs, chosen once by the kind passed with the target
 * at construction. The jobs are: delivering a password-verification outcome to a listener, raising
 * the soft keyboard for an input dialog, stepping a wheel picker's scroll animation, and polling
 * the current stock code to reload a time chart. The wheel job drives itself by re-posting
 * messages to the scroller's own handler, moving from a first stage (what 0) to a second stage
 * (what 1). At the end it pushes the selected wheel entry into a modify keypad, an order keypad, a
 * professional keypad or a picker dialog. The chart job re-posts to this handler every 300 ms
 * while the displayed code is unchanged, and starts a TimeDataLoader when the data is old or a
 * redraw is requested. All state lives on the targets, which the handler reads and writes
 * directly.
 */
package app.trade;

import android.os.AsyncTask;

import cc.quarovo.tdstock.R;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import adui.DualTextItem;
import adui.InputDialog;
import adui.WheelPickerDialog;
import adui.WheelScroller;
import app.callback2.ForwardingCallback;
import app.chart.TimeDataLoader;
import request.EmojiMetadataRepo;
import app.listener.VerifyResultListener;
import logging.Logger2;
import app.util.NumberFormatUtils;
import cc.mango.android.chartview.StkTimeView;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import cc.quarovo.tdstock.trading.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import trading.ui.CheckBoxAnimationListener;
import trading.ui.CheckBoxColorAnimationListener;
import trading.ui.IndexedHolder;
import trading.ui.KeypadColorAnimListener;

public final class TradeUiHandler extends Handler {
   /**
    * The object whose fields the handler reads and writes; its class must match kind, because each
    * branch casts it without checking.
    */
   public final Object target;
   /**
    * Fixed per handler: 0 expects an EmojiMetadataRepo, 1 an InputDialog, 2 a WheelScroller, and
    * any other value a StkTimeView.
    */
   public final int kind;

   public TradeUiHandler(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void handleMessage(Message message) {
      switch(this.kind) {
      case 0:
         // The listener is read again for each message, so clearing callback drops later
         // results instead of failing.
         VerifyResultListener listener = (VerifyResultListener)((EmojiMetadataRepo)this.target).callback;
         if (listener != null) {
            dispatch: {
               // Only what 0 reaches the listener as a failure, with no result object, and only
               // what 1 as a success, with message.obj as the VerifyPasswordResult; other codes
               // are ignored.
               switch(message.what) {
               case 0:
                  listener.onVerifyResult(false, (VerifyPasswordResult)null);
                  break dispatch;
               case 1:
                  listener.onVerifyResult(true, (VerifyPasswordResult)message.obj);
               default:
                  break dispatch;
               }
            }
         }
         break;
      case 1:
         InputDialog dialog = (InputDialog)this.target;
         // The keyboard is requested only for what 1; flag 2 is InputMethodManager.SHOW_FORCED,
         // aimed at the dialog's input field.
         if (message.what == 1) {
            ((InputMethodManager)dialog.getContext().getSystemService("input_method")).showSoftInput(dialog.inputField, 2);
         }
         break;
      case 2:
         WheelScroller wheelScroller = (WheelScroller)this.target;
         Handler handler = wheelScroller.handler;
         ForwardingCallback wheelHolder = wheelScroller.wheelHolder;
         // Advances the scroller to the current time so that getCurrY below reflects this step.
         wheelScroller.scroller.computeScrollOffset();
         int currentY = wheelScroller.scroller.getCurrY();
         // delta is the distance moved since the previous step: for example, a flingOffset of 120
         // and a current Y of 100 give 20, which goes to clampScroll, and flingOffset then holds
         // 100 for the next step.
         int delta = wheelScroller.flingOffset - currentY;
         wheelScroller.flingOffset = currentY;
         if (delta != 0) {
            wheelHolder.clampScroll(delta);
         }

         // Within one pixel of the final position the scroll is ended early, so the stage stops
         // re-posting for sub-pixel movement.
         if (Math.abs(currentY - wheelScroller.scroller.getFinalY()) < 1) {
            wheelScroller.scroller.getFinalY();
            wheelScroller.scroller.forceFinished(true);
         }

         // Until the scroller finishes, the same what is posted again at once, so each animation
         // step is one message on the scroller's handler.
         if (!wheelScroller.scroller.isFinished()) {
            handler.sendEmptyMessage(message.what);
         } else if (message.what == 0) {
            WheelView wheelView = (WheelView)wheelHolder.target;
            if (Math.abs(wheelView.scrollingOffset) > 1) {
               wheelView.scrollHelper.scrollBy(wheelView.scrollingOffset);
            }

            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
         } else {
            // Stage 1 ends the scroll only if the scroller is marked scheduled; otherwise the
            // message changes nothing.
            if (wheelScroller.scheduled) {
               WheelView wheel = (WheelView)wheelHolder.target;
               // Every holder is told the new selection, and needsRedraw is cleared only after
               // all of them.
               if (wheel.needsRedraw) {
                  ArrayList holders = wheel.changingListeners;
                  int size = holders.size();
                  int position = 0;

                  while(position < size) {
                     IndexedHolder holder = (IndexedHolder)holders.get(position);
                     position++;
                     // holder.index picks the screen that owns the wheel: 0 the modify keypad, 1
                     // the order keypad, 2 the professional keypad, and anything else a picker
                     // dialog.
                     switch(holder.index) {
                     case 0:
                        Trade_ModifyKeypadActivity modifyActivity = (Trade_ModifyKeypadActivity)holder.payload;
                        // Both selection boxes are unchecked before the new value is written into
                        // one of them.
                        Trade_ModifyKeypadActivity.uncheckBox(modifyActivity, 2131297967);
                        Trade_ModifyKeypadActivity.uncheckBox(modifyActivity, 2131297966);
                        int modifyIndex = wheel.getCurrentItemIndex();
                        // With priceMode 2 the selected allPriceList entry is applied as the order
                        // quantity; otherwise the priceList entry is applied as the price. An
                        // empty list leaves the order and views untouched.
                        if (modifyActivity.priceMode == 2) {
                           if (modifyActivity.allPriceList.size() <= 0) {
                              break;
                           }

                           String modifyQuantity = (String)modifyActivity.allPriceList.get(modifyIndex);
                           modifyActivity.currentOrder.setQuantity(modifyQuantity);
                           CheckBox modifyQuantityBox = (CheckBox)modifyActivity.contentView.findViewById(2131297967);
                           // The box and the total field are filled from the order after
                           // setQuantity, so they show the values it derived, with commas
                           // inserted.
                           modifyQuantityBox.setText(NumberFormatUtils.formatWithCommas(modifyActivity.currentOrder.quantity));
                           String modifyAmount = NumberFormatUtils.formatWithCommas(modifyActivity.currentOrder.total);
                           ((TextView)modifyActivity.contentView.findViewById(2131297964)).setText(modifyAmount);
                           // The updated box is recoloured and animated for 200 ms; the listener's
                           // tag is 0 for the quantity box and 1 for the price box.
                           modifyQuantityBox.setTextColor(modifyActivity.context.getResources().getColor(2131099654));
                           Animation modifyQuantityAnim = AnimationUtils.loadAnimation(modifyActivity.context, cc.quarovo.tdstock.R.anim.p4_order_keypad_professional_activity_animation_0027);
                           modifyQuantityAnim.setDuration(200L);
                           modifyQuantityAnim.setAnimationListener(new CheckBoxColorAnimationListener(holder, 0));
                           modifyQuantityBox.startAnimation(modifyQuantityAnim);
                           break;
                        }

                        if (modifyActivity.priceList.size() <= 0) {
                           break;
                        }

                        String modifyPrice = (String)modifyActivity.priceList.get(modifyIndex);
                        modifyActivity.currentOrder.setAmount(modifyPrice);
                        CheckBox modifyPriceBox = (CheckBox)modifyActivity.contentView.findViewById(2131297966);
                        modifyPriceBox.setText(modifyActivity.currentOrder.computeTotal());
                        String modifyPriceAmount = NumberFormatUtils.formatWithCommas(modifyActivity.currentOrder.total);
                        ((TextView)modifyActivity.contentView.findViewById(2131297964)).setText(modifyPriceAmount);
                        // After a price change, the quantity list is rebuilt from the stock's
                        // volume for the chosen price, so the quantities offered match it.
                        modifyActivity.refreshAllPrices(modifyActivity.stockView.volume, (String)modifyActivity.priceList.get(modifyIndex));
                        modifyPriceBox.setTextColor(modifyActivity.context.getResources().getColor(2131099654));
                        Animation modifyPriceAnim = AnimationUtils.loadAnimation(modifyActivity.context, cc.quarovo.tdstock.R.anim.p4_order_keypad_professional_activity_animation_0027);
                        modifyPriceAnim.setDuration(200L);
                        modifyPriceAnim.setAnimationListener(new CheckBoxColorAnimationListener(holder, 1));
                        modifyPriceBox.startAnimation(modifyPriceAnim);
                        break;
                     case 1:
                        Trade_OrderKeypadActivity orderActivity = (Trade_OrderKeypadActivity)holder.payload;
                        Trade_OrderKeypadActivity.uncheckCheckBox(orderActivity, 2131297967);
                        Trade_OrderKeypadActivity.uncheckCheckBox(orderActivity, 2131297966);
                        int orderIndex = wheel.getCurrentItemIndex();
                        // Same flow as the modify keypad, with pageState 2 selecting the quantity
                        // list and orderRequest holding the order.
                        if (orderActivity.pageState == 2) {
                           if (orderActivity.quantityList.size() <= 0) {
                              break;
                           }

                           String orderQuantity = (String)orderActivity.quantityList.get(orderIndex);
                           orderActivity.orderRequest.setQuantity(orderQuantity);
                           CheckBox orderQuantityBox = (CheckBox)orderActivity.contentView.findViewById(2131297967);
                           orderQuantityBox.setText(NumberFormatUtils.formatWithCommas(orderActivity.orderRequest.quantity));
                           String orderAmount = NumberFormatUtils.formatWithCommas(orderActivity.orderRequest.total);
                           ((TextView)orderActivity.contentView.findViewById(2131297964)).setText(orderAmount);
                           orderQuantityBox.setTextColor(orderActivity.context.getResources().getColor(2131099654));
                           Animation orderQuantityAnim = AnimationUtils.loadAnimation(orderActivity.context, cc.quarovo.tdstock.R.anim.p4_order_keypad_professional_activity_animation_0027);
                           orderQuantityAnim.setDuration(200L);
                           orderQuantityAnim.setAnimationListener(new KeypadColorAnimListener(holder, 0));
                           orderQuantityBox.startAnimation(orderQuantityAnim);
                           break;
                        }

                        if (orderActivity.priceList.size() <= 0) {
                           break;
                        }

                        String orderPrice = (String)orderActivity.priceList.get(orderIndex);
                        orderActivity.orderRequest.setAmount(orderPrice);
                        CheckBox orderPriceBox = (CheckBox)orderActivity.contentView.findViewById(2131297966);
                        orderPriceBox.setText(orderActivity.orderRequest.computeTotal());
                        String orderPriceAmount = NumberFormatUtils.formatWithCommas(orderActivity.orderRequest.total);
                        ((TextView)orderActivity.contentView.findViewById(2131297964)).setText(orderPriceAmount);
                        // The quantity list is rebuilt for the new price here, just as on the
                        // modify keypad.
                        orderActivity.loadQuantityList(orderActivity.stockViewInfo.volume, (String)orderActivity.priceList.get(orderIndex));
                        orderPriceBox.setTextColor(orderActivity.context.getResources().getColor(2131099654));
                        Animation orderPriceAnim = AnimationUtils.loadAnimation(orderActivity.context, cc.quarovo.tdstock.R.anim.p4_order_keypad_professional_activity_animation_0027);
                        orderPriceAnim.setDuration(200L);
                        orderPriceAnim.setAnimationListener(new KeypadColorAnimListener(holder, 1));
                        orderPriceBox.startAnimation(orderPriceAnim);
                        break;
                     case 2:
                        Trade_OrderKeypadProfessionalActivity proActivity = (Trade_OrderKeypadProfessionalActivity)holder.payload;
                        ViewPager pager = Trade_OrderKeypadProfessionalActivity.pager;
                        proActivity.clearCheck(2131297967);
                        proActivity.clearCheck(2131297966);
                        int proIndex = wheel.getCurrentItemIndex();
                        String proValue;
                        // wheelLoadState 2 selects quantities as on the other keypads; proValue
                        // first holds the chosen entry and is then reused for the formatted total.
                        if (proActivity.wheelLoadState == 2) {
                           if (proActivity.quantityList.size() <= 0) {
                              break;
                           }

                           proValue = (String)proActivity.quantityList.get(proIndex);
                           proActivity.orderRequest.setQuantity(proValue);
                           CheckBox proQuantityBox = (CheckBox)proActivity.rootView.findViewById(2131297967);
                           proQuantityBox.setText(NumberFormatUtils.formatWithCommas(proActivity.orderRequest.quantity));
                           proValue = NumberFormatUtils.formatWithCommas(proActivity.orderRequest.total);
                           ((TextView)proActivity.rootView.findViewById(2131297964)).setText(proValue);
                           proQuantityBox.setTextColor(proActivity.context.getResources().getColor(2131099654));
                           Animation proQuantityAnim = AnimationUtils.loadAnimation(proActivity.context, cc.quarovo.tdstock.R.anim.p4_order_keypad_professional_activity_animation_0027);
                           proQuantityAnim.setDuration(200L);
                           proQuantityAnim.setAnimationListener(new CheckBoxAnimationListener(holder, 0));
                           proQuantityBox.startAnimation(proQuantityAnim);
                           break;
                        }

                        if (proActivity.priceList.size() <= 0) {
                           break;
                        }

                        proValue = (String)proActivity.priceList.get(proIndex);
                        proActivity.orderRequest.setAmount(proValue);
                        CheckBox proPriceBox = (CheckBox)proActivity.rootView.findViewById(2131297966);
                        proPriceBox.setText(proActivity.orderRequest.computeTotal());
                        String proPriceAmount = NumberFormatUtils.formatWithCommas(proActivity.orderRequest.total);
                        ((TextView)proActivity.rootView.findViewById(2131297964)).setText(proPriceAmount);
                        proActivity.loadQuantityList(proActivity.stockViewInfo.volume, (String)proActivity.priceList.get(proIndex));
                        proPriceBox.setTextColor(proActivity.context.getResources().getColor(2131099654));
                        Animation proPriceAnim = AnimationUtils.loadAnimation(proActivity.context, cc.quarovo.tdstock.R.anim.p4_order_keypad_professional_activity_animation_0027);
                        proPriceAnim.setDuration(200L);
                        proPriceAnim.setAnimationListener(new CheckBoxAnimationListener(holder, 1));
                        proPriceBox.startAnimation(proPriceAnim);
                        break;
                     default:
                        WheelPickerDialog pickerDialog = (WheelPickerDialog)holder.payload;
                        // An empty item list keeps the previous selectedItem.
                        if (pickerDialog.items.size() > 0) {
                           int pickerIndex = wheel.getCurrentItemIndex();
                           pickerDialog.selectedItem = (DualTextItem)pickerDialog.items.get(pickerIndex);
                        }
                     }
                  }

                  wheel.needsRedraw = false;
               }

               // The offset reset and redraw happen even when needsRedraw was false. Clearing
               // scheduled makes any later stage-1 message a no-op until another scroll sets it
               // again.
               wheel.scrollingOffset = 0;
               wheel.invalidate();
               wheelScroller.scheduled = false;
            }

            return;
         }
         break;
      default:
         // The code to show is chosen in order: enabledFlag reads one stored key, dirty reads
         // another, and otherwise the application's current code is used.
         StkTimeView chartView = (StkTimeView)this.target;
         String stockCode;
         if (chartView.enabledFlag) {
            ((ITDLApplication)chartView.context.getApplicationContext()).getClass();
            stockCode = (String)ITDLApplication.stockInfo.get("current.stock.sseashare.code");
         } else if (chartView.dirty) {
            ((ITDLApplication)chartView.context.getApplicationContext()).getClass();
            stockCode = (String)ITDLApplication.stockInfo.get("current.stock.ascode");
         } else {
            ((ITDLApplication)chartView.context.getApplicationContext()).getClass();
            stockCode = ITDLApplication.getCurrentStockCode();
         }

         // With no code available, the handler neither loads nor posts another message.
         if (stockCode != null) {
            if (stockCode.equals(chartView.aShareStockCode)) {
               // Reload when the data is stale and no load is running, or when a redraw was requested
               boolean refreshDue = false;
               if (System.currentTimeMillis() - StkTimeView.lastUpdateTime >= 889032704L) {
                  AsyncTask runningTask = chartView.listener;
                  // A loader that is pending or finished counts as not running, so it does not
                  // block a reload.
                  refreshDue = runningTask == null || runningTask.getStatus() != AsyncTask.Status.RUNNING;
               }

               if (refreshDue || chartView.redrawPending) {
                  // While the stock page is paused nothing loads and redrawPending stays set, so a
                  // tick after resuming still reloads.
                  if (!((ITDLApplication)chartView.context.getApplicationContext()).stockPagePaused) {
                     // The old loader is cancelled and dropped before the new one takes the same
                     // field, so listener always refers to the loader started last.
                     if (chartView.listener != null) {
                        chartView.listener.cancel(true);
                        chartView.listener = null;
                     }

                     StringBuilder logLine = new StringBuilder();
                     logLine.append("ready to update  stock code:");
                     logLine.append(chartView.aShareStockCode);
                     logLine.append("  immediately！");
                     Logger2.debug("StkTimeView", logLine.toString());
                     (chartView.listener = new TimeDataLoader(chartView)).execute(new String[0]);
                     // redrawPending is cleared only once a load has actually started.
                     chartView.redrawPending = false;
                  }
               }

               // sendEmptyMessageDelayed returns false when the message cannot be queued; the loop
               // yields and retries so the 300 ms poll continues.
               while (!this.sendEmptyMessageDelayed(0, 300L)) {
                  Thread.yield();
               }
            } else {
               // A new code replaces the old one, and the points and chart are cleared before
               // loading so the previous stock's data is not drawn under the new code.
               chartView.aShareStockCode = stockCode;
               int initialState = StkTimeView.INITIAL_STATE;
               StringBuilder updateLine = new StringBuilder();
               updateLine.append("update stock code:");
               updateLine.append(chartView.aShareStockCode);
               updateLine.append(" immediately！");
               Logger2.debug("StkTimeView", updateLine.toString());
               List points = chartView.points;
               if (points != null) {
                  points.clear();
               }

               chartView.clearChart();
               Logger2.debug("StkTimeView", "clear the chart first after changing the code!");
               // As in the unchanged-code path, a paused page gets a cleared chart but no load.
               if (!((ITDLApplication)chartView.context.getApplicationContext()).stockPagePaused) {
                  if (chartView.listener != null) {
                     chartView.listener.cancel(true);
                     chartView.listener = null;
                  }

                  (chartView.listener = new TimeDataLoader(chartView)).execute(new String[0]);
                  chartView.redrawPending = false;
               }
            }
         }
      }

   }
}
