/*
 * Runnable that applies one queued result to a stock screen. The A-share paths drive the
 * code-entry keypad, show a single quote with its five-level order book and trade time, and
 * refresh the index and world-index panels from maps carried by the target. The other paths flip a
 * BMP label on a two-second loop, reset a price chart's colours, or hide a fragment's timeout tag.
 * Views are written under the activity's lock in the index and trade-time steps, and the quote
 * step logs any exception instead of throwing it.
 */
package app.stock;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.adapter.UpdateWorker;
import app.task.TaskRunnable;
import app.error.BatchSubscribeThread;
import app.error.UiUpdateThread;
import logging.Logger2;
import app.util2.CommonUtils;
import app.util2.NumberFormatUtils;
import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartActivity;
import cc.quarovo.tdstock.utils.Index;
import cc.quarovo.tdstock.utils.SSEAStock;
import cc.quarovo.tdstock.utils.Stock;
import cc.quarovo.tdstock.utils.WorldIndex;

import java.util.Map;

/**
 * Runs one UI step chosen by action, and target's type depends on it: 0 ProKeypadOnRefresh, 1
 * BatchSubscribeThread, 2 UpdateWorker, 3 UiUpdateThread, 4 BMPCurrentStockInfoActivity, 5
 * PriceChartHolder, any other StockFragment. If action and target don't match, run throws
 * ClassCastException.
 */
public final class StockInfoUpdateTask implements Runnable {
   public final int action;
   public final Object target;

   public StockInfoUpdateTask(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   /**
    * Does the work of action 3. The target is a UiUpdateThread whose target field holds Index
    * objects by code, whose extra field holds WorldIndex objects by code, and whose owner is the
    * activity. Each code in the activity's indexCodes array is looked up in turn, and a null map
    * or a missing entry is skipped.
    */
   private final void findViews() {
      Map indexMap = (Map)((UiUpdateThread)this.target).target;
      if(indexMap != null) {
         for(int i = 0; i < ((AShareCurrentStockInfoActivity)((UiUpdateThread)this.target).owner).indexCodes.length; ++i) {
            Index index = (Index)((Map)((UiUpdateThread)this.target).target).get(((AShareCurrentStockInfoActivity)((UiUpdateThread)this.target).owner).indexCodes[i]);
            if(index != null) {
               AShareCurrentStockInfoActivity activity = (AShareCurrentStockInfoActivity)((UiUpdateThread)this.target).owner;
               // Views are written while holding the activity's monitor, the same lock the quote
               // step takes for the trade time.
               synchronized(activity) {
                  String name = index.getName();
                  String last = index.getLast();
                  String net = index.getNet();
                  String vol = index.getVol();
                  // An index without name, last or net changes nothing. vol isn't checked here; a
                  // null or non-numeric vol throws inside the try blocks below and ends up as
                  // "---".
                  if(name != null && last != null && net != null) {
                     boolean negative;
                     if(net.indexOf("-") >= 0) {
                        negative = true;
                     } else {
                        negative = false;
                     }

                     // Entries are matched by comparing the index's name with the code strings.
                     // The one equal to indexCodes[1] fills only the panel title with its
                     // formatted volume, and the one equal to indexCodes[0] fills price, change
                     // and turnover.
                     if(name.equals(activity.indexCodes[1])) {
                        try {
                           activity.indexPanelTitle.setText(CommonUtils.formatChineseUnit(vol));
                        } catch (Exception e) {
                           activity.indexPanelTitle.setText("---");
                        }
                     } else if(name.equals(activity.indexCodes[0])) {
                        activity.priceView.setText(NumberFormatUtils.roundHalfUpToInteger(last, "---"));
                        String percent = CommonUtils.calcPercentRatio(index.getNet(), index.getPrev());
                        activity.volumeView.setText(NumberFormatUtils.formatSignedFixedDigits(5, net, "--") + "  (" + percent + ")");
                        TextView volumeView = activity.volumeView;
                        int color;
                        // A '-' in net paints the change line red, otherwise green, using the same
                        // colour values as elsewhere.
                        if(negative) {
                           color = -65536;
                        } else {
                           color = -16711936;
                        }

                        volumeView.setTextColor(color);
                        // turnover shown in units of 10^8
                        String amount;
                        try {
                           // Worked example: vol "123456789012" divided by 1.0E8 gives
                           // 1234.56789012, which is then cut to two decimals before the unit text
                           // is added.
                           amount = NumberFormatUtils.truncateToScale(2, String.valueOf(Double.parseDouble(vol) / 1.0E8D), "---");
                        } catch (Exception e) {
                           amount = "---";
                        }
                        // The unit suffix is added only to a number, so a failure shows plain
                        // "---".
                        if(!"---".equals(amount)) {
                           amount = amount + activity.getResources().getString(2131886097);
                        }

                        activity.amountView.setText(amount);
                     }
                  }
               }
            }
         }
      }

      // World indexes come from the extra map and are handed one by one to updateWorldIndex. This
      // loop runs even when the Index map was null.
      if((Map)((UiUpdateThread)this.target).extra != null) {
         for(int i = 0; i < ((AShareCurrentStockInfoActivity)((UiUpdateThread)this.target).owner).worldIndexCodes.length; ++i) {
            WorldIndex worldIndex = (WorldIndex)((Map)((UiUpdateThread)this.target).extra).get(((AShareCurrentStockInfoActivity)((UiUpdateThread)this.target).owner).worldIndexCodes[i]);
            if(worldIndex != null) {
               ((AShareCurrentStockInfoActivity)((UiUpdateThread)this.target).owner).updateWorldIndex(worldIndex);
            }
         }
      }

   }

   @Override
   public final void run() {
      switch(this.action) {
      // Case 0 only blanks the chart button of the activity held by the StockInfoClickListener
      // target.
      case 0:
         ((StockInfoClickListener)this.target).activity.chartButtonView.setText("");
         return;
      case 1: {
         BatchSubscribeThread key = (BatchSubscribeThread)this.target;
         AShareCurrentStockInfoActivity activity = (AShareCurrentStockInfoActivity)key.activity;
         // count is the pressed key. Any value other than 10 or -1 is appended as decimal text, so
         // 7 on input "60" gives "607", and the cursor is moved to the end.
         int digit = key.count;
         String input = activity.stockCodeInput.getText().toString();
         if(digit != -1) {
            if(digit != 10) {
               activity.stockCodeInput.setText(input + digit);
               activity.stockCodeInput.requestFocus();
               EditText codeInput = activity.stockCodeInput;
               codeInput.setSelection(codeInput.getText().toString().length());
               return;
            }

            // 10 is the confirm key
            if(input.length() > 0) {
               // Parsing base 10 and printing back drops leading zeros, so "000001" becomes "1".
               // Text that isn't a valid int makes parseInt throw NumberFormatException.
               activity.stockCodeInput.setText(String.valueOf(Integer.parseInt(input, 10)));
               activity.stockCodeInput.clearFocus();
            }

            // The search panel slides out before the network check, so it closes even offline.
            // When offline, the message dialog's ResetDialogClickListener action 0 puts back the
            // default code, and nothing is submitted.
            activity.searchPanel.startAnimation(activity.slideOutAnimation);
            if(!CommonUtils.isNetworkConnected(activity)) {
               CommonUtils.showMessageDialog(activity.getDialogContext(), activity.getString(2131886874), new ResetDialogClickListener(activity, 0), false, null);
               return;
            }

            activity.onStockCodeSubmit();
            return;
         }

         // -1 is the delete key
         if(input.length() > 0) {
            // Delete removes the last character; on empty input it only refocuses the field and
            // moves the cursor to the end.
            activity.stockCodeInput.setText(input.subSequence(0, input.length() - 1));
         }

         activity.stockCodeInput.requestFocus();
         EditText codeInput = activity.stockCodeInput;
         codeInput.setSelection(codeInput.getText().toString().length());
         return;
      }
      case 2:
         // Case 2 uses an UpdateWorker target: payload may be a ready Stock, context a map of
         // SSEAStock by code, and callback a timestamp string.
         try {
            UpdateWorker worker = (UpdateWorker)this.target;
            Stock stock = (Stock)worker.payload;
            if(stock != null) {
               ((AShareCurrentStockInfoActivity)worker.owner).showStockQuote(stock);
            } else {
               Map quotes = (Map)worker.context;
               // Without a Stock, the map must hold exactly one entry, looked up under the static
               // currentStockCode, which is copied field by field into a new Stock. A null map, an
               // empty map or one with several entries shows the not-found state.
               if(quotes != null && quotes.size() == 1) {
                  SSEAStock sseaStock = (SSEAStock)((Map)((UpdateWorker)this.target).context).get(AShareCurrentStockInfoActivity.currentStockCode);
                  Stock quote = new Stock();
                  quote.setStock_code(sseaStock.getStockCode());
                  quote.setSchi_name(sseaStock.getStockName());
                  quote.setNominal(sseaStock.getLast());
                  quote.setNet(sseaStock.getNet());
                  quote.setNetPercentage(sseaStock.getNetPercentage());
                  quote.setPrev_close_price(sseaStock.getPrev());
                  quote.setShare_traded(sseaStock.getShareTraded());
                  quote.setTurnover(sseaStock.getTurnover());
                  quote.setHigh_price(sseaStock.getHigh());
                  quote.setLow_price(sseaStock.getLow());
                  quote.setOpen_price(sseaStock.getOpen());
                  quote.setBidspread(sseaStock.getBidSpread());
                  ((AShareCurrentStockInfoActivity)((UpdateWorker)this.target).owner).showStockQuote(quote);
                  // Best bid and ask go to two labels, cut to two decimals with "" as the
                  // fallback. The five bid and five ask share levels are passed to updateOrderBook
                  // in a Bundle keyed BID_SHARE_n and ASK_SHARE_n.
                  String bidPrice = NumberFormatUtils.truncateToScale(2, sseaStock.getBidPrice(), "");
                  String askPrice = NumberFormatUtils.truncateToScale(2, sseaStock.getAskPrice(), "");
                  ((AShareCurrentStockInfoActivity)((UpdateWorker)this.target).owner).sseaLabelView.setText(bidPrice);
                  ((AShareCurrentStockInfoActivity)((UpdateWorker)this.target).owner).lotSizeView.setText(askPrice);
                  Bundle orderBook = new Bundle();
                  orderBook.putString("BID_SHARE_1", sseaStock.getBidShare1());
                  orderBook.putString("BID_SHARE_2", sseaStock.getBidShare2());
                  orderBook.putString("BID_SHARE_3", sseaStock.getBidShare3());
                  orderBook.putString("BID_SHARE_4", sseaStock.getBidShare4());
                  orderBook.putString("BID_SHARE_5", sseaStock.getBidShare5());
                  orderBook.putString("ASK_SHARE_1", sseaStock.getAskShare1());
                  orderBook.putString("ASK_SHARE_2", sseaStock.getAskShare2());
                  orderBook.putString("ASK_SHARE_3", sseaStock.getAskShare3());
                  orderBook.putString("ASK_SHARE_4", sseaStock.getAskShare4());
                  orderBook.putString("ASK_SHARE_5", sseaStock.getAskShare5());
                  boolean suspended = "Y".equalsIgnoreCase(quote.getSusp_stock());
                  ((AShareCurrentStockInfoActivity)((UpdateWorker)this.target).owner).updateOrderBook(orderBook, suspended);
                  ((AShareCurrentStockInfoActivity)((UpdateWorker)this.target).owner).indexTitleView1.setText(sseaStock.getLotSize());
                  ((AShareCurrentStockInfoActivity)((UpdateWorker)this.target).owner).indexTitleView2.setText(sseaStock.getCurrencyCode());
               } else {
                  AShareCurrentStockInfoActivity.showStockNotFound((AShareCurrentStockInfoActivity)((UpdateWorker)this.target).owner);
               }
            }

            // The trade time is set after all three outcomes above, the not-found one included.
            String timestamp = (String)((UpdateWorker)this.target).callback;
            // Characters 8-9, 10-11 and 12-13 are joined with colons, so a 14-character stamp
            // ending "093015" shows "09:30:15". A callback of 2 to 13 characters passes this
            // length check, and substring then throws into the catch below.
            if(timestamp != null && timestamp.length() > 1) {
               // take the HH:mm:ss part of the timestamp
               String time = ((String)((UpdateWorker)this.target).callback).substring(8, 10) + ":" + ((String)((UpdateWorker)this.target).callback).substring(10, 12) + ":" + ((String)((UpdateWorker)this.target).callback).substring(12, 14);
               CharSequence timeText = time;
               AShareCurrentStockInfoActivity owner = (AShareCurrentStockInfoActivity)((UpdateWorker)this.target).owner;
               synchronized(owner) {
                  if(timeText != null && !"".equals(timeText)) {
                     CharSequence shown;
                     // time is always eight characters here, two digits plus a colon twice and two
                     // more digits, so cutting it to 8 leaves it as it is.
                     if(time.length() >= 8) {
                        shown = time.subSequence(0, 8);
                     } else {
                        shown = timeText;
                     }

                     owner.tradeStatusView.setText(shown);
                  }
               }
            }
         } catch (Exception e) {
            // Any failure in this case, a bad cast included, is only logged under the activity's
            // tag. Views already set before the failure keep their new values.
            Logger2.debug(((AShareCurrentStockInfoActivity)((UpdateWorker)this.target).owner).TAG, "exception=" + e.toString());
         }

         return;
      case 3:
         this.findViews();
         return;
      case 4: {
         // Each run flips the client type label between its two texts and background colours, then
         // posts updateTask again after 2000 ms. If updateTask is this task, the label keeps
         // flipping every two seconds, and a null label stops the loop.
         BMPCurrentStockInfoActivity activity = (BMPCurrentStockInfoActivity)this.target;
         TextView label = activity.clientType;
         if(label != null) {
            // toggle the label between its two texts and colours, then schedule the next toggle
            String text = label.getText().toString();
            if(activity.getString(2131887189).equals(text)) {
               activity.clientType.setText(2131887140);
               activity.clientType.setBackgroundColor(activity.getResources().getColor(2131099713));
            } else {
               activity.clientType.setText(2131887189);
               activity.clientType.setBackgroundColor(activity.getResources().getColor(2131100392));
            }

            activity.uiHandler.postDelayed(activity.updateTask, 2000L);
         }
         return;
      }
      case 5: {
         // Case 5 unwraps a TaskRunnable whose target is the PriceChartActivity, then resets its
         // price view to white text on black.
         TaskRunnable holder = (TaskRunnable) this.target;
         ((PriceChartActivity)holder.target).priceView.setTextColor(Color.WHITE);
         ((PriceChartActivity)holder.target).priceView.setBackgroundColor(Color.BLACK);
         return;
      }
      default: {
         // Any action not listed above lands here, so the target must be a StockFragment.
         StockFragment holder = (StockFragment) this.target;
         holder.quoteBinding.timeoutTag.setVisibility(View.GONE);
         holder.quoteBinding.timeoutTag.setTag("2");
         return;
      }
      }

   }
}
