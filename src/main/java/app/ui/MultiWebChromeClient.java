/*
 * One WebChromeClient serves several screens, and kind decides how target is cast and used.
 * onJsAlert turns page alerts into native UI: kind 0 and kinds above 7 build an AlertDialog wired
 * to JsResultClickListener, kinds 1 to 4 show the message on the target and confirm at once, and
 * kinds 5 to 7 hand the result to an ActionDialog callback. onProgressChanged shows a loader for
 * values below 100 and hides it at 100. onReceivedTitle updates a title view for kinds 6 and 7.
 * onShowFileChooser handles only kind 7, starting camera capture or building an image-picker
 * dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.async.ProgressView;
import app.base.BaseActivity;
import app.callback2.ForwardingCallback;
import app.callback2.TradeCallbackAdapter;
import app.cache2.ActivityLaunchers;
import app.capture.CaptureResultHandler;
import app.diary.StockSelectionAdapter;
import app.dispatch4.OlympicWebController;
import app.dispatch4.CancelListener;
import app.filechooser.FileChooserState;
import logging.Logger2;
import adui.ActionDialog;
import adui.ImagePickerDialog;
import cc.quarovo.tdstock.activity.AdvertisementActivity;
import cc.quarovo.tdstock.activity.OlympicWebViewActivity;
import cc.quarovo.tdstock.activity.groups.more.TDStockProIntroductionActivity;
import cc.quarovo.tdstock.trading.Trade_FoundsInOutActivity;
import cc.quarovo.tdstock.trading.Trade_MessageNotificationActivity;
import cc.quarovo.tdstock.trading.Trade_MyAccountActivity;
import cc.quarovo.tdstock.trading.Trade_UsrMsgURLActivity;
import trading.ui.JsDialogCallback;
import trading.ui.JsResultCallback;
import trading.ui.ProgressDialogHolder;

import java.util.ArrayList;
import java.util.List;

public final class MultiWebChromeClient extends WebChromeClient {
   /**
    * Cast per kind: 0 AdvertisementActivity, 1 OlympicWebViewActivity, 2 OlympicWebController, 3
    * its own activity class, 4 StockSelectionAdapter, 5 to 7 the Trade_ activities, and any other
    * value Trade_UsrMsgURLActivity; a wrong pairing throws ClassCastException on the first
    * callback.
    */
   public final Object target;
   public final int kind;

   public MultiWebChromeClient(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Each branch returns true, so WebView waits for this code to settle result. Kinds 1 to 4
    * confirm it directly, kind 0 and the default case leave it to the buttons or the cancel
    * listener, and kinds 5 to 7 pass it to the dialog callback.
    */
   @Override
   public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 0:
            Logger2.info("AdvertisementActivity", "onJsAlert: Url: " + url + "\nMessage: " + message);
            AdvertisementActivity activity = (AdvertisementActivity)target;
            BaseActivity ctx = activity.topActivity;
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            String title = activity.getString(2131886589);
            JsResultClickListener positiveBtnListener = new JsResultClickListener(result, 0);
            JsResultClickListener negativeBtnListener = new JsResultClickListener(result, 1);
            builder.setTitle(title);
            // Html.fromHtml renders markup sent by the page, so tags in the alert text appear
            // formatted rather than as literal text.
            builder.setMessage(Html.fromHtml(message));
            String btnText = activity.getString(2131886248);
            builder.setPositiveButton(btnText, positiveBtnListener);
            btnText = activity.getString(2131886919);
            builder.setNegativeButton(btnText, negativeBtnListener);
            AlertDialog alertDialog = builder.create();
            // Touching outside does not close the dialog; it ends through one of its two buttons,
            // or through back, which cancels the result.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setOnCancelListener(d -> result.cancel());
            builder.setCancelable(true);
            alertDialog.show();
            return true;
         case 1:
            OlympicWebViewActivity activity1 = (OlympicWebViewActivity)target;
            Logger2.info(activity1.tag, "onJsAlert: Url: " + url + "\nMessage: " + message);
            activity1.showJsAlert(message);
            // Confirmed right after the message is shown, so the script resumes without waiting
            // for the user to close the native message.
            result.confirm();
            return true;
         case 2:
            Logger2.info("d", "onJsAlert: Url: " + url + "\nMessage: " + message);
            ((OlympicWebController)target).showJsAlert(message);
            result.confirm();
            return true;
         case 3:
            Logger2.info("TAG", "onJsAlert: Url: " + url + "\nMessage: " + message);
            ((TDStockProIntroductionActivity)target).showMessage(message);
            result.confirm();
            return true;
         case 4:
            ((StockSelectionAdapter)target).showMessage(message);
            result.confirm();
            return true;
         case 5:
            Logger2.info("Trade_FoundsInOutActivity", "onJsAlert: Url: " + url + "\nMessage: " + message);
            Trade_FoundsInOutActivity activity2 = (Trade_FoundsInOutActivity)target;
            ActionDialog dialog = new ActionDialog(activity2);
            dialog.setMessage(message);
            // Unlike kinds 1 to 4, result is not settled in this method; it travels with the
            // callback given to the ActionDialog.
            ForwardingCallback callback = new ForwardingCallback(result, 17);
            dialog.showWithListener(callback, false);
            return true;
         case 6:
            Logger2.info("MessageNotificationActivity", "onJsAlert: Url: " + url + "\nMessage: " + message);
            Trade_MessageNotificationActivity activity3 = (Trade_MessageNotificationActivity)target;
            ActionDialog dialog6 = new ActionDialog(activity3);
            dialog6.setMessage(message);
            JsDialogCallback callback6 = new JsDialogCallback(result, 1);
            dialog6.showWithListener(callback6, false);
            return true;
         case 7:
            Logger2.info("Trade_MyAccountActivity", "onJsAlert: Url: " + url + "\nMessage: " + message);
            Trade_MyAccountActivity activity4 = (Trade_MyAccountActivity)target;
            ActionDialog dialog7 = new ActionDialog(activity4);
            dialog7.setMessage(message);
            JsResultCallback callback7 = new JsResultCallback(result, 1);
            dialog7.showWithListener(callback7, false);
            return true;
         default:
            Trade_UsrMsgURLActivity activity5 = (Trade_UsrMsgURLActivity)target;
            Logger2.info(activity5.getClassName(), "onJsAlert: Url: " + url + "\nMessage: " + message);
            BaseActivity ctx10 = activity5.topActivity;
            AlertDialog.Builder builder10 = new AlertDialog.Builder(ctx10);
            String title10 = activity5.getString(2131886589);
            // Kinds 2 and 3 behave like 0 and 1 in JsResultClickListener (cancel and confirm); the
            // separate values only keep the cases apart.
            JsResultClickListener positiveBtnListener10 = new JsResultClickListener(result, 2);
            JsResultClickListener negativeBtnListener10 = new JsResultClickListener(result, 3);
            builder10.setTitle(title10);
            builder10.setMessage(Html.fromHtml(message));
            String btnText10 = activity5.getString(2131886248);
            builder10.setPositiveButton(btnText10, positiveBtnListener10);
            btnText10 = activity5.getString(2131886919);
            builder10.setNegativeButton(btnText10, negativeBtnListener10);
            AlertDialog alertDialog10 = builder10.create();
            alertDialog10.setCanceledOnTouchOutside(false);
            // As in kind 0, back cancels result so the page is not left waiting on an alert that
            // was never answered.
            alertDialog10.setOnCancelListener(d -> result.cancel());
            builder10.setCancelable(true);
            alertDialog10.show();
            return true;
      }
   }

   /**
    * WebView reports 0 to 100, and any value below 100 counts as loading: calls with 10, 40 and 80
    * each call show, and only 100 hides.
    */
   @Override
   public final void onProgressChanged(WebView view, int newProgress) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 0:
            AdvertisementActivity activity0 = (AdvertisementActivity)target;
            if (newProgress == 100) {
               // The loader is created lazily on the first value below 100, so a page that reports
               // 100 first has no loader yet; the null check skips hiding.
               if (activity0.webLoader != null) {
                  activity0.webLoader.hideProgress();
               }
            } else {
               if (activity0.webLoader == null) {
                  // Built on topActivity and stored on the activity, so later progress calls reuse
                  // the same ProgressView.
                  activity0.webLoader = new ProgressView(activity0.topActivity);
               }

               activity0.webLoader.showProgress();
            }
            return;
         case 1:
            // Kinds 1 and 2 make the same calls; kind 1 only requires the target to be an
            // OlympicWebViewActivity, which the assignment shows is an OlympicWebController.
            OlympicWebController activity1 = (OlympicWebViewActivity)target;
            if (newProgress == 100) {
               activity1.hideLoading();
            } else {
               activity1.showLoading();
            }
            return;
         case 2:
            OlympicWebController controller2 = (OlympicWebController)target;
            if (newProgress == 100) {
               controller2.hideLoading();
            } else {
               controller2.showLoading();
            }
            return;
         case 3:
            TDStockProIntroductionActivity activity3 = (TDStockProIntroductionActivity)target;
            if (newProgress == 100) {
               if (activity3.progressDialogHolder != null) {
                  ProgressDialogHolder dialog3 = activity3.progressDialogHolder;
                  dialog3.hideWaitingDialog();
               }
            } else {
               // The waiting dialog is built once on the parent activity and then reused; its
               // ProgressDialog owner gets a CancelListener of kind 1 bound to this activity.
               if (activity3.progressDialogHolder == null) {
                  TDStockProIntroductionActivity ctx3 = activity3;
                  ProgressDialogHolder dialog31 = new ProgressDialogHolder
                     (
                        activity3.getParent(), activity3.getString(2131886081), true
                     );
                  activity3.progressDialogHolder = dialog31;
                  CancelListener listener3 = new CancelListener(ctx3, 1);
                  ProgressDialog progressDialog3 = (ProgressDialog)activity3.progressDialogHolder.owner;
                  progressDialog3.setOnCancelListener(listener3);
               }

               activity3.progressDialogHolder.showWaitingDialog();
            }
            return;
         case 4:
            StockSelectionAdapter adapter4 = (StockSelectionAdapter)target;
            if (newProgress == 100) {
               // At 100 the empty container is made visible and redrawn before the waiting dialog
               // is hidden; the dialog may be null if it was never created.
               adapter4.emptyContainer.setVisibility(View.VISIBLE);
               adapter4.emptyContainer.invalidate();
               if (adapter4.progressDialog != null) {
                  adapter4.progressDialog.hideWaitingDialog();
               }
            } else {
               adapter4.showProgress();
            }
            return;
         case 5:
            Trade_FoundsInOutActivity activity5 = (Trade_FoundsInOutActivity)target;
            // Kinds 5 to 7 drive a determinate bar: 35 sets it to 35 and keeps it visible, and 100
            // fills it and removes it from layout with GONE.
            activity5.progressBar.setProgress(newProgress);
            if (newProgress == 100) {
               activity5.progressBar.setVisibility(View.GONE);
            } else {
               activity5.progressBar.setVisibility(View.VISIBLE);
            }
            return;
         case 6:
            Trade_MessageNotificationActivity activity6 = (Trade_MessageNotificationActivity)target;
            activity6.progressBar.setProgress(newProgress);
            if (newProgress == 100) {
               activity6.progressBar.setVisibility(View.GONE);
            } else {
               activity6.progressBar.setVisibility(View.VISIBLE);
            }
            return;
         case 7:
            Trade_MyAccountActivity activity7 = (Trade_MyAccountActivity)target;
            activity7.progressBar.setProgress(newProgress);
            if (newProgress == 100) {
               activity7.progressBar.setVisibility(View.GONE);
            } else {
               activity7.progressBar.setVisibility(View.VISIBLE);
            }
            return;
         default:
            Trade_UsrMsgURLActivity activity10 = (Trade_UsrMsgURLActivity)target;
            if (newProgress == 100) {
               activity10.DismissWaitingDialog();
            } else {
               activity10.showWaitingDialog();
            }
      }
   }

   /**
    * Only kinds 6 and 7 use the title; every kind still passes it to super.
    */
   @Override
   public void onReceivedTitle(WebView view, String title) {
      switch(this.kind) {
         case 6:
            super.onReceivedTitle(view, title);
            // Titles equal to about:blank are ignored, so the title view keeps whatever it showed
            // before.
            if (!"about:blank".equals(title)) {
               Trade_MessageNotificationActivity activity = (Trade_MessageNotificationActivity)this.target;
               activity.titleView.setText(title);
            }
            break;
         case 7:
            Trade_MyAccountActivity activity = (Trade_MyAccountActivity)this.target;
            super.onReceivedTitle(view, title);
            if (!"about:blank".equals(title)) {
               // While the WebView has history to go back to, the page title is shown; on the
               // first page the activity's own title field is shown instead.
               if (activity.webView.canGoBack()) {
                  activity.titleView.setText(title);
               } else {
                  activity.titleView.setText(activity.title);
               }
            }
            break;
         default:
            super.onReceivedTitle(view, title);
      }

   }

   /**
    * Only kind 7 handles choosers and returns true, which commits the app to answering
    * valueCallback; the callback is kept in the static FileChooserState.filePathCallback for the
    * capture or picker flow.
    */
   @Override
   public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
      switch(this.kind) {
         case 7:
            Trade_MyAccountActivity activity = (Trade_MyAccountActivity)this.target;
            Context ctx = activity.topActivity;
            boolean captureEnabled = fileChooserParams.isCaptureEnabled();
            // Release any pending chooser callback before storing the new one
            ValueCallback previousCallback = FileChooserState.filePathCallback;
            if (previousCallback != null) {
               // Passing null answers the earlier request as cancelled; WebView does not show
               // another chooser until that callback has been answered.
               previousCallback.onReceiveValue(null);
            }
            FileChooserState.filePathCallback = valueCallback;
            // When the page asks for capture, the camera flow starts directly, and
            // CaptureResultHandler kind 9 receives its result.
            if (captureEnabled) {
               CaptureResultHandler resultCallback = new CaptureResultHandler(9);
               ActivityLaunchers.startCapture(ctx, activity, resultCallback);
            } else {
               // Otherwise the picker dialog is put together here; the dialog itself is registered
               // as click, cancel and checked-change listener on its views.
               ImagePickerDialog dialog = new ImagePickerDialog(ctx, 2131952369);
               dialog.optionCount = 0;
               dialog.initialIndex = -1;
               dialog.suppressCallback = true;
               dialog.setContentView(2131492926);
               View cancelBtn = dialog.findViewById(2131296794);
               cancelBtn.setOnClickListener(dialog);
               View optionView = dialog.findViewById(2131296806);
               optionView.setOnClickListener(dialog);
               optionView = dialog.findViewById(2131296412);
               optionView.setOnClickListener(dialog);
               optionView = dialog.findViewById(2131296410);
               optionView.setOnClickListener(dialog);
               dialog.setOnCancelListener(dialog);
               WindowManager windowManager = (WindowManager)dialog.getContext().getSystemService("window");
               Display display = windowManager.getDefaultDisplay();
               dialog.anchorView = dialog.findViewById(2131296417);
               RadioGroup radioGroup = (RadioGroup)dialog.findViewById(2131296806);
               dialog.radioGroup = radioGroup;
               radioGroup.setOnCheckedChangeListener(dialog);
               ArrayList<Integer> indexMap = new ArrayList<>();
               dialog.options = indexMap;
               double windowWidth = display.getWidth();
               // selectedIndex gets 80% of the display width and startIndex 50% of its height; on
               // 1080x1920 that gives 864 and 960, later applied as the anchor's minimum width and
               // height.
               dialog.selectedIndex = (int)(windowWidth * 0.8);
               double windowHeight = display.getHeight();
               dialog.startIndex = (int)(windowHeight * 0.5);
               // Two labels: index 0 is set now and index 1 is filled in below, before the buttons
               // are labelled.
               String[] optionLabels = new String[]{ctx.getString(2131886247), null};
               TextView titleTxt = (TextView)dialog.findViewById(2131296805);
               int titleId = 2131887028;
               titleTxt.setText(titleId);
               optionLabels[1] = ctx.getString(2131886470);
               dialog.initialIndex = 0;
               indexMap.clear();
               dialog.optionCount = 2;
               int idx = 0;

               // With optionCount 2, this loop labels only child 0 (idx < 1) and records its id,
               // the next loop hides children 1 to 8, and child 9 then takes the last label. The
               // group therefore shows two buttons, at positions 0 and 9, and must have at least
               // ten children.
               while(true) {
                  if (idx < dialog.optionCount - 1) {
                     RadioButton button = (RadioButton)radioGroup.getChildAt(idx);
                     String label = optionLabels[idx];
                     button.setText(label);
                     int buttonId = button.getId();
                     indexMap.add(buttonId);
                     ++idx;
                     continue;
                  }

                  int limit = 9;
                  while(idx < limit) {
                     RadioButton button = (RadioButton)radioGroup.getChildAt(idx);
                     button.setVisibility(View.GONE);
                     ++idx;
                  }

                  RadioButton button = (RadioButton)radioGroup.getChildAt(idx);
                  int optionCount = dialog.optionCount;
                  if (optionCount > 0) {
                     int labelIndex = dialog.optionCount - 1;
                     String label = optionLabels[labelIndex];
                     button.setText(label);
                     int buttonId = button.getId();
                     indexMap.add(buttonId);
                  } else {
                     button.setVisibility(View.GONE);
                  }

                  // indexMap holds child 0's id first, so the first option starts checked.
                  int selectedId = indexMap.get(0);
                  radioGroup.check(selectedId);
                  dialog.pendingChange = true;
                  // TradeCallbackAdapter kind 3 gets the context and activity as the dialog's
                  // listener; setCancelable(false) stops back from closing the picker, so it
                  // closes only through its own views.
                  TradeCallbackAdapter listener = new TradeCallbackAdapter(3, ctx, activity);
                  dialog.listener = listener;
                  dialog.setCancelable(false);
                  View anchor = dialog.anchorView;
                  int width = dialog.selectedIndex;
                  anchor.setMinimumWidth(width);
                  anchor = dialog.anchorView;
                  int height = dialog.startIndex;
                  anchor.setMinimumHeight(height);
                  dialog.show();
                  break;
               }
            }

            return true;
         default:
            // Other kinds keep WebView's default, which returns false and shows no chooser.
            return super.onShowFileChooser(view, valueCallback, fileChooserParams);
      }
   }
}
