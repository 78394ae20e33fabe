/*
 * Runs a stock-selection query built from the current criteria, shows a progress indicator while
 * it waits, and draws the result on the SpiritStockSearchActivity it must be. onCreate creates
 * progressView, and every later lifecycle step and the request path use it. onPause and onDestroy
 * set paused and onResume clears it, so a response that arrives while the screen is away hides the
 * progress but leaves the views untouched. onResponse keeps a result only if it matches the
 * criteria current at arrival. Results with at most one column go to a single list, and wider
 * results go to three linked lists.
 */
package app.async;

import android.view.View;
import app.http.HttpRequestHelper;
import app.http.ResponseCallback;
import app.http.ResponseData;

import app.ui.BaseStockActivity2;
import app.ui.MultiSourceAdapter;

import app.base.BaseActivity;
import app.base.ProtocolUtils;

import app.error.AppConfig;

import app.stock.ItemClickHandler;
import app.stock.SpiritSearchAdapter;
import app.stock.StringListAdapter;
import app.stock.StockViewClickListener;

import app.util2.CommonUtils;

import logging.Logger2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.stock.SpiritStockSearchActivity;
import cc.quarovo.tdstock.utils.stockcriteria.CriteriaHelper;
import cc.quarovo.tdstock.view.LinearLayoutForListView;
import cc.quarovo.tdstock.view.TwoScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class BaseHttpActivity extends BaseStockActivity2 implements ResponseCallback {
  /**
   * Checked in onResponse: while true, the response body is ignored.
   */
  public boolean paused = false;
  
  /**
   * Assigned in onCreate; onPause, onDestroy, sendCriteriaRequest and onResponse all dereference
   * it, so none may run before onCreate.
   */
  public ProgressView progressView;
  
  /**
   * When true, every onResume sends the criteria request again.
   */
  public boolean refreshOnResume;
  
  @Override
  public final void showMessage(String message) {
    CommonUtils.showMessageDialog(getActiveActivity(), message, null, true, new DismissOnCancelListener(0));
  }
  
  @Override
  public final Activity getActiveActivity() {
    // Inside an activity group the parent owns the window, so dialogs and the progress overlay
    // attach to the parent rather than to this child.
    if (getParent() == null) {
      return this;
    }
    return getParent();
  }
  
  @Override
  public void onPause() {
    // Hides any waiting dialog and posts removal of the overlay, so no progress window stays up
    // over a paused screen.
    this.progressView.pauseProgress();
    this.paused = true;
    super.onPause();
  }

  @Override
  public final void onDestroy() {
    this.progressView.releaseProgress();
    // Marks the activity paused so a response arriving after destruction does not touch its views.
    this.paused = true;
    super.onDestroy();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.progressView = new ProgressView(getActiveActivity());
  }
  
  @Override
  public void onResume() {
    Logger2.debug("HttpSuperClassActivity-StockBase", "onResume: screen lock " + session.screenLocked);
    this.paused = false;
    super.onResume();
    if (this.refreshOnResume) {
      sendCriteriaRequest();
    }
  }
  
  public final void sendCriteriaRequest() {
    // While the screen is locked nothing is sent and no progress is shown.
    if (!session.screenLocked) {
      Logger2.debug("HttpSuperClassActivity-StockBase", "SendHttpRequest=>screen lock " + session.screenLocked);
      
      // This cast makes the method usable only when this object is a SpiritStockSearchActivity;
      // otherwise it throws ClassCastException.
      SpiritStockSearchActivity activity = (SpiritStockSearchActivity)this;
      BaseActivity context = activity.topActivity;
      String params = CriteriaHelper.GetInstance().GetCriteriaToUrlParams();
      String[] requestArgs = new String[] { CriteriaHelper.GetInstance().GetCriteriaToUrlParams() };
      // The key joins the top activity's class name with the criteria parameters, so different
      // criteria give different keys.
      String requestKey = context.getClass().getName() + "_SendCriteriasStockSpiritRequest_" + params;
      HttpRequestHelper.setRequestParams("StockSelection", "Stock", null, new String[] { "Result" });
      ResultCode code = HttpRequestHelper.sendPlainRequest(
          context, requestKey,
          ProtocolUtils.concat4("https://", AppConfig.getHost(), "/iphone/getStockSelection.do?", params), activity, requestArgs);
      
      // NONE does nothing. OK and SYSTEM_BUSY both start the progress indicator, and any other
      // code would show its message instead.
      if (code != ResultCode.NONE)
        if (code != ResultCode.OK && code != ResultCode.SYSTEM_BUSY) {
          showMessage(code.getMessage());
        } else {
          this.progressView.showProgress();
        }  
    } 
  }
  
  @Override
  public final void onResponse(ResponseData response) {
    // Hidden before the paused check so the indicator also goes away when the result is dropped.
    this.progressView.hideProgress();
    if (!this.paused) {
      if (this.handler == null) {
        this.handler = new Handler();
      }
      SpiritStockSearchActivity activity = (SpiritStockSearchActivity)this;
      // Only handle the response that matches the current criteria
      if (CriteriaHelper.GetInstance().GetCriteriaToUrlParams().equals((String)response.label)) {
        // Only a secondValue of "0" fills the lists; any other value shows firstValue unless the
        // response was cancelled.
        if (((String)response.secondValue).equals("0")) {
          activity.resultList.setVisibility(View.GONE);
          activity.placeholderView.setVisibility(View.GONE);
          // Both lists are cleared and pendingItems is refilled in place, because adapters created
          // earlier hold these same list objects.
          activity.pendingItems.clear();
          activity.cachedItems.clear();
          activity.pendingItems.addAll(response.pending);
          activity.noResultText.setText(String.format(activity.getString(2131887183), new Object[] { Integer.valueOf(activity.pendingItems.size()) }));
          activity.noResultText.setVisibility(View.VISIBLE);
          
          Logger2.debug("SpiritStockSearchActivity", "Store Size:" + activity.pendingItems.size());
          if (response.pending.size() > 0) {
            // Column names start after the first two keys of a row
            Object[] keys = ((LinkedHashMap)response.pending.get(0)).keySet().toArray();
            for (int i = 2; i < keys.length; i++) {
              String key = keys[i].toString();
              activity.cachedItems.add(key);
            } 
          } 
          // Zero or one column uses the single list; two or more use the three-list layout below.
          if (activity.cachedItems.size() <= 1) {
            // The views and the adapter are looked up only on the first such response; later ones
            // reuse the adapter bound to pendingItems.
            if (activity.ruleListView == null) {
              activity.ruleListView = (ListView)activity.findViewById(2131297072);
              activity.infoText = (TextView)activity.findViewById(2131297762);
              activity.statusText = (TextView)activity.findViewById(2131297760);
              SpiritSearchAdapter adapter = new SpiritSearchAdapter(activity, activity, activity.pendingItems, 1);
              
              activity.ruleListView.setAdapter(adapter);
              activity.ruleListView.setOnItemClickListener(new ItemClickHandler(activity, 2));
            } 
            
            int criteriaSize = activity.cachedItems.size();
            synchronized (activity) {
              activity.criteriaPanel.setVisibility(View.VISIBLE);
              
              ViewGroup.LayoutParams layoutParams = activity.statusText.getLayoutParams();
              // With exactly one column its name is shown and statusText gets a fixed width; with
              // none, infoText is hidden and statusText fills the parent (-1).
              if (criteriaSize == 1) {
                activity.infoText.setVisibility(View.VISIBLE);
                activity.infoText.setText(((String)activity.cachedItems.get(0)).toString());
                layoutParams.width = activity.getResources().getDimensionPixelSize(2131165336);
                activity.statusText.setLayoutParams(layoutParams);
              } else {
                activity.infoText.setVisibility(View.GONE);
                layoutParams.width = -1;
                activity.statusText.setLayoutParams(layoutParams);
              } 
              
              // The lists were refilled in place, so the views must be told to redraw from them.
              activity.panelController.notifyDataSetChanged();
              activity.ruleListView.invalidateViews();
            } 
            activity.updatePanel.setVisibility(View.GONE);
            return;
          } 
          ArrayList criteriaList = activity.pendingItems;
          
          // All three adapters share pendingItems and cachedItems, so they are built once and
          // later responses only refresh them.
          if (activity.firstList == null) {
            activity.leftScrollView = (TwoScrollView)activity.findViewById(2131297709);
            activity.rightScrollView = (TwoScrollView)activity.findViewById(2131297710);
            activity.firstList = (LinearLayoutForListView)activity.findViewById(2131297071);
            activity.secondList = (LinearLayoutForListView)activity.findViewById(2131297074);
            activity.thirdList = (LinearLayoutForListView)activity.findViewById(2131297073);
            
            SpiritSearchAdapter adapter = new SpiritSearchAdapter(activity, activity, criteriaList, 0);
            StringListAdapter adapter2 = new StringListAdapter(activity, activity.cachedItems, true);
            MultiSourceAdapter adapter3 = new MultiSourceAdapter(activity, activity, criteriaList);
            
            activity.firstList.setAdapter(adapter);
            activity.secondList.setAdapter(adapter2);
            activity.thirdList.setAdapter(adapter3);
            
            activity.firstList.setOnItemClickListener(new StockViewClickListener(activity, 4));
          } 
          
          activity.refreshViews();
          activity.criteriaPanel.setVisibility(View.GONE); return;
        } 
        if (!response.cancelled)
          activity.showMessage((String)response.firstValue); 
      } 
    } 
  }
}
