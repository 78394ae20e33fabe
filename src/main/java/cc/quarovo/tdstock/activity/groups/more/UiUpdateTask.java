/*
 * Turns one parsed server response into screen content for one of many screens. run switches on
 * taskType, casts host to that screen's callback class to reach its activity, and casts data to
 * the bean that screen expects. It then rebuilds rows or text and tells the list or view to
 * redraw. Several screens keep their row lists and adapters in static fields of the activity
 * class, so these branches edit state shared by every instance of that screen. Where rows are
 * built, a header row usually gets the key 89999 and data rows count up from 90000 plus the rows
 * already present. Because run changes views, it has to execute on the thread that owns them.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.base.BaseActivity;

import app.handler.AnalysisClickHandler;

import app.diary.MultiTypeListAdapter;
import app.diary.OrderRowHolder;
import app.diary.QuoteRowHolder;
import app.diary.SearchEntry;
import app.diary.StockDetailHolder;
import app.diary.StockRowHolder;
import app.diary.SummaryRowHolder;
import app.diary.SymbolEntry;
import app.diary.TradeHolder;

import log.Logger;

import app.dialog.ResponseHandler;


import app.task.TaskRunnable;

import app.util2.CommonUtils;
import app.util2.NumberFormatUtils;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.quarovo.tdstock.Http.bean.AnalysisContentBean;
import cc.quarovo.tdstock.Http.bean.AnalysisTop20Bean;
import cc.quarovo.tdstock.Http.bean.FinanceBean;
import cc.quarovo.tdstock.Http.bean.FinanceInterestRateBean;
import cc.quarovo.tdstock.Http.bean.IndexMeanLineBean;
import cc.quarovo.tdstock.Http.bean.InstantMarketContextBean;
import cc.quarovo.tdstock.Http.bean.InstantMarketSellContentBean;
import cc.quarovo.tdstock.Http.bean.NewsListDJFBean;
import cc.quarovo.tdstock.Http.bean.NewsListItenContentBean;
import cc.quarovo.tdstock.Http.bean.OilListBean;
import cc.quarovo.tdstock.Http.bean.SearchItemBean;
import cc.quarovo.tdstock.Http.bean.SearchItemHistoryBean;
import cc.quarovo.tdstock.Http.bean.TrafficListBean;
import cc.quarovo.tdstock.Http.bean.USDIndexListBean;
import cc.quarovo.tdstock.Http.bean.dto.AHComparisonHist;
import cc.quarovo.tdstock.Http.bean.dto.BelowMA10;
import cc.quarovo.tdstock.Http.bean.dto.BelowYearLow;
import cc.quarovo.tdstock.Http.bean.dto.Dx;
import cc.quarovo.tdstock.Http.bean.dto.ExpiringWarrants;
import cc.quarovo.tdstock.Http.bean.dto.HkIndexMovingAverage;
import cc.quarovo.tdstock.Http.bean.dto.IPOPerformance;
import cc.quarovo.tdstock.Http.bean.dto.Index_Adr;
import cc.quarovo.tdstock.Http.bean.dto.InstantMarketIPOBean;
import cc.quarovo.tdstock.Http.bean.dto.InterestRate;
import cc.quarovo.tdstock.Http.bean.dto.MarketMove;
import cc.quarovo.tdstock.Http.bean.dto.News;
import cc.quarovo.tdstock.Http.bean.dto.NewsListItemContent;
import cc.quarovo.tdstock.Http.bean.dto.Oil;
import cc.quarovo.tdstock.Http.bean.dto.OutOfTheMoneyToInTheMoney;
import cc.quarovo.tdstock.Http.bean.dto.OverMA10;
import cc.quarovo.tdstock.Http.bean.dto.OverYearHigh;
import cc.quarovo.tdstock.Http.bean.dto.ShortsellDaily;
import cc.quarovo.tdstock.Http.bean.dto.ShortsellNoon;
import cc.quarovo.tdstock.Http.bean.dto.ShortsellWeekly;
import cc.quarovo.tdstock.Http.bean.dto.SmaCrossover10v50;
import cc.quarovo.tdstock.Http.bean.dto.Stock1;
import cc.quarovo.tdstock.Http.bean.dto.Stock10;
import cc.quarovo.tdstock.Http.bean.dto.Stock11;
import cc.quarovo.tdstock.Http.bean.dto.Stock12;
import cc.quarovo.tdstock.Http.bean.dto.Stock13;
import cc.quarovo.tdstock.Http.bean.dto.Stock14;
import cc.quarovo.tdstock.Http.bean.dto.Stock15;
import cc.quarovo.tdstock.Http.bean.dto.Stock16;
import cc.quarovo.tdstock.Http.bean.dto.Stock17;
import cc.quarovo.tdstock.Http.bean.dto.Stock18;
import cc.quarovo.tdstock.Http.bean.dto.Stock19;
import cc.quarovo.tdstock.Http.bean.dto.Stock2;
import cc.quarovo.tdstock.Http.bean.dto.Stock20;
import cc.quarovo.tdstock.Http.bean.dto.Stock3;
import cc.quarovo.tdstock.Http.bean.dto.Stock4;
import cc.quarovo.tdstock.Http.bean.dto.Stock5;
import cc.quarovo.tdstock.Http.bean.dto.Stock6;
import cc.quarovo.tdstock.Http.bean.dto.Stock7;
import cc.quarovo.tdstock.Http.bean.dto.Stock8;
import cc.quarovo.tdstock.Http.bean.dto.Stock9;
import cc.quarovo.tdstock.Http.bean.dto.Stock_Adr;
import cc.quarovo.tdstock.Http.bean.dto.Stock_Ah;
import cc.quarovo.tdstock.Http.bean.dto.Stock_Analysis;
import cc.quarovo.tdstock.Http.bean.dto.Stock_Analysis2;
import cc.quarovo.tdstock.Http.bean.dto.Stock_Compare;
import cc.quarovo.tdstock.Http.bean.dto.Stock_IPOPerformance;
import cc.quarovo.tdstock.Http.bean.dto.Stock_InstanMarket;
import cc.quarovo.tdstock.Http.bean.dto.Stock_InstanMarket2;
import cc.quarovo.tdstock.Http.bean.dto.Stock_InstanMarket3;
import cc.quarovo.tdstock.Http.bean.dto.Stock_InstanMarket4;
import cc.quarovo.tdstock.Http.bean.dto.Stock_MarketMove;
import cc.quarovo.tdstock.Http.bean.dto.Stock_Shortsell;
import cc.quarovo.tdstock.Http.bean.dto.Stock_Shortsell2;
import cc.quarovo.tdstock.Http.bean.dto.TopList;
import cc.quarovo.tdstock.Http.bean.dto.Traffic;
import cc.quarovo.tdstock.ITDLApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Applies a server response to the screen of the activity behind the given callback. */
public final class UiUpdateTask implements Runnable{
    
    /**
     * Stores the three values unchanged and checks nothing. A host of the wrong callback class or
     * data of the wrong bean class only fails, with a ClassCastException, when run reaches the
     * matching case.
     */
    public UiUpdateTask(ResponseHandler host, Object data, int taskType) {
        this.taskType = taskType;
        this.host = host;
        this.data = data;
    }
    
    /**
     * Picks the branch in run. Values 0 to 14 each select one screen, and any other value,
     * negative or larger, falls to the default branch for USDIndexActivity.
     */
    public final int taskType;
    /**
     * Callback of the screen being updated. Each case casts it to one callback class and reads its
     * activity field. The short-sell case keeps the callback itself and reads activity only after
     * the list is filled.
     */
    public final ResponseHandler host;
    /**
     * Parsed response, whose runtime class must match the bean class the chosen case casts to.
     * Some cases check it for null before use; others dereference it at once and throw on null.
     */
    public final Object data;
    
    @Override
    public final void run() {
        // Every case ends with break, so each run updates exactly one screen. The return
        // statements inside some cases leave run early when the response or a nested part of it is
        // missing.
        switch (taskType) {
        
            // AHCompActivity
            case 0: {
                // Rebuilds the items list from getStock_ahs. It adds a header row of string
                // resources, then one row per Stock_Compare with padded code and name, the two
                // nominal prices and getPencent, and finally writes the exchange rate into the
                // title.
                AHCompActivity eSelf3  = ((AHCompActivityCallback)host).activity;
                SearchItemBean _searchItem = (SearchItemBean)data;  
                
                try {
                    String _rate = _searchItem.getExchangeRate();
                    // The rate is stored on the activity before the list is touched, so the title
                    // step after the catch can still show it even if a row throws later.
                    eSelf3.iid = _rate;
                    List _listUnsorted = _searchItem.getStock_ahs();
                    
                    Logger.debug("AHCompActivity","updateData: _rate=> " + eSelf3.iid);
                    
                    // Clearing first means rows from an earlier response never mix with this one;
                    // the header is re-added below on every run.
                    eSelf3.items.clear();
                    
                    QuoteRowHolder _summaryHeader = new QuoteRowHolder();
                    // 89999 is one below the smallest data key computed next, which keeps the
                    // header's key below every stock row's key.
                    long updateOrderNum = 89999L;
                    _summaryHeader.updateTime = updateOrderNum;
                    _summaryHeader.nameText = new TextView(eSelf3);
                    String _pencent1 = CommonUtils.blankPadding() + eSelf3.getResources().getString(2131886711);
                    _summaryHeader.nameText.setText(_pencent1);
                    _summaryHeader.buyText = new TextView(eSelf3);                
                    _summaryHeader.buyText.setText(2131886712);
                    _summaryHeader.sellText = new TextView(eSelf3);
                    _summaryHeader.sellText.setText(2131886713);
                    _summaryHeader.qtyText = new TextView(eSelf3);   
                    _summaryHeader.qtyText.setText(2131886714);
                    eSelf3.items.add(_summaryHeader);
                    
                    // The header is already in the list, so size() is 1 and data keys run 90001,
                    // 90002, and so on, with count adding one only per row actually added.
                    updateOrderNum = 90000L + eSelf3.items.size();
                    
                    int count = 0;
                    for (Iterator iterator = _listUnsorted.iterator(); iterator.hasNext();) {
                        Stock_Compare _stockCompare = (Stock_Compare)iterator.next();  
                        
                        // Entries whose text form is null or empty are skipped without using up a
                        // key, because count only grows after a row is added.
                        if(_stockCompare.toString() == null || _stockCompare.toString().length() < 1){
                            continue;
                        }
                        // Zero-pads the numeric code to five digits, e.g. "5" becomes "00005" and
                        // "388" becomes "00388". A non-numeric code throws NumberFormatException;
                        // the outer catch logs it, which ends the loop but keeps the rows already
                        // added.
                        String _hCode  = String.format("%05d",Integer.parseInt(_stockCompare.getStockCode()));
                        String _hName  = _stockCompare.getStockName();
                        String _hPrice = _stockCompare.gethNominal();
                        String _aPrice = _stockCompare.getaNominal();
                        String _rmbPrice = _stockCompare.getPencent();  
                        
                        // A missing price or percentage shows as "--", so every cell in the row
                        // has text.
                        _hPrice  = _hPrice == null?"--":_hPrice;
                        _aPrice  = _aPrice == null?"--":_aPrice;
                        _rmbPrice= _rmbPrice == null?"--":_rmbPrice;
                        
                        QuoteRowHolder _latestSummary = new QuoteRowHolder();
                        _latestSummary.updateTime = updateOrderNum + count;
                        
                        _latestSummary.nameText = new TextView(eSelf3);
                        _latestSummary.nameText.setText(_hCode + " " +_hName);  
                        _latestSummary.buyText = new TextView(eSelf3);
                        _latestSummary.buyText.setText(_hPrice);                        
                        _latestSummary.sellText = new TextView(eSelf3);
                        _latestSummary.sellText.setText(_aPrice);        
                        _latestSummary.qtyText = new TextView(eSelf3);
                        _latestSummary.qtyText.setText(_rmbPrice);                              
                        eSelf3.items.add(_latestSummary);                       
                        count++;
                    }                        
                }catch(Exception e){  
                    // A failure while reading the bean or building rows is only logged. Execution
                    // then falls through, so the adapter is still notified and lvTabForward is
                    // still re-enabled.
                    Logger.debug("AHCompActivity", "exception: "  + e.toString());
                    e.printStackTrace();
                }
                
                Logger.debug("AHCompActivity", "update start.");
                // Notifying after the catch means a partly built list is still displayed, header
                // included.
                eSelf3.adapter.notifyDataSetChanged();  
                Logger.debug("AHCompActivity", "update: rate=> "  +  eSelf3.iid);
                String _rate = eSelf3.iid;
                // The title is only rewritten when a rate arrived. With a null rate the previous
                // title text stays on screen.
                if (_rate != null) {
                    eSelf3.tvTitle.setText("HK$1=$" + _rate + "RM"  );
                    eSelf3.tvTitle.invalidate();
                }  
                // Makes lvTabForward clickable and enabled again once the response has been
                // applied, also after an exception above.
                eSelf3.lvTabForward.setClickable(true);
                eSelf3.lvTabForward.setEnabled(true);
            }
            break;
               
            // AHCompHistoryActivity
            case 1: {
                // Rebuilds the items list from getAHComparisonHist. The header's three columns
                // show getOneDDate, getTwoDDate and getWDate, and each Stock_Ah row shows the
                // matching three percentages.
                AHCompHistoryActivity eSelf2  = ((AHCompHistoryCallback)host).activity;
                SearchItemHistoryBean _vendorItem2 = (SearchItemHistoryBean)data;
                AHComparisonHist _lsegItems2 = _vendorItem2.getAHComparisonHist();
                
                eSelf2.items.clear();
                
                // Header label: the padded string resource with " (%)" appended. The resource id
                // is the same one case 0 uses without the suffix.
                String _pencent1 = CommonUtils.blankPadding() + eSelf2.getResources().getString(2131886711) + " (%)";
                
                // With no history object the list holds one row: a message string in the name
                // column and three empty columns. The screen therefore shows text instead of an
                // empty list.
                if (_lsegItems2 == null) {
                    QuoteRowHolder  _holder = new QuoteRowHolder();
                    _holder.updateTime = 89999L;
                    _holder.nameText = new TextView(eSelf2);
                    _holder.nameText.setText(eSelf2.getResources().getString(2131886896));
                    _holder.buyText = new TextView(eSelf2);
                    _holder.buyText.setText("");
                    _holder.sellText = new TextView(eSelf2);
                    _holder.sellText.setText("");
                    _holder.qtyText = new TextView(eSelf2);
                    _holder.qtyText.setText("");
                    eSelf2.items.add(_holder);
                } else {
                    String oneDDate = _lsegItems2.getOneDDate();
                    String twoDDate = _lsegItems2.getTwoDDate();
                    String wDate    = _lsegItems2.getWDate();
                    
                    // dd/MM
                    if(oneDDate != null && oneDDate.length() > 0)
                        oneDDate = oneDDate.trim().substring(8,10) + "/" + oneDDate.trim().substring(5,7); 
                    
                    // Each non-empty date must have at least ten characters. A shorter one throws
                    // StringIndexOutOfBoundsException, nothing in this case catches it, and run
                    // ends before the adapter is notified.
                    if(twoDDate != null && twoDDate.length() > 0)
                        twoDDate = twoDDate.trim().substring(8,10) + "/" + twoDDate.trim().substring(5,7); 
                    
                    if(wDate != null && wDate.length() > 0)
                        wDate    = wDate.trim().substring(8,10) + "/" + wDate.trim().substring(5,7);  
                    
                    QuoteRowHolder  _holder = new QuoteRowHolder();
                    _holder.updateTime = 89999L;
                    
                    _holder.nameText = new TextView(eSelf2);
                    _holder.nameText.setText(_pencent1);
                    _holder.buyText = new TextView(eSelf2);
                    _holder.buyText.setText(oneDDate);
                    _holder.sellText = new TextView(eSelf2);
                    _holder.sellText.setText(twoDDate);
                    _holder.qtyText = new TextView(eSelf2);
                    _holder.qtyText.setText(wDate);                        
                  
                    eSelf2.items.add(_holder);
                    
                    // Only the header is in the list, so _seqStart is 90001 and row i gets 90001 +
                    // i. A skipped row leaves a gap in the keys because the key comes from the
                    // loop index.
                    long _seqStart = 90000L + eSelf2.items.size();
   
                    List _stocks = _lsegItems2.getStcok();
                    String inWardRIC;
                    String securityDescName;                    
                    String leg1PriceStr;
                    String leg2PriceStr;
                    String leg3PriceStr;
                    
                    for (int stockLen = 0; stockLen < _stocks.size(); ++stockLen) {
                        // Each row has its own try. One bad entry, such as a non-numeric code or a
                        // null element, is printed and skipped while the remaining rows are still
                        // added.
                        try {
                            inWardRIC = ((Stock_Ah)_stocks.get(stockLen)).getStockCode();
                            securityDescName = ((Stock_Ah)_stocks.get(stockLen)).getStockName();
                            leg1PriceStr = ((Stock_Ah)_stocks.get(stockLen)).getOneDPercent();
                            leg2PriceStr = ((Stock_Ah)_stocks.get(stockLen)).getTwoDPercent();
                            leg3PriceStr = ((Stock_Ah)_stocks.get(stockLen)).getWPercent();                                
   
                            // Same five-digit zero padding as case 0: "1" becomes "00001". Codes
                            // already five or more digits long keep their digits.
                            inWardRIC        = String.format("%05d",Integer.parseInt(inWardRIC));
                            String _nominal = inWardRIC + " " + securityDescName;
                            
                            _holder = new QuoteRowHolder();
                            _holder.updateTime = stockLen + _seqStart;
                            
                            _holder.nameText = new TextView(eSelf2);
                            _holder.nameText.setText(_nominal);
                            _holder.buyText = new TextView(eSelf2);
                            _holder.buyText.setText(leg1PriceStr == null?"--":leg1PriceStr);
                            _holder.sellText = new TextView(eSelf2);
                            _holder.sellText.setText(leg2PriceStr == null?"--":leg2PriceStr);
                            _holder.qtyText = new TextView(eSelf2);
                            _holder.qtyText.setText(leg3PriceStr == null?"--":leg3PriceStr);
                            
                            eSelf2.items.add(_holder);
                        } catch (Exception anyError) {            
                            anyError.printStackTrace();              
                        }
                    }                      
                }
                // Runs after both branches, so either the placeholder or the rebuilt list is
                // shown. The forward tab is then re-enabled as in case 0.
                eSelf2.adapter.notifyDataSetChanged();
                eSelf2.lvTabForward.setClickable(true);
                eSelf2.lvTabForward.setEnabled(true);
            }
            break;
            
            // CommonContentActivity
            case 2: {
                // Shows the IPO lines as one block of text in a single TextView. The text colour
                // depends on whether the result is only the fallback message.
                CommonContentActivity eSelf4  = ((CommonContentCallback)host).activity;
                InstantMarketIPOBean _marketResult = (InstantMarketIPOBean)data;
                List _stockList = _marketResult.getIpo();
                
                StringBuffer _strB = new StringBuffer();
                   
                try {
                    String _text;                            
                    for (int i = 0; i < _stockList.size(); i++) {
                        _text = (String)_stockList.get(i);
                        // Keeps a line only if it is more than ten characters long after trimming,
                        // e.g. "  abc  " is dropped. Kept lines are appended untrimmed and
                        // followed by CRLF; null entries are dropped too.
                        if(_text != null && _text.trim().length() > 10){
                            _strB.append(_text);
                            _strB.append("\r\n");
                        }                            
                    }
                    
                    // When nothing was kept, the fallback string resource becomes the whole text,
                    // and the colour test below recognises that string.
                    if(_strB.length() < 1){
                        _strB.append(eSelf4.getResources().getString(2131886993));
                    }                        
                }catch(Exception e){
                    // A failure such as a non-String element is printed, and whatever was appended
                    // before it is still displayed.
                    e.printStackTrace();
                }                                           
                eSelf4.t.setText(_strB.toString());
                
                // The text is black for normal content. It is red when it equals the fallback
                // string exactly or contains the second string resource anywhere.
                if( !_strB.toString().equals(eSelf4.getResources().getString(2131886993)) && !_strB.toString().contains(  eSelf4.getResources().getString(2131886495))){
                    eSelf4.t.setTextColor(Color.BLACK);
                }else{
                    eSelf4.t.setTextColor(Color.RED);
                }           
            }
            break;
            
            // FinetListItemContentActivity
            case 3: {
                // Fills the news detail screen. The title goes into time as HTML, the date-time
                // into headline, and the body into webView as an HTML page.
                FinetListItemContentActivity eSelf5  = ((FinetListItemContentCallback)host).activity;
                NewsListItenContentBean _newsItem = (NewsListItenContentBean) data;
                NewsListItemContent _itemData = _newsItem.getNews();
                
                String head        = null;
                String title       = null;
                
                try {
                    StringBuffer body  = new StringBuffer();                            
                    if(_itemData != null){
                        head = _itemData.getDateTime();
                        // getDateTime must not be null here: a null value throws, the catch below
                        // logs it, and no view is changed. Values of 16 or more characters are cut
                        // to their first 16.
                        if(head.length() >= 16){
                            head = head.substring(0, 16);
                        }
                        title = _itemData.getTitle();
                        body.append(_itemData.getContent());
                    }
                    
                    if(title != null){                       
                        // Html.fromHtml means entities and simple tags in the title are rendered
                        // rather than shown as literal characters.
                        eSelf5.time.setText(Html.fromHtml(title));
                    }
                    // An empty or absent title hides the view with INVISIBLE, which keeps its
                    // space in the layout, unlike GONE.
                    if(title != null && title.length() >= 1){
                        eSelf5.time.setVisibility(View.VISIBLE);
                    }else{
                        eSelf5.time.setVisibility(View.INVISIBLE);
                    }
                    
                    // headline keeps its old text when the response had no news item.
                    if(head != null){
                        eSelf5.headline.setText(head);
                    }
                        
                    if(eSelf5.webView != null){                
                        // Newlines become <br> first, then the escaped entities are turned back
                        // into markup so that escaped tags in the body render as HTML. &amp; is
                        // replaced last on purpose: "&amp;lt;" then ends up as "&lt;" and shows a
                        // literal "<". Replacing &amp; first would turn it into a real tag.
                        String _plain = "<html><body><div>"+ body.toString().replaceAll("[\n]", "<br>").replaceAll("&gt;", ">").replaceAll("&lt;", "<").replaceAll("&amp;", "&") +"</div></body></html>";
                        Logger.debug("FinetListItemContentActivity", _plain);
                        // With a null base URL WebView treats the page as about:blank. The content
                        // string is passed as UTF-8 text/html.
                        eSelf5.webView.loadDataWithBaseURL(null,_plain, "text/html", "utf-8", null);
                    }
                }catch(Exception e){ 
                    // Any exception ends the update with only a debug log. Views set before the
                    // failure keep their new values.
                    Logger.debug("FinetListItemContentActivity", "Update Data exception:" + e.toString());
                }
            }
            break;
            
            // InstantMarketContextActivity
            case 4: {
                // Collects one of seven instant-market lists, chosen by the activity's marketType,
                // into String arrays. It then hands them to a TaskRunnable on the activity's
                // handler instead of filling views here.
                InstantMarketContextActivity eSelf6  = ((InstantMarketContextCallback)host).activity;
                InstantMarketContextBean _shareData = (InstantMarketContextBean)data;
                
                // A null response does nothing: nothing is posted, so the screen keeps its
                // previous content.
                if(_shareData != null){
                    List _stockList             = new ArrayList();
                    String[] _eachStockElements = null;
                    List _suspended2 = _shareData.getTodaySuspended();
                    List _suspended = _shareData.getSuspended();
                    List _suspended3 = _shareData.getResumed();
                    List _stockSuspended = _shareData.getResults();
                    List _shareSuspended = _shareData.getEXDate();
                    List _stockSuspended2 = _shareData.getDivDate();
                    List _shareSuspended2 = _shareData.getSpecialCurrency();
                    
                    // marketType 0 to 6 each pick one list. Any other value leaves _stockList
                    // empty, and the empty list is still posted.
                    if(eSelf6.marketType == 0){
                        // suspended today
                        int stockLen = (_suspended2 != null)? _suspended2.size() : 0;
                        
                        // A null list gives a count of zero, so the loop never runs. For types 0,
                        // 1, 2 and 4 the arrays have three elements: timestamp, code, name.
                        for (int stockLen2 = 0; stockLen2 < stockLen; stockLen2++) {
                            Stock_InstanMarket result = (Stock_InstanMarket)_suspended2.get(stockLen2);
                            _eachStockElements      = new String[3];
                            _eachStockElements[0]   = result.getTimestamp();  
                            _eachStockElements[1]   = result.getStockCode();
                            _eachStockElements[2]   = result.getStockName();                           
                            _stockList.add(_eachStockElements);                            
                        }
                        
                    }else if(eSelf6.marketType == 1){
                        // suspended
                        int stockLen = (_suspended != null)? _suspended.size() : 0;
                        
                        for (int stockLen2 = 0; stockLen2 < stockLen; stockLen2++) {
                            Stock_InstanMarket result = (Stock_InstanMarket)_suspended.get(stockLen2);
                            _eachStockElements      = new String[3];
                            _eachStockElements[0]   = result.getTimestamp();  
                            _eachStockElements[1]   = result.getStockCode();
                            _eachStockElements[2]   = result.getStockName();                           
                            _stockList.add(_eachStockElements);                            
                        }
                        
                    }else if(eSelf6.marketType == 2){
                        // resumed
                        int stockLen = (_suspended3 != null)? _suspended3.size() : 0;
                        
                        for (int stockLen2 = 0; stockLen2 < stockLen; stockLen2++) {
                            Stock_InstanMarket result = (Stock_InstanMarket)_suspended3.get(stockLen2);
                            _eachStockElements      = new String[3];
                            _eachStockElements[0]   = result.getTimestamp();  
                            _eachStockElements[1]   = result.getStockCode();
                            _eachStockElements[2]   = result.getStockName();                           
                            _stockList.add(_eachStockElements);                            
                        }
                        
                    }else if(eSelf6.marketType == 3){
                        // results
                        int stockLen = (_stockSuspended != null)? _stockSuspended.size() : 0;
                        
                        // Results rows have four elements in a different order: code, name, report
                        // type, timestamp. The array positions therefore mean different things for
                        // different marketType values.
                        for (int stockLen2 = 0; stockLen2 < stockLen; stockLen2++) {
                            Stock_InstanMarket2 result2 = (Stock_InstanMarket2)_stockSuspended.get(stockLen2);
                            _eachStockElements      = new String[4];
                            _eachStockElements[0]   = result2.getStockCode();  
                            _eachStockElements[1]   = result2.getStockName();
                            _eachStockElements[2]   = result2.getReportType();
                            _eachStockElements[3]   = result2.getTimestamp();                             
                            _stockList.add(_eachStockElements);                            
                        }
                    }else if(eSelf6.marketType == 4){
                        // ex-date
                        int stockLen = (_shareSuspended != null)? _shareSuspended.size() : 0;
                        
                        for (int stockLen2 = 0; stockLen2 < stockLen; stockLen2++) {
                            Stock_InstanMarket result = (Stock_InstanMarket)_shareSuspended.get(stockLen2);
                            _eachStockElements      = new String[3];
                            _eachStockElements[0]   = result.getTimestamp();  
                            _eachStockElements[1]   = result.getStockCode();
                            _eachStockElements[2]   = result.getStockName();                           
                            _stockList.add(_eachStockElements);                            
                        }
                        
                    }else if(eSelf6.marketType == 5){
                        // dividend date
                        int stockLen = (_stockSuspended2 != null)? _stockSuspended2.size() : 0;
                        
                        for (int stockLen2 = 0; stockLen2 < stockLen; stockLen2++) {
                            // Dividend rows have four elements: code, name, timestamp, then
                            // getDivType.
                            Stock_InstanMarket3 result3 = (Stock_InstanMarket3)_stockSuspended2.get(stockLen2);
                            _eachStockElements      = new String[4];
                            _eachStockElements[0]   = result3.getStockCode();  
                            _eachStockElements[1]   = result3.getStockName();
                            _eachStockElements[2]   = result3.getTimestamp();
                            _eachStockElements[3]   = result3.getDivType();                             
                            _stockList.add(_eachStockElements);                            
                        }
                    }else if(eSelf6.marketType == 6){
                        // special currency
                        int stockLen = (_shareSuspended2 != null)? _shareSuspended2.size() : 0;
                        
                        for (int stockLen2 = 0; stockLen2 < stockLen; stockLen2++) {
                            Stock_InstanMarket4 result4 = (Stock_InstanMarket4)_shareSuspended2.get(stockLen2);
                            // Special-currency arrays have three slots but only two are filled,
                            // code then currency code; the third slot stays null.
                            _eachStockElements      = new String[3];
                            _eachStockElements[0]   = result4.getStockCode();  
                            _eachStockElements[1]   = result4.getCurrencyCode();
                            _stockList.add(_eachStockElements);                            
                        }                        
                    }     
                    
                    // Rendering is deferred. The list goes to TaskRunnable with task code 22 and
                    // false, and that work runs when the handler processes the posted message.
                    TaskRunnable _taskRunnable = 
                        new TaskRunnable(eSelf6, _stockList, 22, false);
                    eSelf6.handler.post(_taskRunnable);
                }
            }
            break;
            
            // InterestRateActivity
            case 5: {
                // Sets the title from the application's "top.bar.title" stock info. It then fills
                // items with OrderRowHolder rows holding each rate's description and last value.
                InterestRateActivity eSelc  = ((InterestRateCallback)host).activity;
                
                ITDLApplication appObj = (ITDLApplication)eSelc.getApplicationContext();
                String nonTCFromConfig = appObj.getStockInfo("top.bar.title");
                // The title is replaced only when both the view and the configured string exist;
                // otherwise it keeps its text.
                if (eSelc.titleText != null && nonTCFromConfig != null) {              
                    eSelc.titleText.setText(nonTCFromConfig);
                }         
                                
                FinanceInterestRateBean _financeItems = (FinanceInterestRateBean)data;
                eSelc.items.clear();                    
                // With no response the list gets 100 rows whose text views stay empty, with record
                // ids 0 to 99, so the table shows blank rows instead of nothing.
                if(_financeItems == null){
                    for (int i = 0; i < 100; i++) {
                        OrderRowHolder item = new OrderRowHolder();
                        item.timeText      = new TextView(eSelc);
                        item.valueText     = new TextView(eSelc);                       
                        item.recordId      = i;
                        eSelc.items.add(item);
                    }                       
                    eSelc.adapter.notifyDataSetChanged();                        
                }else{
                    OrderRowHolder item;
                    
                    // A response without an interest-rate list leaves items empty, and the adapter
                    // is still notified below.
                    if(_financeItems.getInterestRate() != null){
                        for (int i = 0; i < _financeItems.getInterestRate().size(); i++) {
                            item = new OrderRowHolder();
                        
                            item.timeText      = new TextView(eSelc);
                            item.valueText     = new TextView(eSelc);                       
                            // items was cleared above, so record ids run 90000, 90001, and so on
                            // in list order.
                            item.recordId      = eSelc.items.size() + 90000L;
                        
                            // A null description or last value shows as "--", so both columns
                            // always have text.
                            item.timeText.setText( ((InterestRate)_financeItems.getInterestRate().get(i)).getDesc() == null ?  "--" :  ((InterestRate)_financeItems.getInterestRate().get(i)).getDesc());
                            item.valueText.setText( ((InterestRate)_financeItems.getInterestRate().get(i)).getLast() == null ?  "--" :  ((InterestRate)_financeItems.getInterestRate().get(i)).getLast());    
                            
                            eSelc.items.add(item);    
                        }
                    }
                    eSelc.adapter.notifyDataSetChanged();                        
                }
            }
            break;
            
            // MoreNewsDjActivity
            case 6: {
                // Adds a page of news headlines to the static newsItems list of MoreNewsDjActivity
                // and replaces the single footer row at its end. It then refreshes the static
                // sharedAdapter or installs a new one.
                MoreNewsDjActivity eSelc2  = ((MoreNewsDjCallback)host).activity;
                NewsListDJFBean _newsItems3 = (NewsListDJFBean) data;
                // _newsItems3 must not be null. getNews may return null, which only skips the
                // rebuild of the three arrays.
                List _buttonValues = _newsItems3.getNews();
                
                // When loadingNow is false, the shared list and buttonUrls are reset, so this
                // response replaces the content. When it is true, the new rows are appended after
                // the existing ones.
                if (!eSelc2.loadingNow) {
                    eSelc2.loadingNow = false;
                    MoreNewsDjActivity.newsItems.clear();
                    eSelc2.buttonUrls = null;
                }
                
                // The three arrays are replaced only when the response has a list. Each gets one
                // slot per news item, so index i in all three refers to the same item.
                if (_buttonValues != null) {
                    int fMinHourNum2 = _buttonValues.size();
                    eSelc2.buttonTypes = new String[fMinHourNum2];
                    eSelc2.buttonKeys= new String[fMinHourNum2];
                    eSelc2.buttonUrls= new String[fMinHourNum2];
                    int eventId2 = 0;
                    
                    for (int i3 = 0; i3 < fMinHourNum2; ++i3) {
                        ++eventId2;
                        News _curStock = (News)_buttonValues.get(i3);
                        // getDateTime must have at least 16 characters, since substring(0, 16)
                        // throws otherwise and nothing here catches it. The label is those 16
                        // characters, two spaces, the title and a trailing space.
                        eSelc2.buttonTypes[eventId2 - 1] =  (_curStock.getDateTime()).substring(0, 16) + "  " + (_curStock.getTitle()) + " ";
                        eSelc2.buttonKeys[eventId2 - 1] = (_curStock.getID());
                        eSelc2.buttonUrls[eventId2 - 1] = (_curStock.getDateTime());
                    }
                }
          
                // drop the previous footer row
                if (!MoreNewsDjActivity.newsItems.isEmpty()) {
                    // Each run ends by adding one footer, so removing the last element before
                    // appending keeps exactly one footer at the end of the list.
                    MoreNewsDjActivity.newsItems.remove(MoreNewsDjActivity.newsItems.size() - 1);
                }    
                
                // Keys continue after the rows still present; with 20 rows kept, the base is
                // 90020.
                long stampStart = 90000L + MoreNewsDjActivity.newsItems.size();   
                
                int number           = (eSelc2.buttonTypes == null)? 0 : eSelc2.buttonTypes.length;
                for (int i3 = 0; i3 < number; ++i3) {
                    // stampStart grows by i3 on every pass, not by one. From a base b the keys are
                    // b, b+1, b+3, b+6, b+10 and so on.
                    stampStart    = stampStart + i3;
                    StockDetailHolder imgbt = new StockDetailHolder();
                    imgbt.timestamp   = stampStart;
                    imgbt.code        = eSelc2.buttonKeys[i3];
                    
                    imgbt.priceView   = new TextView(eSelc2);
                    imgbt.priceView.setText(eSelc2.buttonTypes[i3]);               
                   
                    imgbt.icon        = new ImageView(eSelc2);
                    MoreNewsDjActivity.newsItems.add(imgbt);
                }
                
                int itonrStr2;
                // Picks the footer. Exactly 20 new items give key 80000 and one message, and fewer
                // than 20 give 70000 and another. More than 20 keep the last row key and no text,
                // while no items give 60000 with the fallback message.
                if(eSelc2.buttonTypes != null && eSelc2.buttonTypes.length >= 1 && MoreNewsDjActivity.newsItems.size() >= 1 ){
                    if(eSelc2.buttonTypes.length == 20){
                        stampStart = 80000L;
                        itonrStr2 = 2131887002;
                    }else if(eSelc2.buttonTypes.length < 20){
                        stampStart = 70000L;
                        itonrStr2 = 2131887001;
                    }else{
                        itonrStr2 = 0;
                    }
                }else{
                    stampStart = 60000L;
                    itonrStr2 = 2131886993;
                }
                
                StockDetailHolder imgbt = new StockDetailHolder();
                imgbt.timestamp   = stampStart;        
                imgbt.priceView   = new TextView(eSelc2);
                // A zero id is never passed to setText(int), because 0 is not a resource id and
                // would throw Resources.NotFoundException.
                if (itonrStr2 != 0) {
                    imgbt.priceView.setText(itonrStr2);
                }

                imgbt.icon        = new ImageView(eSelc2);
                MoreNewsDjActivity.newsItems.add(imgbt);
                
                // The click listener is created again on every update, with handler type 7.
                eSelc2.newsList.setOnItemClickListener(new AnalysisClickHandler(eSelc2, 7));
                
                // An adapter that already has rows is reused and notified. Otherwise a new
                // MultiTypeListAdapter of type 2 is built over the static list and stored in the
                // static sharedAdapter, so later updates notify that one adapter.
                if(eSelc2.newsList.getAdapter() != null && eSelc2.newsList.getAdapter().getCount() >= 1){
                    MoreNewsDjActivity.sharedAdapter.notifyDataSetChanged();
                }else{
                    MoreNewsDjActivity.sharedAdapter = new MultiTypeListAdapter(LayoutInflater.from(eSelc2), MoreNewsDjActivity.newsItems, 2);
                    eSelc2.newsList.setAdapter(MoreNewsDjActivity.sharedAdapter);
                }                                  
            }
            break;
            
            // MoreNewsFActivity
            case 7: {
                // Same flow as the previous case, but for MoreNewsFActivity. useQuery and the
                // query arrays take the place of loadingNow and the button arrays, and the static
                // newsLabels array holds each item's vendor.
                MoreNewsFActivity eSelc3  = ((MoreNewsFCallback)host).activity;
                NewsListDJFBean _newsItems4 = (NewsListDJFBean) data;
                List _buttonValues2 = _newsItems4.getNews();
                
                if (!eSelc3.useQuery) {
                    eSelc3.useQuery = false;
                    MoreNewsFActivity.newsItems.clear();
                    eSelc3.queryParams = null;
                }
                
                if (_buttonValues2 != null) {
                    int fMinHourNum3 = _buttonValues2.size();
                    eSelc3.queryLabels = new String[fMinHourNum3];
                    eSelc3.queryCodes= new String[fMinHourNum3];
                    eSelc3.queryParams= new String[fMinHourNum3];
                    // newsLabels is static, so every instance of the screen shares it, and each
                    // response that carries a list overwrites it.
                    MoreNewsFActivity.newsLabels = new String[fMinHourNum3];
                    int eventId3 = 0;
                    
                    for (int i3 = 0; i3 < fMinHourNum3; ++i3) {
                        ++eventId3;
                        News _curStock3 = (News)_buttonValues2.get(i3);
                        eSelc3.queryLabels[eventId3 - 1] =  (_curStock3.getDateTime()).substring(0, 16) + "  " + (_curStock3.getTitle()) + " ";
                        eSelc3.queryCodes[eventId3 - 1] = (_curStock3.getID());
                        eSelc3.queryParams[eventId3 - 1] = (_curStock3.getDateTime());
                        MoreNewsFActivity.newsLabels[eventId3 - 1] = (_curStock3.getVendor());
                    }
                }
          
                // drop the previous footer row
                if (!MoreNewsFActivity.newsItems.isEmpty()) {
                    MoreNewsFActivity.newsItems.remove(MoreNewsFActivity.newsItems.size() - 1);
                }    
                
                long stampStart2 = 90000L + MoreNewsFActivity.newsItems.size();   
                
                int number4           = (eSelc3.queryLabels == null)? 0 : eSelc3.queryLabels.length;
                for (int i3 = 0; i3 < number4; ++i3) {
                    // As in the previous case, the key grows by i3 each pass, so from base b the
                    // keys are b, b+1, b+3, b+6 and so on.
                    stampStart2    = stampStart2 + i3;
                    StockDetailHolder imgbt2 = new StockDetailHolder();
                    imgbt2.timestamp   = stampStart2;
                    imgbt2.code        = eSelc3.queryCodes[i3];
                    // The vendor becomes the row's market field. newsLabels and queryLabels have
                    // the same length because the same response sizes both.
                    imgbt2.market = MoreNewsFActivity.newsLabels[i3];
                    
                    imgbt2.priceView   = new TextView(eSelc3);
                    imgbt2.priceView.setText(eSelc3.queryLabels[i3]);               
                   
                    imgbt2.icon        = new ImageView(eSelc3);
                    MoreNewsFActivity.newsItems.add(imgbt2);
                }
                
                // itonrStr3 starts at 0, so with more than 20 items the footer keeps the last row
                // key and gets no text.
                int itonrStr3 = 0;    
                if(eSelc3.queryLabels != null && eSelc3.queryLabels.length >= 1 && MoreNewsFActivity.newsItems.size() >= 1 ){
                    if(eSelc3.queryLabels.length == 20){
                        stampStart2 = 80000L;
                        itonrStr3 = 2131887002;
                    }else if(eSelc3.queryLabels.length < 20){
                        stampStart2 = 70000L;
                        itonrStr3 = 2131887001;
                    }
                }else{
                    stampStart2 = 60000L;
                    itonrStr3 = 2131886993;
                }
                
                StockDetailHolder imgbt2 = new StockDetailHolder();
                imgbt2.timestamp   = stampStart2;        
                imgbt2.priceView   = new TextView(eSelc3);
                if (itonrStr3 != 0) {
                    imgbt2.priceView.setText(itonrStr3);
                }

                imgbt2.icon        = new ImageView(eSelc3);
                MoreNewsFActivity.newsItems.add(imgbt2);
                
                // Handler type 8 here, where the previous case uses 7; otherwise the adapter
                // handling matches that case.
                eSelc3.newsList.setOnItemClickListener(new AnalysisClickHandler(eSelc3, 8));
                
                if(eSelc3.newsList.getAdapter() != null && eSelc3.newsList.getAdapter().getCount() >= 1){
                    MoreNewsFActivity.sharedAdapter.notifyDataSetChanged();
                }else{
                    MoreNewsFActivity.sharedAdapter = new MultiTypeListAdapter(LayoutInflater.from(eSelc3), MoreNewsFActivity.newsItems, 2);
                    eSelc3.newsList.setAdapter(MoreNewsFActivity.sharedAdapter);
                } 
            }
            break;
            
            // OilQuoteActivity
            case 8: {
                // The first Oil entry fills the summary views. The remaining entries fill up to
                // ten history rows in the static quoteList.
                OilQuoteActivity eSelc4  = ((OilQuoteCallback)host).activity;
                OilListBean overallIndex = (OilListBean)data;
                if(overallIndex != null){                        
                    // Requires a non-empty oil list: get(0) on an empty list throws
                    // IndexOutOfBoundsException.
                    Oil _overallIndexObject = ((Oil)overallIndex.getOil().get(0));
                    String _desc = _overallIndexObject.getLast();
                    String _value = _overallIndexObject.getNet();
                    String _change = _overallIndexObject.getHigh();
                    String _percent = _overallIndexObject.getLow();
                    String _timeSpamp = _overallIndexObject.getTimesTamp();
                    
                    // Three summary values go through formatFixedDigits with "---" as the
                    // fallback. getNet is left raw here and is shown through formatSignedValue
                    // with "--" below.
                    _desc = NumberFormatUtils.formatFixedDigits (_desc, "---");
                    _change =  NumberFormatUtils.formatFixedDigits (_change, "---");
                    _percent =  NumberFormatUtils.formatFixedDigits (_percent, "---");
                    
                    eSelc4.OilNameText.setText(_desc);
                    eSelc4.OilNameText.postInvalidate();
                    eSelc4.OilChangeText.setText(_change);
                    eSelc4.OilChangeText.postInvalidate();
                    eSelc4.OilRateText.setText(_percent);
                    eSelc4.OilRateText.postInvalidate();
                    
                    eSelc4.OilPriceText.setText(CommonUtils.formatSignedValue(_value, "--"));
                    // The net value is red when it contains a minus sign anywhere and black
                    // otherwise, including when it is null.
                    eSelc4.OilPriceText.setTextColor((_value != null && _value.indexOf("-")>=0 ? Color.RED :Color.BLACK));
                    eSelc4.OilPriceText.postInvalidate();

                    // Builds month then day: characters 6-7 of the timestamp, the character 月,
                    // characters 9-10, then 日. The timestamp needs at least ten characters.
                    eSelc4.OilDateText.setText(_timeSpamp.substring(5,7)+"月"+_timeSpamp.substring(8,10)+"日");
                }
                // A null response skipped the summary step above, and this return also keeps the
                // list step from running.
                if (overallIndex == null) {
                    return;
                }
                List<Oil> _components = overallIndex.getOil();
                // The summary entry is removed from the list that getOil returns before that list
                // is read again for the history rows.
                _components.remove(0);
                List<Oil> _components2 = overallIndex.getOil();
                OilQuoteActivity.quoteList.clear();
                String leg1PriceStr;
                String _last2;
                String _diff2; 

                int count = _components2.size();
                TradeHolder item1;
                Oil _stockInfo = null;
                // quoteList was just cleared, so keys are 90000 + i.
                long updateOrderNum2 = 90000L + OilQuoteActivity.quoteList.size();
                // At most ten history rows are built, even when more entries arrive.
                for (int i = 0; i< count && i < 10; i++) {
                    _stockInfo = _components2.get(i);

                    leg1PriceStr=_stockInfo.getTimesTamp();
                    _last2 = _stockInfo.getLast();
                    _diff2 = _stockInfo.getNet();
                    
                    item1 = new TradeHolder();
                    item1.tradeTime = i + updateOrderNum2;
                    
                    item1.buyView =new TextView(eSelc4);
                    // Same month/day layout as the summary date, so each entry's timestamp also
                    // needs at least ten characters.
                    item1.buyView.setText(leg1PriceStr.substring(5,7)+"月"+leg1PriceStr.substring(8,10)+"日");
                    Logger.debug("OilQuoteActivity", " DATE- "+leg1PriceStr.substring(5,7)+"月"+leg1PriceStr.substring(8,10)+"日");
                    
                    Integer.parseInt(leg1PriceStr.substring(5, 7), 10);
                    Integer.parseInt(leg1PriceStr.substring(8, 10), 10);
                    
                    item1.sellView=new TextView(eSelc4);
                    _last2=_last2 == null?"--":_last2;
                    item1.sellView.setText(_last2);
                    
                    item1.volumeView=new TextView(eSelc4);
                    _diff2=_diff2 == null?"--":_diff2;
                    item1.volumeView.setText(_diff2);
                
                    OilQuoteActivity.quoteList.add(item1);
                }
                
                // Asks the list view to refresh once quoteList has been rebuilt.
                eSelc4.listView.updateView();                     
            }
            break;
            
            // ShortSellContentActivity
            case 9: {
                // Keeps the callback itself rather than its activity. The case fills the static
                // contentList of ShortSellContentActivity with one of three lists, chosen by the
                // static requestIndex, then writes a date caption into the title.
                ShortSellContentCallback eSelc6  = (ShortSellContentCallback)host;
                InstantMarketSellContentBean _marketResult11 = (InstantMarketSellContentBean)data; 

                if(_marketResult11 != null){
                    ShortsellNoon _DefCards   = _marketResult11.getShortsellNoon();
                    ShortsellDaily _newsLabels   = _marketResult11.getShortsellDaily();
                    ShortsellWeekly _sysLabel    = _marketResult11.getShortsellWeekly();
                    
                    int newObject = ShortSellContentActivity.requestIndex;
                    
                    // For index 0 or 1 the date comes from the first stock's timestamp. Characters
                    // 5-6 are parsed into selectedRow and 7-8 into selectedColumn, so if those are
                    // "0715" the results are 7 and 15. An empty stock list throws here.
                    if(newObject == 0){ //Noon
                        String timestampObj    = ((Stock_Shortsell)_DefCards.getStock().get(0)).getTimestamp().trim();
                        ShortSellContentActivity.selectedRow = Integer.parseInt(timestampObj.substring(4, 6));
                        ShortSellContentActivity.selectedColumn = Integer.parseInt(timestampObj.substring(6, 8));
                    }else if(newObject == 1){ //daily 
                        String timestampObj    = ((Stock_Shortsell)_newsLabels.getStock().get(0)).getTimestamp().trim();
                        ShortSellContentActivity.selectedRow = Integer.parseInt(timestampObj.substring(4, 6));
                        ShortSellContentActivity.selectedColumn = Integer.parseInt(timestampObj.substring(6, 8));
                    }else{ //weekly 
                        String fromTimestamp    = _sysLabel.getFromDate().trim();
                        String toTimestamp      = _sysLabel.getToDate().trim();                            
                        ShortSellContentActivity.selectedRow = Integer.parseInt(fromTimestamp.substring(4, 6));
                        ShortSellContentActivity.selectedColumn = Integer.parseInt(fromTimestamp.substring(6, 8));
                        ShortSellContentActivity.scrollIndex = Integer.parseInt(toTimestamp.substring(4, 6));
                        ShortSellContentActivity.scrollTop = Integer.parseInt(toTimestamp.substring(6, 8));
                    }  

                    // Cleared only after the dates are parsed, so a parse failure leaves the old
                    // rows in place.
                    ShortSellContentActivity.contentList.clear();
                    
                    int stockLen7       = 0;
                    // The list was just cleared, so this is 90000. Row keys are 90000 plus the
                    // loop index, which means skipped null entries leave gaps.
                    long updateOrderNum11 = 90000L + ShortSellContentActivity.contentList.size();

                    // Only indexes 0, 1 and 2 set a count. For a larger index the dates came from
                    // the weekly data, but no rows are built.
                    if(newObject == 0){ //Noon
                        if(_DefCards != null && _DefCards.getStock() != null){
                            stockLen7      = _DefCards.getStock().size();
                        }
                    }else if(newObject == 1){ //daily 
                        if(_newsLabels != null && _newsLabels.getStock() != null){
                            stockLen7      = _newsLabels.getStock().size();
                        }
                    }else if(newObject == 2){ //weekly 
                        if(_sysLabel != null && _sysLabel.getStock() != null){
                            stockLen7      = _sysLabel.getStock().size();
                        }
                    }                  

                    for (int stockLen = 0; stockLen < stockLen7; stockLen++) {
                        SymbolEntry _coder = new SymbolEntry();
                        _coder.sequence = updateOrderNum11 + stockLen;
                        
                        String ccode;
                        String cname;
                        String cValue;
                        if(newObject == 0){ //Noon
                            Stock_Shortsell _stock = (Stock_Shortsell)_DefCards.getStock().get(stockLen);
                            if(_stock == null){
                                continue;
                            }
                            ccode = _stock.getStockCode();
                            cname = _stock.getStockName();  
                            cValue = _stock.getTurnover();
                        }else if(newObject == 1){ //daily 
                            Stock_Shortsell _stock = (Stock_Shortsell)_newsLabels.getStock().get(stockLen);
                            if(_stock == null){
                                continue;
                            }
                            ccode = _stock.getStockCode();
                            cname = _stock.getStockName();  
                            cValue = _stock.getTurnover();
                        }else{ //weekly 
                            Stock_Shortsell2 _stock2 = (Stock_Shortsell2)_sysLabel.getStock().get(stockLen);
                            if(_stock2 == null){
                                continue;
                            }
                            ccode = _stock2.getStockCode();
                            cname = _stock2.getStockName();
                            cValue = _stock2.getTurnover();
                        }  
                       
                        // Pads the code to five digits, e.g. "700" becomes "00700". A non-numeric
                        // code throws out of run before the adapter is notified.
                        ccode = String.format("%05d", Integer.parseInt(ccode));
                        
                        // symbol shows the padded code and the name. name holds the turnover, or
                        // "--" when it is missing.
                        _coder.symbol = ccode + " " + cname;
                        
                        cValue = cValue == null?"--":cValue;
                        
                        _coder.name = cValue;
                          
                        ShortSellContentActivity.contentList.add(_coder);
                    }     
                }
                
                // Notified even for a null response, in which case the list keeps its previous
                // rows.
                ShortSellContentActivity.contentAdapter.notifyDataSetChanged();  
                
                ShortSellContentActivity eSelc7 = eSelc6.activity;
                // Caption resource per requestIndex. Indexes 0 and 1 use formats with two
                // arguments, and index 2 uses one with four.
                int[] captionStrIds      = {2131886784, 2131886785, 2131886783};
                int newObject2 = ShortSellContentActivity.requestIndex;
                String yearTime;
                
                if(newObject2 == 0 || newObject2 == 1){ // noon or daily: one date
                    // Each number is zero-padded to two digits before substitution, e.g. 7 becomes
                    // "07" and 15 stays "15".
                    yearTime = eSelc7.getResources().getString( captionStrIds[newObject2], String.format("%02d",ShortSellContentActivity.selectedRow), String.format("%02d",ShortSellContentActivity.selectedColumn));    
                }else{ // weekly: date range
                    yearTime = eSelc7.getResources().getString( captionStrIds[newObject2], String.format("%02d",ShortSellContentActivity.selectedRow), String.format("%02d", ShortSellContentActivity.selectedColumn), String.format("%02d", ShortSellContentActivity.scrollIndex), String.format("%02d", ShortSellContentActivity.scrollTop));    
                } 
                eSelc7.titleText.setText(yearTime);      
            }
            break;
            
            // StockADRActivity
            case 10: {
                // Rebuilds the static adrList. The first Index_Adr entry becomes a header row,
                // followed by one row per Stock_Adr whose code is not empty.
                StockADRActivity eSelc5  = ((StockADRCallback)host).activity;
                FinanceBean _financeObject = (FinanceBean)data;
                StockADRActivity.adrList.clear();
                // adrListOne must be non-null with at least one element. adrListTwo may be null,
                // in which case only the header is shown.
                List<Index_Adr> adrListOne = _financeObject.getAdr_one();
                List<Stock_Adr> adrListTwo = _financeObject.getAdr_two();
                
                StockRowHolder  custSItem = new StockRowHolder();
                custSItem.volume = 89999L;
                custSItem.codeText = new TextView(eSelc5);
                custSItem.nameText = new TextView(eSelc5);
                custSItem.lastText = new TextView(eSelc5);
                custSItem.changeText = new TextView(eSelc5);
                custSItem.rateText = new TextView(eSelc5);
                
                custSItem.nameText.setText(adrListOne.get(0).getUtf8ShortName());
                custSItem.codeText.setText("");
                custSItem.lastText.setText(NumberFormatUtils.truncateToInteger(adrListOne.get(0).getLast()));
                // Both header numbers pass through truncateToInteger. For the change, a value "12"
                // is shown as "+12", while "-3", "3-" and "" are shown unchanged.
                String _value = NumberFormatUtils.truncateToInteger(adrListOne.get(0).getDiff());
                // prefix a plus sign unless the value is empty or already signed
                custSItem.changeText.setText(!"".equals(_value) && _value.length() != 0 && !_value.startsWith("-") && !_value.endsWith("-") ? "+".concat(_value) : _value);
                custSItem.rateText.setText("");
                                    
                StockADRActivity.adrList.add(custSItem);
               
                // The header makes size() 1, so kept rows get keys 90001 + c, where c counts only
                // rows actually added; skipped entries leave no gap.
                long updateOrderNum = 90000L + StockADRActivity.adrList.size();
                
                int c = 0;
                
                if(adrListTwo != null){
                    for (int i = 0; i < adrListTwo.size(); ++i) {
                        // Entries with a null or empty code are skipped before any view is
                        // created.
                        if(adrListTwo.get(i).getStockCode() == null || adrListTwo.get(i).getStockCode().length() < 1) {continue;}
                        custSItem = new StockRowHolder();
                        custSItem.volume = c + updateOrderNum;
                        custSItem.codeText = new TextView(eSelc5);
                        custSItem.nameText = new TextView(eSelc5);
                        custSItem.lastText = new TextView(eSelc5);
                        custSItem.changeText = new TextView(eSelc5);
                        custSItem.rateText = new TextView(eSelc5);
                        
                        custSItem.nameText.setText(adrListTwo.get(i).getSchiName());
                        // Zero-pads the numeric code to five digits; a non-numeric code throws out
                        // of run.
                        custSItem.codeText.setText(String.format("%05d",Integer.parseInt(adrListTwo.get(i).getStockCode())));
                        custSItem.lastText.setText(adrListTwo.get(i).getPriceHKD());
                        custSItem.changeText.setText(adrListTwo.get(i).getNet());                        
                        String label2 = adrListTwo.get(i).getTimestamp();
                        // Reorders the timestamp into dd/MM: characters 9-10, a slash, then
                        // characters 6-7.
                        label2=label2.substring(8, 10)+"/"+label2.substring(5, 7);
                        custSItem.rateText.setText(label2); 
                        
                        StockADRActivity.adrList.add(custSItem);
                        
                        ++c;
                    }
                }   
                
                // Notified once, after all rows are in place.
                StockADRActivity.adrAdapter.notifyDataSetChanged();
            }
            break;
                    
            // StockAnalysisContentActivity
            case 11: {
                // Appends rows to the static contentList of StockAnalysisContentActivity. The
                // static analysisIndex chooses which result group of the bean is read and which of
                // three row layouts is used.
                BaseActivity eSelc10  = ((StockAnalysisContentCallback)host).activity;
                AnalysisContentBean anyObject = (AnalysisContentBean)data;
                
                // A null response returns without touching the list or the adapter.
                if(anyObject == null){
                    return;
                }    
             
                try {
                    IPOPerformance ipoPerformance = anyObject.getIPOPerformance();
                    MarketMove marketMove = anyObject.getMarketMove();
                    OverMA10 overMa10 = anyObject.getOverMA10();
                    BelowMA10 belowMa10 = anyObject.getBelowMA10();
                    OverYearHigh overHigh = anyObject.getOverYearHigh();
                    BelowYearLow belowLow = anyObject.getBelowYearLow();
                    ExpiringWarrants expWarrants = anyObject.getExpiringWarrants();
                    OutOfTheMoneyToInTheMoney ofTheInTheMoney = anyObject.getOutOfTheMoneyToInTheMoney();
                    SmaCrossover10v50 ma10v50 = anyObject.getSmaCrossover10v50();
                
                    // contentList is not cleared in this case, so keys continue after any rows
                    // already present; for an empty list they start at 90000.
                    long currentStamp = 90000L + StockAnalysisContentActivity.contentList.size();
                    StringBuffer strB10 = new StringBuffer();
                    int stockLen10  = 0;
                    
                    // Each index reads the size of one group; 8 and 9 both read the
                    // SmaCrossover10v50 group. An index outside 0 to 9 leaves the count at 0, so
                    // no rows are built.
                    if(StockAnalysisContentActivity.analysisIndex == 0){
                        if(ipoPerformance != null && ipoPerformance.getStock() != null){
                            stockLen10  = ipoPerformance.getStock().size();
                        }
                    }else if(StockAnalysisContentActivity.analysisIndex == 1){
                        if(marketMove != null && marketMove.getStock() != null){
                            stockLen10  = marketMove.getStock().size();
                        }
                    }else if(StockAnalysisContentActivity.analysisIndex == 2){
                        if(overMa10 != null && overMa10.getStock() != null){
                            stockLen10  = overMa10.getStock().size();
                        }
                    }else if(StockAnalysisContentActivity.analysisIndex == 3){
                        if(belowMa10 != null && belowMa10.getStock() != null){
                            stockLen10  = belowMa10.getStock().size();
                        }
                    }else if(StockAnalysisContentActivity.analysisIndex == 4){
                        if(overHigh != null && overHigh.getStock() != null){
                            stockLen10  = overHigh.getStock().size();
                        }
                    }else if(StockAnalysisContentActivity.analysisIndex == 5){
                        if(belowLow != null && belowLow.getStock() != null){
                            stockLen10  = belowLow.getStock().size();
                        }
                    }else if(StockAnalysisContentActivity.analysisIndex == 6){
                        if(expWarrants != null && expWarrants.getStock() != null){
                            stockLen10  = expWarrants.getStock().size();
                        }
                    }else if(StockAnalysisContentActivity.analysisIndex == 7){
                        if(ofTheInTheMoney != null && ofTheInTheMoney.getStock() != null){
                            stockLen10  = ofTheInTheMoney.getStock().size();
                        }
                    }else if(StockAnalysisContentActivity.analysisIndex == 8 || StockAnalysisContentActivity.analysisIndex == 9){
                        if(ma10v50 != null && ma10v50.getStock() != null){
                            stockLen10  = ma10v50.getStock().size();
                        }
                    }
                    
                    int _returnNum = 0;
                    
                    // Indexes 0 and 1 put two values in name: the nominal through
                    // formatFixedDigits, then two spaces, then getCompareToIPO or
                    // getShareTradedIncrease.
                    if(StockAnalysisContentActivity.analysisIndex == 0 || StockAnalysisContentActivity.analysisIndex == 1){

                        for (int stockLen = 0; stockLen < stockLen10; stockLen++) {
                            SearchEntry _coder8 = new SearchEntry();
                            // _returnNum only grows for rows actually added, so skipped null
                            // entries do not leave gaps in the keys.
                            _coder8.sequence = currentStamp + _returnNum;
                            
                            // The buffer is reused across rows, so it is emptied before the code
                            // is padded.
                            strB10.setLength(0);
                            
                            String code10 = null;
                            String name3 = null;
                            String _value2 = null;
                            String _value3 = null;
                            if(StockAnalysisContentActivity.analysisIndex == 0){
                                Stock_IPOPerformance _stock1 = (Stock_IPOPerformance)ipoPerformance.getStock().get(stockLen);
                                if(_stock1 == null){
                                    continue;
                                }
                                code10 = _stock1.getStockCode();
                                name3 = _stock1.getStockName();
                                _value2 = _stock1.getNominal();
                                _value3 = _stock1.getCompareToIPO();
                            }else if(StockAnalysisContentActivity.analysisIndex == 1){
                                Stock_MarketMove _stock2 = (Stock_MarketMove)marketMove.getStock().get(stockLen); 
                                if(_stock2 == null){
                                    continue;
                                }
                                code10 = _stock2.getStockCode();
                                name3 = _stock2.getStockName();
                                _value2 = _stock2.getNominal();
                                _value3 = _stock2.getShareTradedIncrease();
                            }
                            
                            // pad the stock code to five digits
                            int codeLen2         = code10.length();
                            // For "388" the loop runs 5 - 3 = 2 times, giving "00388". Codes of
                            // five or more characters get no zeros, and a null code throws, ending
                            // the whole update through the catch below.
                            for (int i4     = (5 - codeLen2); 0 < i4; --i4) {
                                strB10.append('0');
                            }                        
                                
                            // Two spaces separate code and name in this layout.
                            strB10.append(code10).append("  ").append(name3);
                            _coder8.symbol = strB10.toString();
                            
                            strB10.setLength(0);
                            // A null nominal is formatted with an empty fallback, and the second
                            // value follows after two spaces.
                            strB10.append(NumberFormatUtils.formatFixedDigits(_value2, ""));
                            strB10.append("  ").append(_value3);
                            _coder8.name = strB10.toString();
                            
                            StockAnalysisContentActivity.contentList.add(_coder8);    
                               
                            _returnNum++;
                        }
                        
                    } else if(StockAnalysisContentActivity.analysisIndex == 2 || StockAnalysisContentActivity.analysisIndex == 3 || StockAnalysisContentActivity.analysisIndex == 4 || StockAnalysisContentActivity.analysisIndex == 5 || StockAnalysisContentActivity.analysisIndex == 8 || StockAnalysisContentActivity.analysisIndex == 9){
                        
                        // Indexes 2 to 5, 8 and 9 share a layout in which name holds only the
                        // formatted nominal.
                        for (int stockLen = 0; stockLen < stockLen10; stockLen++) {      
                            SearchEntry _coder8 = new SearchEntry();
                            _coder8.sequence = currentStamp + _returnNum;
                            
                            String code10 = null;
                            String name3 = null;
                            String _value2 = null;
                            if(StockAnalysisContentActivity.analysisIndex == 2){
                                Stock_Analysis _stock5 = (Stock_Analysis)overMa10.getStock().get(stockLen);  
                                if(_stock5 == null){
                                    continue;
                                }
                                code10 = _stock5.getStockCode();
                                name3 = _stock5.getStockName();
                                _value2 = _stock5.getNominal();
                            }else if(StockAnalysisContentActivity.analysisIndex == 3){
                                Stock_Analysis _stock6 = (Stock_Analysis)belowMa10.getStock().get(stockLen);
                                if(_stock6 == null){
                                    continue;
                                }
                                code10 = _stock6.getStockCode();
                                name3 = _stock6.getStockName();
                                _value2 = _stock6.getNominal();
                            }else if(StockAnalysisContentActivity.analysisIndex == 4){
                                Stock_Analysis _stock7 = (Stock_Analysis)overHigh.getStock().get(stockLen);
                                if(_stock7 == null){
                                    continue;
                                }
                                code10 = _stock7.getStockCode();
                                name3 = _stock7.getStockName();
                                _value2 = _stock7.getNominal();
                            }else if(StockAnalysisContentActivity.analysisIndex == 5){
                                Stock_Analysis _stock8 = (Stock_Analysis)belowLow.getStock().get(stockLen);
                                if(_stock8 == null){
                                    continue;
                                }
                                code10 = _stock8.getStockCode();
                                name3 = _stock8.getStockName();
                                _value2 = _stock8.getNominal();
                            }else if(StockAnalysisContentActivity.analysisIndex == 8 || StockAnalysisContentActivity.analysisIndex == 9){
                                Stock_Analysis _stock3 = (Stock_Analysis)ma10v50.getStock().get(stockLen);
                                if(_stock3 == null){
                                    continue;
                                }
                                code10 = _stock3.getStockCode();
                                name3 = _stock3.getStockName();
                                _value2 = _stock3.getNominal();
                            }
                            
                            // pad the stock code to five digits
                            int codeLen2         = code10.length();
                            for (int i4     = (5 - codeLen2); 0 < i4; --i4) {
                                 strB10.append('0');
                            }                        
                            
                            strB10.append(code10).append("  ").append(name3);
                            _coder8.symbol = strB10.toString();
                            
                            strB10.setLength(0);
                            
                            _coder8.name = NumberFormatUtils.formatFixedDigits(_value2, "");
         
                            StockAnalysisContentActivity.contentList.add(_coder8);    
                               
                            _returnNum++;
                            // Emptying the buffer at the end of the row as well keeps it clean for
                            // the next row, even when that entry is skipped by continue.
                            strB10.setLength(0);
                        }
 
                    }else if(StockAnalysisContentActivity.analysisIndex == 6 || StockAnalysisContentActivity.analysisIndex == 7){

                        // Indexes 6 and 7 read Stock_Analysis2 entries, which carry an extra
                        // getCallPut value.
                        for (int stockLen = 0; stockLen < stockLen10; stockLen++) {
                            SearchEntry _coder8 = new SearchEntry();
                            _coder8.sequence = currentStamp + _returnNum;
                            
                            String code10 = null;
                            String name3 = null;
                            String _value2 = null;
                            String _value3 = null;
                            if(StockAnalysisContentActivity.analysisIndex == 6){
                                Stock_Analysis2 _stock10 = (Stock_Analysis2)expWarrants.getStock().get(stockLen);
                                if(_stock10 == null){
                                    continue;
                                }
                                code10 = _stock10.getStockCode();
                                name3 = _stock10.getStockName();
                                _value2 = _stock10.getNominal();
                                _value3 = _stock10.getCallPut();
                            }else if(StockAnalysisContentActivity.analysisIndex == 7){
                                Stock_Analysis2 _stock9 = (Stock_Analysis2)ofTheInTheMoney.getStock().get(stockLen);
                                if(_stock9 == null){
                                    continue;
                                }
                                code10 = _stock9.getStockCode();
                                name3 = _stock9.getStockName();
                                _value2 = _stock9.getNominal();
                                _value3 = _stock9.getCallPut();
                            }
                            
                            // pad the stock code to five digits
                            int codeLen2         = code10.length();
                            for (int i4     = (5 - codeLen2); 0 < i4; --i4) {
                                 strB10.append('0');
                            }                        

                            // Here getCallPut sits directly between code and name with no spaces:
                            // code "123", value "x" and name "N" give "00123xN".
                            strB10.append(code10).append(_value3).append(name3);
                            _coder8.symbol = strB10.toString();
                            
                            strB10.setLength(0);
                            
                            _coder8.name = NumberFormatUtils.formatFixedDigits(_value2, "");
                            
                            StockAnalysisContentActivity.contentList.add(_coder8);  
                               
                            _returnNum++;
                            strB10.setLength(0);
                        }  
                    }    
                } catch (Exception salary) {
                    // Any failure is printed and the rows added before it stay; the empty-list
                    // check below still runs.
                    salary.printStackTrace();
                }
                
                // If the list is still empty, one placeholder row with key 0 and the fallback
                // string is added, so the list never shows blank.
                if(StockAnalysisContentActivity.contentList != null && StockAnalysisContentActivity.contentList.isEmpty()) {
                    SearchEntry _coder2 = new SearchEntry();
                    
                    _coder2.sequence = 0L;
                    _coder2.symbol = eSelc10.getResources().getString(2131886993);
                    _coder2.name = "";
                    
                    StockAnalysisContentActivity.contentList.add(_coder2); 
                }   
                
                StockAnalysisContentActivity.contentAdapter.notifyDataSetChanged();           
            }
            break;
                
            // StockMeanLineActivity
            case 12: {
                // Fills the moving-average panel from getHkIndexMovingAverage, or swaps in the
                // note view when the response has none.
                StockMeanLineActivity eSelc11 = ((StockMeanLineCallback)host).activity;
                
                IndexMeanLineBean _indexLine = (IndexMeanLineBean)data;
                // _indexLine must not be null; only the nested object is checked.
                HkIndexMovingAverage _movingLine = _indexLine.getHkIndexMovingAverage();
                
                // Missing data hides meanBlock with GONE, so it takes no space, and shows noteText
                // instead. The return skips all text updates.
                if(_movingLine == null){
                    eSelc11.meanBlock.setVisibility(View.GONE);
                    eSelc11.noteText.setVisibility(View.VISIBLE);
                    return;
                }else{
                    eSelc11.meanBlock.setVisibility(View.VISIBLE);
                    eSelc11.noteText.setVisibility(View.GONE);
                }
                
                // The date goes through formatMonthDay, and the last price and each average
                // through trimTrailingZero with 2 as its first argument. The month value is put
                // into a resource format string with String.format.
                String _date  = CommonUtils.formatMonthDay(_movingLine.getDate());
                String _last1 = CommonUtils.trimTrailingZero(2, _movingLine.getLast()); 
                String _month = String.format(eSelc11.getString(2131886739), _movingLine.getMonth());
                String _maMethod = CommonUtils.trimTrailingZero(2, _movingLine.getMaMtod());
                String _maTen = CommonUtils.trimTrailingZero(2, _movingLine.getMa_10d());
                String _maTwenty =  CommonUtils.trimTrailingZero(2, _movingLine.getMa_20d());
                String _maFifty = CommonUtils.trimTrailingZero(2, _movingLine.getMa_50d());                    
                String _maHundred = CommonUtils.trimTrailingZero(2, _movingLine.getMa_100d());
                String _maTwohundred = CommonUtils.trimTrailingZero(2, _movingLine.getMa_200d());  
                String _maTwo50 = CommonUtils.trimTrailingZero(2, _movingLine.getMa_250d());
                                    
                eSelc11.mean1Text.setText(_date);
                eSelc11.mean2Text.setText(_last1);
                eSelc11.mean3Text.setText(_month);
                eSelc11.mean4Text.setText(_maMethod);
                eSelc11.cnvCross.setText(_maTen);
                eSelc11.cnvAverage.setText(_maTwenty);
                eSelc11.cnvCounter.setText(_maFifty);
                eSelc11.cnvText.setText(_maHundred);
                eSelc11.statusText1.setText(_maTwohundred);
                eSelc11.statusText2.setText(_maTwo50);
            }
            break;
               
            // Top20Activity
            case 13: {
                Logger.verbose("Top20Activity", "H_UserClient_HttpRequest_Response_Sub done.");
                // Replaces the contents of the bean's top list with its first record's twenty
                // stock objects and hands that list to a task posted on the activity's handler.
                // The update time is then written here directly.
                Top20Activity eSelc12 = ((Top20Callback) host).activity;
                
                AnalysisTop20Bean _top20Bean = (AnalysisTop20Bean)data;
                List _topList1 = _top20Bean.getTopList();
                
                // flatten the twenty stock entries of the first record into the list itself
                if(_topList1 != null) {
                    // All twenty references are read from the first record before clear(), because
                    // clear() removes that record from the list.
                    Stock1 _stock_1 = ((TopList)_topList1.get(0)).getStock1();
                    Stock2 _stock_2 = ((TopList)_topList1.get(0)).getStock2();
                    Stock3 _stock_3 = ((TopList)_topList1.get(0)).getStock3();
                    Stock4 _stock_4 = ((TopList)_topList1.get(0)).getStock4();
                    Stock5 _stock_5 = ((TopList)_topList1.get(0)).getStock5();
                    Stock6 _stock_6 = ((TopList)_topList1.get(0)).getStock6();
                    Stock7 _stock_7 = ((TopList)_topList1.get(0)).getStock7();
                    Stock8 _stock_8 = ((TopList)_topList1.get(0)).getStock8();
                    Stock9 _stock_9 = ((TopList)_topList1.get(0)).getStock9();
                    Stock10 _stock_10 = ((TopList)_topList1.get(0)).getStock10();
                    Stock11 _stock_11 = ((TopList)_topList1.get(0)).getStock11();
                    Stock12 _stock_12 = ((TopList)_topList1.get(0)).getStock12();
                    Stock13 _stock_13 = ((TopList)_topList1.get(0)).getStock13();
                    Stock14 _stock_14 = ((TopList)_topList1.get(0)).getStock14();
                    Stock15 _stock_15 = ((TopList)_topList1.get(0)).getStock15();
                    Stock16 _stock_16 = ((TopList)_topList1.get(0)).getStock16();
                    Stock17 _stock_17 = ((TopList)_topList1.get(0)).getStock17();
                    Stock18 _stock_18 = ((TopList)_topList1.get(0)).getStock18();
                    Stock19 _stock_19 = ((TopList)_topList1.get(0)).getStock19();
                    Stock20 _stock_20 = ((TopList)_topList1.get(0)).getStock20();
                    
                    // After this the list holds twenty elements in order Stock1 to Stock20, any of
                    // which may be null. It no longer holds TopList objects.
                    _topList1.clear();
                    
                    _topList1.add(_stock_1);
                    _topList1.add(_stock_2);
                    _topList1.add(_stock_3);
                    _topList1.add(_stock_4);
                    _topList1.add(_stock_5);
                    _topList1.add(_stock_6);
                    _topList1.add(_stock_7);
                    _topList1.add(_stock_8);
                    _topList1.add(_stock_9);
                    _topList1.add(_stock_10);
                    _topList1.add(_stock_11);
                    _topList1.add(_stock_12);
                    _topList1.add(_stock_13);
                    _topList1.add(_stock_14);
                    _topList1.add(_stock_15);
                    _topList1.add(_stock_16);
                    _topList1.add(_stock_17);
                    _topList1.add(_stock_18);
                    _topList1.add(_stock_19);
                    _topList1.add(_stock_20);
                }
                            
                // Posted with code 7 and the list, which is null when the response had none; the
                // task runs when the handler processes it.
                app.tasks.TaskRunnable _taskRunnable1 = new app.tasks.TaskRunnable(
                        7
                        , eSelc12
                        , _topList1
                        );   
                eSelc12.handler.post(_taskRunnable1);
                
                // Errors here are swallowed silently, so a bad timestamp leaves the previous time
                // visible.
                try {
                    // A timestamp of at least 19 characters shows characters 12 to 19, e.g.
                    // "yyyy-MM-dd HH:mm:ss" shows "HH:mm:ss". Shorter non-empty values are shown
                    // whole.
                    String _updateTime = _top20Bean.getTimestamp();
                    if (_updateTime != null && !"".equals(_updateTime)) {
                        // show the time part only
                        eSelc12.updateTimeView.setText(_updateTime.length() >= 19 ? _updateTime.subSequence(11, 19) : _updateTime);
                    }
                } catch (Exception e) {
                
                }
            }
            break;
               
            // TrafficDetailsActivity
            case 14: {
                try {
                    // The casts of data and host both happen inside the try. A wrong type or a
                    // missing Traffic object is therefore logged as an error instead of ending
                    // run.
                    TrafficListBean _trafficObject = (TrafficListBean)data;
                    Traffic _details = _trafficObject.getTraffic();
                    
                    String traffic_time =_details.getTimestamp();
                    String traffic_content =_details.getContents();
                    
                    TrafficDetailsActivity eSelc13 
                        = ((TrafficDetailsCallback) host).activity;
                    // The timestamp goes on the first line and the contents below it, in one
                    // TextView.
                    eSelc13.contentView.setText(traffic_time+"\n"+traffic_content);
                }catch(Exception e) {
                    Logger.error("TrafficDetailsActivity", "exception: " + e.getMessage(), e);
                }
            }
            break;    
               
            // USDIndexActivity
            default: {
                // Every taskType outside 0 to 14 lands here. As in the oil case, the first Dx
                // entry fills the summary views and later entries fill up to ten rows in the
                // static itemList.
                USDIndexActivity eSelf  = ((USDIndexCallback)host).activity;
                USDIndexListBean _listObject = (USDIndexListBean)data;
                if (_listObject != null) {
                    // Requires a non-empty Dx list, since get(0) throws on an empty one.
                    Dx _overallIndexObject = (Dx)_listObject.getDx().get(0);
                    String _desc = _overallIndexObject.getLast();
                    String _value = _overallIndexObject.getDiff();
                    String _change = _overallIndexObject.getHigh();
                    String _percent = _overallIndexObject.getLow();
                    String _timeSpamp = _overallIndexObject.getRecDate();
                    
                    // Each summary value is passed to roundHalfUpToScale with scale 2. The
                    // fallback is "---" for the three summary fields and "--" for the change.
                    _desc = NumberFormatUtils.roundHalfUpToScale(2, _desc, "---");
                    _change = NumberFormatUtils.roundHalfUpToScale(2, _change, "---");
                    _percent = NumberFormatUtils.roundHalfUpToScale(2, _percent, "---");
                    _value = NumberFormatUtils.roundHalfUpToScale(2, _value, "--");
                    
                    eSelf.indexNameView.setText(_desc);
                    eSelf.indexNameView.postInvalidate();
                    eSelf.changeView.setText(_change);
                    eSelf.changeView.postInvalidate();
                    eSelf.percentView.setText(_percent);
                    eSelf.percentView.postInvalidate();
                    eSelf.valueView.setText(CommonUtils.formatSignedValue(_value, "--"));
                    // Red when the rounded change contains a minus sign anywhere, black otherwise.
                    eSelf.valueView.setTextColor(_value.indexOf("-") >= 0 ?  Color.RED : Color.BLACK);
                    eSelf.valueView.postInvalidate();
                    
                    // The day is characters 9-10 and the month 6-7, joined as month, 月, day, 日;
                    // the date field needs at least ten characters.
                    String day = _timeSpamp.substring(8, 10);
                    String month = _timeSpamp.substring(5, 7);
                    
                    _timeSpamp = month + "月" + day+"日";
                    eSelf.timeView.setText( _timeSpamp);
                }
                // A null response skipped the summary step above, and this return also keeps the
                // list step from running.
                if (_listObject == null) {
                    return;
                }
                // The summary entry is removed before the rows are built, so the first row shows
                // the second entry of the response.
                _listObject.getDx().remove(0);
                List<Dx> dx = _listObject.getDx();
                USDIndexActivity.itemList.clear();
                int count = dx.size();
                // itemList was just cleared, so keys are 90000 + i for at most ten rows.
                long updateOrderNum = 90000L + USDIndexActivity.itemList.size();
                for (int i = 0; i< count && i < 10; i++) {
                    Dx _listObject_dxObject = dx.get(i);
                    String _timeSpamp9 = _listObject_dxObject.getRecDate();
                    
                    // Row values use the same two-decimal rounding as the summary, with "--" as
                    // the fallback.
                    String _last = NumberFormatUtils.roundHalfUpToScale(2, _listObject_dxObject.getLast(), "--");
                    String _diff = NumberFormatUtils.roundHalfUpToScale(2, _listObject_dxObject.getDiff(), "--");
                    
                    SummaryRowHolder _dataHolder = new SummaryRowHolder();
                    _dataHolder.rowId = i + updateOrderNum;
                    _dataHolder.symbolText = new TextView(eSelf);
                    
                    String day9 = _timeSpamp9.substring(8, 10);
                    String month9 = _timeSpamp9.substring(5, 7);
                    
                    _dataHolder.symbolText.setText(month9 + "月" + day9 + "日");
                    
                    Integer.parseInt(_timeSpamp9.substring(5, 7), 10);
                    Integer.parseInt(_timeSpamp9.substring(8, 10), 10);
                    
                    _dataHolder.descText = new TextView(eSelf);
                    _dataHolder.descText.setText(_last);
                    
                    _dataHolder.changeText = new TextView(eSelf);
                    _dataHolder.changeText.setText(_diff);
                    
                    USDIndexActivity.itemList.add(_dataHolder);
                }
                // Asks the list view to refresh once itemList has been rebuilt.
                eSelf.listView.updateView();
            }
            break;
        }                          
    }               
}
