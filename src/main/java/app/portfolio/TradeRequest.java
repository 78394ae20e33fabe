/*
 * Builds SOAP requests for a trading web service and starts them on named background threads. It
 * also supplies fixed sample data for the portfolio, order, direct-debit and IPO screens, and
 * parses IPO enquiry responses into lists. A third role is the per-exchange handle of an HTTP
 * call: it reads response headers, hands the connection over as raw socket streams, and records
 * I/O failures against the pooled connection. All three roles share the same five untyped public
 * fields, and each method casts them to the type it needs. Which methods can run therefore depends
 * on which constructor or starter method filled those fields first. The static mock and parse
 * methods use no instance state.
 */
package app.portfolio;

import okhttp.Exchange.CallLock;
import app.list.ListHolder;
import okhttp.Exchange.ResponseBuilder;

import okhttp.Exchange.ShutdownFailure;
import okhttp.Exchange.StreamResetFailure;

import android.content.Context;

import okhttp.Exchange.DataSink;
import okhttp.Exchange.DataSource;
import okhttp.Exchange.ResourceHandle;

import logging.Logger2;

import app.account.BalanceInfo;

import logging.ErrorLogger;

import runtime.KotlinIntrinsics;

import okhttp.Exchange.ActiveCall;
import okhttp.Exchange.PooledConnection;
import okhttp.Exchange.RouteFinder;
import okhttp.Exchange.SocketStreams;

import okhttp.Exchange.StreamCodec;

import okhttp.Exchange.Closer;

import okhttp.Exchange.Cancellable;

import app.base.BaseActivity;
import app.base.MessageDispatcher;

import app.async.TradeRequestThread;

import app.order.AmountValue;
import app.order.BollingerBands;
import app.order.IpoApplication;
import app.order.IpoQuantity;
import app.order.NewIpoItem;
import app.order.TradeBatchRecord;
import app.order.TradeEddaItem;
import app.order.TradeItemSnapshot;

import app.solver.TextBuilder;

import app.trade.LoginCallback;
import app.trade.OperationCallback;
import app.trade.QuoteCallback;
import app.trade.SessionManager;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

// 進行中的請求
public final class TradeRequest {
  /**
   * Starter methods copy their userCancelled argument here, cancel() uses it as a once-only guard,
   * and trackFailure sets it to true on any I/O failure.
   */
  public boolean canceled = false;
  /**
   * Holds the callback given to a starter method; cancel() also synchronizes on it as a CallLock.
   */
  public Object listener;
  /**
   * Holds a MessageDispatcher after a starter method runs; the exchange methods read it as a
   * StreamCodec.
   */
  public Object finder;
  /**
   * Holds the callback activity or context in most constructors and the SOAP object in the
   * Context-only one. cancel() closes it as a ResourceHandle, and trackFailure reports to it as a
   * RouteFinder.
   */
  public Object eventListener;
  /**
   * Holds the SOAP request in most constructors and the context in the Context-only one. It is
   * read as a SoapObject by fillOrderProperties, as a Cancellable by cancel(), and as an
   * ActiveCall by the exchange methods.
   */
  public Object request;

  /**
   * Here the context goes into request and the SOAP object into eventListener, the reverse of the
   * other constructors. Only the device, OS and language properties are added; the request is not
   * sent here.
   */
  public TradeRequest(Context context) {
    request = context;
    SoapObject soap = new SoapObject("http://www.broker.example/trade_ws/", "ResetLoginPassword");
    eventListener = soap;
    cmc.AppHelpers.addDeviceIdAndProperty(soap, "DeviceID", "ProgramVer", "1.16.5");
    soap.addProperty("OSVer", android.os.Build.VERSION.RELEASE);
    soap.addProperty("DeviceVer", SessionManager.getDeviceModel());
    soap.addProperty("Language", "lang_cht");
  }

  /**
   * Stores the cancel flag and callback, creates the dispatcher, and starts the work on its own
   * thread, so the caller returns at once. If userCancelled is true, a later cancel() returns
   * without closing anything.
   */
  public void loginSecondary(boolean userCancelled, LoginCallback callback) {
    canceled = userCancelled;
    listener = callback;
    // Each starter pairs one dispatcher code with one thread code: 25/28 here, 16/19 for multiple
    // orders, 17/20 for the portfolio.
    finder = new MessageDispatcher(this, 25);
    Thread thread = new TradeRequestThread(this, 28);
    thread.setName("TradeLoginSecondary");
    thread.start();
  }

  /**
   * Same sequence as loginSecondary. Calling a second starter on the same instance overwrites
   * listener and finder, so each instance should run one request at a time.
   */
  public void fetchMultipleOrder(boolean userCancelled, OperationCallback callback) {
    canceled = userCancelled;
    listener = callback;
    finder = new MessageDispatcher(this, 16);
    Thread thread = new TradeRequestThread(this, 19);
    thread.setName("TradeGetMultipleOrder");
    thread.start();
  }

  /**
   * Same sequence as loginSecondary. The thread name matches the log tag used by mockPortfolio.
   */
  public void fetchPortfolio(boolean userCancelled, QuoteCallback callback) {
    canceled = userCancelled;
    listener = callback;
    finder = new MessageDispatcher(this, 17);
    Thread thread = new TradeRequestThread(this, 20);
    thread.setName("TradeGetPortfolio");
    thread.start();
  }

  /**
   * Cancels at most once per flag value. The check-and-set runs under the listener lock, so only
   * the first caller that finds canceled false goes on to close and cancel.
   */
  public void cancel() {
    synchronized ((CallLock) listener) {
      // Covers a repeat call, and also a request started with userCancelled true.
      if (canceled) {
        return;
      } else {
        canceled = true;
      }
    }
    // Closing happens outside the lock. An IOException thrown by the following cancel() is
    // swallowed, so cancel() never fails its caller.
    Closer.closeQuietly((ResourceHandle) eventListener);
    try {
      // cancel() may throw an undeclared IOException; this lets the handler below compile
      if (false) {
        throw (IOException) null;
      }
      ((Cancellable) request).cancel();
    } catch (IOException e) {}
  }

  /**
   * Appends order fields to the SOAP object in request, so it must follow a constructor that put a
   * SoapObject there, such as the PlaceOrder one. The remark argument goes into the OrderType
   * property, while orderType feeds both RefNo and TradingType.
   */
  public void fillOrderProperties(String productCode, String orderType, String limitPrice, String quantity, String remark) {
    // The reference is the order type, then R, then a random long. For orderType B and a drawn
    // value of 42 it is BR42. Because nextLong can be negative, the digits may follow a minus
    // sign.
    String orderRef = TextBuilder.concat(orderType, "R").append(String.valueOf(SessionManager.random.nextLong())).toString();
    SoapObject soap = (SoapObject) request;
    soap.addProperty("RefNo", orderRef);
    soap.addProperty("StockCode", productCode);
    soap.addProperty("TradingType", orderType);
    soap.addProperty("TradingPrice", limitPrice);
    soap.addProperty("TradingQty", quantity);
    soap.addProperty("OrderType", remark);
  }

  /**
   * Returns a fixed balance with nine holdings so the portfolio screen can run without the
   * service. The work is logged under the same tag as the real request.
   */
  public static BalanceInfo mockPortfolio() {
    String tag = "TradeGetPortfolio";
    Logger2.log(tag, "Using Prepared Data");
    BalanceInfo update = new BalanceInfo("37422910.00", "288000.00", "1188000.00", null, "4250");
    update.addAmount(new AmountValue("00001", "長江實業", "CHEUNG KONG", "5000", "118.7", "HKD", "1"));
    update.addAmount(new AmountValue("00005", "匯豐控股", "HSBC HOLDINGS", "1200", "81.85", "HKD", "1"));
    update.addAmount(new AmountValue("00006", "電能實業", "POWER ASSETS", "5000", "49.20", "HKD", "1"));
    // Negative quantities appear here and in one later holding, so code showing these values must
    // accept short positions.
    update.addAmount(new AmountValue("00012", "恆基地產", "HENDERSON LAND", "-4000", "56.20", "HKD", "1"));
    update.addAmount(new AmountValue("00020", "會德豐", "WHEELOCK", "9000", "28.85", "HKD", "1"));
    update.addAmount(new AmountValue("00939", "建設銀行", "CCB", "9000", "7.170", "HKD", "1"));
    update.addAmount(new AmountValue("00941", "中移動", "CHINA MOBILE", "3000", "81.95", "HKD", "1"));
    update.addAmount(new AmountValue("02888", "渣打集團", "STANCHART", "-450", "227.0", "HKD", "1"));
    update.addAmount(new AmountValue("03988", "中行", "BANK OF CHINA ", "2000", "4.360", "HKD", "1"));
    return update;
  }

  /**
   * Returns nine fixed order records covering queued, rejected, cancelled, trading and received
   * states, some with fills and some without. Quantities appear both with and without thousands
   * separators, so anything that parses them sees both forms.
   */
  public static ListHolder mockMultipleOrders() {
    String tag = "TradeGetMultipleOrder";
    Logger2.log(tag, "Using Prepared Data");
    ArrayList<TradeBatchRecord> arrayList = new ArrayList<TradeBatchRecord>();
    TradeBatchRecord batch = new TradeBatchRecord("00122", "鱷魚恤", "CROCODILE", "0.73", "HKD");
    batch.setOrderInfo("11119", "0.610", "E", "B", "8,000", "電話", "2010-10-19 15:51:29");
    batch.setStatusInfo("7", "排隊中", "0", "0", "8000", "Y", "Y");
    arrayList.add(batch);
    batch = new TradeBatchRecord("00066", "港鐵公司", "MTR CORP.", "28.65", "HKD");
    batch.setOrderInfo("11118", "30.6", "E", "A", "3000", "手機", "2010-10-19 15:25:07");
    batch.setStatusInfo("3", "已拒絕", "2500", "0", "500", "Y", "Y");
    batch.addFill("15:25:08  $30.60  2,500");
    arrayList.add(batch);
    batch = new TradeBatchRecord("00003", "中華煤氣", "HK & CHINA GAS", "19.00", "HKD");
    batch.setOrderInfo("11117", "19.20", "E", "B", "6,000", "手機", "2010-10-19 15:07:15");
    batch.setStatusInfo("4", "已取消", "5000", "1000", "0", "Y", "Y");
    batch.addFill("15:07:15  $19.20  5000");
    arrayList.add(batch);
    batch = new TradeBatchRecord("00086", "新鴻基", "SUN HUNG KAI", "6.640", "HKD");
    batch.setOrderInfo("11116", "5.620", "E", "B", "28,000", "電話", "2010-10-19 14:42:28");
    batch.setStatusInfo("1", "交易中", "18000", "0", "10000", "Y", "Y");
    batch.addFill("14:42:28  $5.610  18,000");
    arrayList.add(batch);
    batch = new TradeBatchRecord("03988", "中行", "BANK OF CHINA", "4.370", "HKD");
    batch.setOrderInfo("11115", "4.440", "E", "A", "10000", "網上", "2010-10-18 14:31:02");
    batch.setStatusInfo("7", "排隊中", "0", "0", "10000", "Y", "Y");
    arrayList.add(batch);
    batch = new TradeBatchRecord("00941", "中移動", "CHINA MOBILE", "72.60", "HKD");
    batch.setOrderInfo("11114", "82.55", "E", "B", "500", "手機", "2010-10-18 12:28:59");
    batch.setStatusInfo("5", "已收到", "500", "0", "0", "Y", "Y");
    batch.addFill("12:28:59  $82.55  500");
    arrayList.add(batch);
    batch = new TradeBatchRecord("02888", "渣打集團", "STANCHART", "207.80", "HKD");
    batch.setOrderInfo("11113", "233.0", "E", "A", "200", "網上", "2010-10-18 11:23:39");
    batch.setStatusInfo("5", "已收到", "200", "0", "0", "N", "N");
    batch.addFill("11:23:39  $233.0  200");
    arrayList.add(batch);
    batch = new TradeBatchRecord("00005", "匯豐控股", "HSBC HOLDINGS", "82.9", "HKD");
    batch.setOrderInfo("11112", "82.55", "E", "A", "3200", "手機", "2010-10-15 10:30:45");
    batch.setStatusInfo("1", "交易中", "1200", "0", "2000", "Y", "Y");
    batch.addFill("10:30:45  $82.55  1,200");
    arrayList.add(batch);
    batch = new TradeBatchRecord("00973", "L'OCCITANE", "L'OCCITANE", "18.24", "HKD");
    batch.setOrderInfo("11111", "18.44", "E", "A", "5713840000", "手機", "2010-10-15 10:05:00");
    batch.setStatusInfo("1", "交易中", "30000", "0", "5713810000", "Y", "Y");
    batch.addFill("10:05:00  $18.25  20,000");
    batch.addFill("10:04:29  $18.25  10,000");
    arrayList.add(batch);
    // The holder's own items list is cleared and refilled rather than replaced, so it ends up
    // holding exactly the nine records.
    ListHolder holder = new ListHolder(1);
    ArrayList<TradeBatchRecord> data = holder.items;
    data.clear();
    // The sample list is never empty, so the early return is not taken and all nine records are
    // added.
    if (arrayList.size() == 0) {
      return holder;
    }
    data.addAll(arrayList);
    return holder;
  }

  /**
   * Returns one fixed direct-debit entry under a snapshot whose code and name hold fixed strings.
   */
  public static TradeItemSnapshot mockDdaEnquiry() {
    String tag = "TradeGeteDDAEnquiry";
    Logger2.log(tag, "Using Prepared Data");
    TradeItemSnapshot updata = new TradeItemSnapshot();
    updata.code = "37422910.00";
    updata.name = "288000.00";
    ArrayList<TradeEddaItem> arrayList = new ArrayList<TradeEddaItem>();
    updata.entries = arrayList;
    TradeEddaItem eddaItem = new TradeEddaItem();
    eddaItem.recordNo = "0";
    eddaItem.payerBankAcc = "01287520035417";
    eddaItem.ccy = "HKD";
    eddaItem.eddaRefNo = "01003612801";
    eddaItem.eddaStatus = "S";
    eddaItem.eddaStatusText = "成功";
    eddaItem.registrationDate = "2021-08-18 10:18:48";
    ArrayList<TradeEddaItem> repeated = new ArrayList<TradeEddaItem>();
    repeated.add(eddaItem);
    // The entries list is already attached to the snapshot, so filling it here also fills the
    // returned object.
    arrayList.clear();
    if (repeated.size() == 0) {
      return updata;
    }
    arrayList.addAll(repeated);
    return updata;
  }

  /**
   * Returns four fixed IPO applications. Their eighth constructor argument is the same InternalID
   * slot that parseClientIpoApplications fills, and the first one matches the first master item in
   * mockIpoMasterEnquiry.
   */
  public static BollingerBands mockClientIpoEnquiry() {
    String tag = "TradeGetClientIPOEnquiry";
    Logger2.log(tag, "Using Prepared Data");
    ArrayList<IpoApplication> listA = new ArrayList<IpoApplication>();
    IpoApplication first = new IpoApplication(
        "01718", "01718", "宏基集團控股有限公司 WAN KEI GROUP HOLDINGS",
        "20000", "HKD", "17171.31",
        "7171.31", "20150728092559-HKEX:01718",
        "0", "", "");
    listA.add(first);
    IpoApplication second = new IpoApplication(
        "06822", "06822", "科勁國際(控股)有限公司 KING'S FLAIR",
        "36000", "HKD", "53816.90",
        "23816.90", "1", "0", "", "");
    listA.add(second);
    IpoApplication third = new IpoApplication(
        "123456", "123456", "有限公司有限公司有限公司有限公司 LIMITED LIMITED",
        "80050000", "CNY", "753816.24",
        "153816.24", "2", "0", "", "");
    listA.add(third);
    IpoApplication fourth = new IpoApplication(
        "80808", "80808", "A NICE IPO",
        "50000", "USD", "98360.50",
        "68360.50", "3", "0", "", "");
    listA.add(fourth);

    // The applications are stored with setDeviations, while the master enquiry uses
    // setPricesAndMiddles on the same result type.
    BollingerBands result = new BollingerBands(0);
    result.setDeviations(listA);
    return result;
  }

  /**
   * Fills result with two lists: IPO master items and the allowed application quantities. Each
   * list is parsed in its own try block, so a failure in one still lets the other through. Either
   * list may reach setPricesAndMiddles as null, or as a partial list if reading stopped partway
   * through.
   */
  public static void parseIpoMasterEnquiry(BollingerBands result, SoapObject soapObject) {
    ArrayList<NewIpoItem> arrayList1 = null;
    try {
      // Both disclaimers are read once from the top-level response and copied into every item. If
      // either read throws, no items are parsed and the first list stays null.
      String eipoDisclaimer = SessionManager.getSoapProperty(soapObject, "TradeGetIPOMasterEnquiry", "EIPODisclaimer");
      String loanDisclaimer = SessionManager.getSoapProperty(soapObject, "TradeGetIPOMasterEnquiry", "LoanDisclaimer");
      SoapObject soapList = (SoapObject) soapObject.getProperty("IPOs");
      // ksoap2 renders an empty element as the text anyType{}; that case and a missing element
      // both leave the list null rather than empty.
      if ((soapList == null) || soapList.toString().equals("anyType{}")) {
        arrayList1 = null;
      } else {
        int count = soapList.getPropertyCount();
        // With a count of zero the list stays null and the loop does not run, so callers see null,
        // never an empty list.
        if (count != 0) {
          arrayList1 = new ArrayList<NewIpoItem>();
        }
        // Any exception during an entry, for example an entry that is not a SoapObject, ends the
        // loop. Items already added are kept.
        for (int i = 0; i < count; i++) {
          SoapObject soapEntry = (SoapObject) soapList.getProperty(i);
          String infoUrl = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "InfoURL");
          String webAllowed = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "AllowWebCancel");
          String charge = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "Charge");
          String loanCharge = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "LoanCharge");
          String interestDays = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "InterestDay");
          String listingDate = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "ListingDate");
          String applyOnly = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "eIPO");
          String interestRate = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "InterestRate");
          String webFree = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "WaiveWebCharge");
          String productCode = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "ProductCode");
          String remark = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "Remark");
          String itemTitle = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "Name");
          String itemNo = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "InternalID");
          String otherInfoUrl = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "OtherInfoURL");
          String closeTime = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "CloseTime");
          String allotPrice = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "AllotPrice");
          String issuedShares = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "IssuedShares");
          String marginDate = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "MarginCloseTime");
          String refundDate = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "AllotDate");
          String exchangeId = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "ExchangeCode");
          String allotExpire = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "MaxMarginRatio");
          String ratioLimit = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "OtherLoanRatio");
          String applyStartTime = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "StartTime");
          String ccy = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "Ccy");
          String buyPriceInfo = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "IssuePriceRange");
          // Meaning is set by argument position, not by the local names. For example, refundDate
          // carries AllotDate, allotExpire carries MaxMarginRatio, and ratioLimit carries
          // OtherLoanRatio. When changing a key, keep its value in the same slot.
          NewIpoItem item = new NewIpoItem(productCode, itemTitle, applyStartTime, closeTime);
          item.setListingTerms(exchangeId, itemNo, refundDate, listingDate, ccy, allotPrice, charge, infoUrl);
          item.setExtraTerms(marginDate, interestRate, interestDays, loanCharge, issuedShares, buyPriceInfo, allotExpire, remark, ratioLimit, webAllowed, webFree, otherInfoUrl, applyOnly);
          // The same two disclaimer strings are stored on every item.
          item.extraField1 = eipoDisclaimer;
          item.extraField2 = loanDisclaimer;
          arrayList1.add(item);
        }
      }
    } catch (Exception exception) {
      // The error is printed and reported with the list name as prefix, then parsing continues
      // with the quantities.
      exception.printStackTrace();
      ErrorLogger.report(exception, new StringBuilder("IPOs: "), "TradeGetIPOMasterEnquiry");
    }

    // Quantities are parsed the same way as the items: null when absent, empty or failed before
    // the first entry, and partial on a mid-list failure.
    ArrayList<IpoQuantity> arrayList2 = null;
    try {
      SoapObject soapList = (SoapObject) soapObject.getProperty("IPOQtys");
      if ((soapList == null) || soapList.toString().equals("anyType{}")) {
        arrayList2 = null;
      } else {
        int count = soapList.getPropertyCount();
        if (count != 0) {
          arrayList2 = new ArrayList<IpoQuantity>();
        }
        for (int i = 0; i < count; i++) {
          SoapObject soapEntry = (SoapObject) soapList.getProperty(i);
          String itemNo = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "InternalID");
          String buyShares = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "Quantity");
          String amount = SessionManager.getSoapProperty(soapEntry, "TradeGetIPOMasterEnquiry", "Amount");
          IpoQuantity item = new IpoQuantity(itemNo, buyShares, amount);
          arrayList2.add(item);
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
      ErrorLogger.report(exception, new StringBuilder("IPOQtys: "), "TradeGetIPOMasterEnquiry");
    }
    // Called even when both lists are null, so the result is always updated.
    result.setPricesAndMiddles(arrayList1, arrayList2);
  }

  /**
   * Builds four fixed master items and eight quantity rows, two per item, in the shape
   * parseIpoMasterEnquiry produces.
   */
  public static BollingerBands mockIpoMasterEnquiry() {
    String tag = "TradeGetIPOMasterEnquiry";
    Logger2.log(tag, "Using Prepared Data");
    // The second argument of each setListingTerms call is the InternalID that the quantity rows
    // below refer to.
    ArrayList<NewIpoItem> arrayList1 = new ArrayList<NewIpoItem>();
    NewIpoItem first = new NewIpoItem(
        "01718", "宏基集團控股有限公司 WAN KEI GROUP HOLDINGS LIMITED",
        "2016-07-29 09:30:00", "2016-08-26 16:00:00"
    );
    first.setListingTerms(
        "01718", "20150728092559-HKEX:01718", "2016-08-29", "2016-08-30",
        "HKD", "0.858", "25.00", "www.wankei.com.cn"
    );
    first.setExtraTerms(
        "2016-08-26", "23", "100", "25.00",
        "0", "0", "19.14", "remark content",
        "1000,300000", "Y", "0", "www.baidu.com/wankei", ""
    );
    arrayList1.add(first);
    NewIpoItem second = new NewIpoItem(
        "09391", "有限公司公司", "2016-08-01 09:30:00", "2016-09-12 16:00:00"
    );
    second.setListingTerms(
        "09391", "2", "2016-09-15", "2016-09-16",
        "CNY", "0.858", "25.00", "www.net.com.cn"
    );
    second.setExtraTerms(
        "2016-09-16", "3", "3", "100.00",
        "0", "0", "16.00",
        "remark content, remark content, remark content, remark content. remark content,remark content, remark content. remark content, remark content, remark content. remark content,remark content, remark content. remark content, remark content. remark content,remark content, remark content. remark content. remark content,remark content, remark content. remark content,remark content, remark content. remark content,remark content, remark content. remark content,remark content, remark content. remark content,remark content, remark content. remark content,remark content, remark content. remark content,remark content, remark content. remark content,remark content, remark content. remark content,remark content",
        "10000,500000", "Y", "0", "", ""
    );
    arrayList1.add(second);
    NewIpoItem third = new NewIpoItem(
        "06822", "科勁國際(控股)有限公司 KING'S FLAIR INTERNATIONAL",
        "2016-08-08 09:30:00", "2016-09-05 16:00:00"
    );
    third.setListingTerms(
        "06822", "3", "2016-09-08", "2016-09-09", "HKD", "0.858", "25.00", "www.kings.com.cn"
    );
    third.setExtraTerms(
        "2016-09-05", "5", "5", "25.00",
        "0", "0", "19.14", "",
        "1000,300000", "Y", "0", "", ""
    );
    arrayList1.add(third);
    NewIpoItem fourth = new NewIpoItem(
        "077771", "ANOTHER IPO COMPANY NAME LIMITED",
        "2016-08-28 09:30:00", "2016-09-26 16:00:00"
    );
    fourth.setListingTerms(
        "077771", "4", "2016-09-29", "2016-09-30", "USD", "0.858", "25.00", "www.eipo.com.cn"
    );
    fourth.setExtraTerms(
        "2016-09-30", "6", "6",
        "25.00", "0", "0", "0", "",
        "1000,300000", "Y", "0", "", ""
    );
    arrayList1.add(fourth);
    ArrayList<IpoQuantity> arrayList2 = new ArrayList<IpoQuantity>();
    // The amounts follow the allotment price of 0.858 set above: 5000 × 0.858 = 4290.00, and 10000
    // × 0.858 = 8580.00.
    IpoQuantity standardIQ = new IpoQuantity("20150728092559-HKEX:01718", "5000", "4290.00");
    IpoQuantity standardIQ2 = new IpoQuantity("20150728092559-HKEX:01718", "10000", "8580.00");
    arrayList2.add(standardIQ);
    arrayList2.add(standardIQ2);
    standardIQ = new IpoQuantity("2", "5000", "4290.00");
    standardIQ2 = new IpoQuantity("2", "10000", "8580.00");
    arrayList2.add(standardIQ);
    arrayList2.add(standardIQ2);
    standardIQ = new IpoQuantity("3", "5000", "4290.00");
    standardIQ2 = new IpoQuantity("3", "10000", "8580.00");
    arrayList2.add(standardIQ);
    arrayList2.add(standardIQ2);
    standardIQ = new IpoQuantity("4", "5000", "4290.00");
    standardIQ2 = new IpoQuantity("4", "10000", "8580.00");
    arrayList2.add(standardIQ);
    arrayList2.add(standardIQ2);
    // Unlike mockClientIpoEnquiry, this fills the result through setPricesAndMiddles.
    BollingerBands result = new BollingerBands(0);
    result.setPricesAndMiddles(arrayList1, arrayList2);
    return result;
  }

  /**
   * Returns the client's IPO applications. The result is null when the Applications element is
   * missing, renders as anyType{}, has no children, or fails before its first entry. A failure
   * partway through returns the entries read so far.
   */
  public static ArrayList<IpoApplication> parseClientIpoApplications(SoapObject soapObject) {
    ArrayList<IpoApplication> arrayList = null;
    try {
      SoapObject soapList = (SoapObject) soapObject.getProperty("Applications");
      if ((soapList != null) && !soapList.toString().equals("anyType{}")) {
        int count = soapList.getPropertyCount();
        if (count != 0) {
          arrayList = new ArrayList<IpoApplication>();
        }
        for (int i = 0; i < count; i++) {
          SoapObject soapEntry = (SoapObject) soapList.getProperty(i);
          String exchangeId = SessionManager.getSoapProperty(soapEntry, "TradeGetClientIPOEnquiry", "ExchangeCode");
          String productCode = SessionManager.getSoapProperty(soapEntry, "TradeGetClientIPOEnquiry", "ProductCode");
          String itemTitle = SessionManager.getSoapProperty(soapEntry, "TradeGetClientIPOEnquiry", "Name");
          String buyShares = SessionManager.getSoapProperty(soapEntry, "TradeGetClientIPOEnquiry", "Qty");
          String ccy = SessionManager.getSoapProperty(soapEntry, "TradeGetClientIPOEnquiry", "Ccy");
          String amount = SessionManager.getSoapProperty(soapEntry, "TradeGetClientIPOEnquiry", "Amount");
          String loanAmount = SessionManager.getSoapProperty(soapEntry, "TradeGetClientIPOEnquiry", "LoanAmount");
          String itemNo = SessionManager.getSoapProperty(soapEntry, "TradeGetClientIPOEnquiry", "InternalID");
          String interest = SessionManager.getSoapProperty(soapEntry, "TradeGetClientIPOEnquiry", "Interest");
          String allotShares = SessionManager.getSoapProperty(soapEntry, "TradeGetClientIPOEnquiry", "ActualQty");
          String refundAmount = SessionManager.getSoapProperty(soapEntry, "TradeGetClientIPOEnquiry", "RefundAmount");
          // The argument order matches the layout of the sample data in mockClientIpoEnquiry.
          // InternalID goes eighth, after LoanAmount.
          IpoApplication item = new IpoApplication(
              exchangeId, productCode, itemTitle,
              buyShares, ccy, amount,
              loanAmount, itemNo, interest,
              allotShares, refundAmount
          );
          arrayList.add(item);
        }
      }
    } catch (Exception exception) {
      exception.printStackTrace();
      ErrorLogger.report(exception, new StringBuilder("Applications: "), "TradeGetClientIPOEnquiry");
    }
    // Callers must handle null here as well as a non-empty list.
    return arrayList;
  }

  /**
   * Builds the CustomerPortfolio request for one account, with paging, sort, code and from/to
   * filter values. The activity goes into eventListener and the SOAP object into request; nothing
   * is sent here.
   */
  public TradeRequest(BaseActivity callbackActivity, String clientAccID, String page, String sortBy, String code, String from, String to) {
    eventListener = callbackActivity;
    SoapObject soap = new SoapObject("http://www.broker.example/trade_ws/", "CustomerPortfolio");
    request = soap;
    cmc.AppHelpers.addDeviceIdAndProperty(soap, "DeviceID", "UIN", "33332222");
    soap.addProperty("ProtocolVer", "7");
    soap.addProperty("Language", "lang_cht");
    soap.addProperty("ClientAccID", clientAccID);
    soap.addProperty("Page", page);
    soap.addProperty("SortBy", sortBy);
    soap.addProperty("Code", code);
    soap.addProperty("From", from);
    soap.addProperty("To", to);
  }

  /**
   * Builds the base PlaceOrder request with client credentials and fixed broker, pre-market and
   * all-or-nothing values. fillOrderProperties must be called afterwards to add the order itself.
   */
  public TradeRequest(BaseActivity callbackActivity, String clientID, String clientPassword) {
    eventListener = callbackActivity;
    SoapObject soap = new SoapObject("http://www.broker.example/trade_ws/", "PlaceOrder");
    request = soap;
    cmc.AppHelpers.addDeviceIdAndProperty(soap, "DeviceID", "UIN", "3333666");
    soap.addProperty("ProtocolVer", "7");
    soap.addProperty("BrokerID", "1");
    soap.addProperty("ClientID", clientID);
    soap.addProperty("ClientPassword", clientPassword);
    soap.addProperty("PreMarket", "N");
    soap.addProperty("AllOrNothing", "");
    soap.addProperty("Language", "lang_cht");
  }

  /**
   * Builds the SecondaryPassword request. The password argument is sent as the Token property.
   */
  public TradeRequest(Context callbackActivity, String clientID, String password) {
    eventListener = callbackActivity;
    SoapObject soap = new SoapObject("http://www.broker.example/trade_ws/", "SecondaryPassword");
    request = soap;
    cmc.AppHelpers.addDeviceIdAndProperty(soap, "DeviceID", "UIN", "3333666");
    soap.addProperty("ProtocolVer", "7");
    soap.addProperty("BrokerID", "1");
    soap.addProperty("ClientID", clientID);
    soap.addProperty("Token", password);
    soap.addProperty("Language", "lang_cht");
  }

  /**
   * Builds the Portfolio request with only device, protocol, broker and language properties.
   */
  public TradeRequest(BaseActivity callbackActivity) {
    eventListener = callbackActivity;
    SoapObject soap = new SoapObject("http://www.broker.example/trade_ws/", "Portfolio");
    request = soap;
    cmc.AppHelpers.addDeviceIdAndProperty(soap, "DeviceID", "UIN", "3333666");
    soap.addProperty("ProtocolVer", "7");
    soap.addProperty("BrokerID", "1");
    soap.addProperty("Language", "lang_cht");
  }

  /**
   * Builds the MultipleOrder request for one client ID.
   */
  public TradeRequest(BaseActivity callbackActivity, String clientID) {
    eventListener = callbackActivity;
    SoapObject soap = new SoapObject("http://www.broker.example/trade_ws/", "MultipleOrder");
    request = soap;
    cmc.AppHelpers.addDeviceIdAndProperty(soap, "DeviceID", "UIN", "3333666");
    soap.addProperty("ProtocolVer", "7");
    soap.addProperty("BrokerID", "1");
    soap.addProperty("Language", "lang_cht");
    soap.addProperty("ClientID", clientID);
  }

  /**
   * Leaves every object field null and canceled false. Each instance method casts these fields, so
   * they must be assigned before any of them is called.
   */
  public TradeRequest() {}

  /**
   * Hands the exchange's connection to the caller as raw sink and source streams. This may be done
   * only once per call; a second attempt throws IllegalStateException.
   */
  public SocketStreams openCodec() throws SocketException {
    ActiveCall ex = (ActiveCall) request;
    // earlyExit is the once-only marker; it is set before any other work, so a failure later on
    // still blocks a retry.
    if (ex.earlyExit) {
      throw new IllegalStateException("Check failed.");
    } else {
      ex.earlyExit = true;
      // The call's timeout is ended because the caller now owns the socket.
      ex.timeout.exit();
      PooledConnection connection = ((StreamCodec) finder).getConnection();
      Socket socket = connection.socket;
      KotlinIntrinsics.checkNotNull(socket);
      DataSink sink = connection.sink;
      KotlinIntrinsics.checkNotNull(sink);
      DataSource source = connection.source;
      KotlinIntrinsics.checkNotNull(source);
      // A read timeout of 0 makes socket reads block with no limit, which long-lived stream use
      // needs.
      socket.setSoTimeout(0);
      // The connection is marked so the pool gives it no further exchanges while the returned
      // streams are in use.
      connection.markNoNewExchanges();
      // This object is passed to the streams, so it stays reachable from them.
      return new SocketStreams(sink, source, this);
    }
  }

  /**
   * Reads response headers through the codec in finder. The result may be null; when it is not,
   * the builder is pointed back at this exchange.
   */
  public ResponseBuilder nextExchange(boolean responseDone) {
    try {
      // readResponseHeaders may throw an undeclared IOException; this lets the handler below compile
      if (false) {
        throw (IOException) null;
      }
      StreamCodec finder = (StreamCodec) this.finder;
      ResponseBuilder result = finder.readResponseHeaders(responseDone);
      // No back-reference is set on null, so callers must check for null before using the builder.
      if (result != null) {
        result.exchange = this;
      }
      return result;
    } catch (IOException e) {
      // The failure is recorded against the connection before the exception leaves the method.
      this.trackFailure(e);
      // sneakyThrow always throws, so this throw is never reached. It lets the compiler accept the
      // method and makes the original IOException propagate unwrapped.
      throw TradeRequest.<RuntimeException>sneakyThrow(e);
    }
  }

  /**
   * Records e if present, then hands completion to the call. The call's return value, which may be
   * a different exception or null, is passed back.
   */
  public IOException releaseAfterExchange(boolean responseDone, boolean requestDone, IOException e) {
    ActiveCall ex = (ActiveCall) request;
    if (e != null) {
      // Recording first means the connection is already marked when the call finishes the
      // exchange.
      trackFailure(e);
    }
    // Argument order is this, requestDone, responseDone, e, which is the reverse of this method's
    // own boolean parameters.
    return ex.messageDone(this, requestDone, responseDone, e);
  }

  /**
   * Marks this exchange as failed, tells the route finder, and decides under the connection lock
   * whether the pooled connection may take more exchanges.
   */
  public void trackFailure(IOException iOException) {
    canceled = true;
    ((RouteFinder) eventListener).trackFailure(iOException);
    PooledConnection connection = ((StreamCodec) finder).getConnection();
    ActiveCall ex = (ActiveCall) request;
    // The pooled connection's counters and flags are changed only while holding its monitor.
    synchronized (connection) {
      if (iOException instanceof StreamResetFailure) {
        // A stream reset with error code 8 is tolerated once. Only from the second such reset on
        // the same connection is it closed to new exchanges and its route-failure count raised;
        // for example, a count going 0 to 1 changes nothing, and 1 to 2 marks the connection.
        if (((StreamResetFailure) iOException).errorCode == 8) {
          if (++connection.refusedStreamCount > 1) {
            connection.noNewExchanges = true;
            ++connection.routeFailureCount;
          }
        } else if (((StreamResetFailure) iOException).errorCode != 9 || !ex.canceled) {
          connection.noNewExchanges = true;
          ++connection.routeFailureCount;
        }
      } else {
        // A connection with no http2Connection carries one exchange, so any failure there ends its
        // reuse. A multiplexed one is retired only on ShutdownFailure.
        boolean multiplexed = connection.http2Connection != null;
        if (!multiplexed || iOException instanceof ShutdownFailure) {
          connection.noNewExchanges = true;
          // Only a connection that has never completed an exchange has its route recorded as a
          // connect failure with the client.
          if (connection.successCount == 0) {
            PooledConnection.recordConnectFailure(ex.client, connection.route, iOException);
            ++connection.routeFailureCount;
          }
        }
      }
    }
  }

  // rethrows a checked exception from a method that does not declare it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast is unchecked at runtime and the original exception object is thrown
    // as is. The declared return type only lets callers write throw before the call.
    throw (T) thrown;
  }
}
