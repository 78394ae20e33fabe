/*
 * Shows the trading menu as a list of sections and opens the matching screen when a row is tapped.
 * onCreate builds tradingOptions in display order, and onItemClick uses the tapped position to
 * look up the entry, then picks the destination from the ordinal of its section. The help dialog
 * can be opened from a menu item or from the help hint view. The title and the notification view
 * depend on SessionManager.isLoggedInSession(), and onResume reapplies the title each time the
 * screen returns.
 */
package cc.quarovo.tdstock.trading;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adui.ActionDialog;

import app.callback2.ForwardingCallback;
import app.trade.SessionManager;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.ByPassLoginNavActivity;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;

import java.util.ArrayList;

import trading.ui.BaseTradeActivity;
import trading.ui.SectionInfo;
import trading.ui.TradeListAdapter;
import trading.ui.TradeSection;

public final class Trade_tradingOptionActivity extends BaseTradeActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
 
    /**
     * The help dialog is opened only while this is false.
     */
    public boolean helpShowing = false;
    /**
     * Row order here is the order the adapter is given, and onItemClick indexes this list by
     * tapped position.
     */
    public ArrayList<SectionInfo> tradingOptions;
    public ListView listView;
    
    public TextView titleView;

    
    public final void showHelpDialog() {
        ActionDialog helperDialog = new ActionDialog(this, R.style.ActionDialog, 0);
        helperDialog.setContentView(R.layout.dialog_trade_tradingoption_helper);
        ImageView topMarginView = helperDialog.findViewById(R.id.trade_tradingoptionHelperBg);
        topMarginView.setImageResource(R.drawable.img_trade_tradingoption_helper);

        // The resource text may hold literal backslash-n pairs; the replace turns each into a real
        // line break, so "A\\nB" shows as two lines.
        String tips = helperDialog.getContext().getResources().getString(R.string.marketHelpText);
        TextView helpView = helperDialog.findViewById(R.id.trade_tradingoptionHelperText);
        helpView.setText(tips.replace("\\n","\n"));

        
        ForwardingCallback cb = new ForwardingCallback(this, 26);
        
        int ok_rs = R.id.trade_tradingoptionHelperOK;
        Button ok_btn = (Button)helperDialog.findViewById( ok_rs );
        // Both buttons report clicks to the dialog itself, which passes them to the listener
        // assigned below.
        ok_btn.setOnClickListener(helperDialog);
        
        int reject_rs = R.id.trade_tradingoptionHelperReject;
        Button reject_btn = (Button)helperDialog.findViewById( reject_rs );
        reject_btn.setOnClickListener(helperDialog);
        
        // Set before show() so that button taps and cancellation are handled by the forwarding
        // callback bound to this activity.
        helperDialog.listener = cb;
        helperDialog.setOnCancelListener(helperDialog);
        helperDialog.setCancelable(true); 
        helperDialog.show();
    }
    
	@Override
	public final void onBackPressed() {
		// An explicit SessionManager.tradeActivityClass takes priority. Otherwise the target depends on
		// whether login was bypassed.
		Class cls = SessionManager.tradeActivityClass;
		
		if (cls != null) {

			switchFree(cls);
		} else {
			if (SessionManager.isBackgroundRefresh) {
				 switchFree(ByPassLoginNavActivity.class);
			} else {
				 switchFree(RealtimeStockActivity.class);
			}
		}
	}
    
    @Override
    public final void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.trade_tradingoption);
        tradingOptions = new ArrayList<>(); 
        tradingOptions.add(new SectionInfo(R.drawable.ic_trade_stock, R.string.trade_sec_stocktrade, TradeSection.STOCK_TRADE));

        // Built field by field rather than with the three-argument constructor; sectionId gets the
        // icon and sectionIndex the label, as in the other rows.
        SectionInfo orderBook = new SectionInfo();
        orderBook.sectionId = R.drawable.ic_trade_orderbook;
        orderBook.sectionIndex = R.string.trade_sec_orderbook;
        orderBook.section = TradeSection.ORDER_BOOK;
        tradingOptions.add(orderBook);

        tradingOptions.add(new SectionInfo(R.drawable.ic_trade_stkholding, R.string.trade_sec_stockholding, TradeSection.STOCK_HOLDING));

        tradingOptions.add(new SectionInfo(R.drawable.ic_trade_asset, R.string.trade_sec_asset, TradeSection.ASSET_ALLOCATION));

        tradingOptions.add(new SectionInfo(R.drawable.ic_trade_account, R.string.trade_sec_acctoverviews, TradeSection.ACCT_BALANCE));

        tradingOptions.add(new SectionInfo(R.drawable.ic_trade_eipo, R.string.trade_sec_eipo, TradeSection.E_IPO));
        
         tradingOptions.add(new SectionInfo(R.drawable.ic_trade_setting, R.string.trade_sec_acctsetting, TradeSection.ACCT_SETTING));
   
        // init views
        listView = (ListView) this.findViewById(R.id.trade_sectionlist);
        listView.setOnItemClickListener(this);
        TradeListAdapter adapter = new TradeListAdapter(this, this, tradingOptions);
        listView.setAdapter(adapter);
        

        
        titleView = (TextView) this.findViewById(R.id.title);
		// A logged-in title shows the session token; otherwise it shows the login prompt.
		if(SessionManager.isLoggedInSession()){
			titleView.setText(SessionManager.getSessionToken());
		}else{
			titleView.setText(R.string.trade_login);
		}
		
        this.findViewById(R.id.trade_backbtn).setOnClickListener(this);
        this.findViewById(R.id.trade_userhelphint).setOnClickListener(this);
	    View view = this.findViewById(R.id.trade_notification);
	    // The notification entry is hidden for a logged-in session and shown, and clickable,
	    // otherwise.
	    view.setVisibility((SessionManager.isLoggedInSession() ? View.GONE : View.VISIBLE));
        	view.setOnClickListener(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
		// Item id 1 is the value onOptionsItemSelected checks to open the help dialog.
		MenuItem menuItem = menu.add(Menu.NONE, 1, 0, R.string.trade_user_help_info);
		menuItem.setIcon(R.drawable.ic_trade_menu_help);
		// '0' is the numeric shortcut and 'e' the alphabetic one.
		menuItem.setShortcut('0', 'e');
		return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeats the title logic from onCreate so that the title matches the current session each
        // time the screen comes back.
        if(SessionManager.isLoggedInSession()){
        		titleView.setText(SessionManager.getSessionToken());
    		}else{
    			titleView.setText(R.string.trade_login);
    		}
        if ( this.listView != null )
        {
        	// Scrolls back to the first row with no offset and redraws the list.
        	this.listView.setSelectionFromTop(0,0);
        	this.listView.invalidate();
        }

    }
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
		// Returns true only for item 1 while help is not showing; any other item, or item 1 while
		// help is showing, returns false.
		if (id == 1 && !helpShowing) {
			showHelpDialog();
		} else {
			return false;
		}
		return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trade_backbtn:
            onBackPressed();
            break;

            case R.id.trade_notification:
            // The intent carries only the CLEAR_TOP and NEW_TASK flags; the target class is passed
            // separately to SwitchForwardActivity.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.SwitchForwardActivity(Trade_MessageNotificationActivity.class, intent);
            break;

            case R.id.trade_userhelphint:
                if ( helpShowing == false )
                {
                    showHelpDialog();
                }
            break;
        }
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
        // Only clicks from the section list are handled; clicks from any other adapter view do
        // nothing.
        if (adapterView.getId() ==  R.id.trade_sectionlist) {
            SectionInfo item = this.tradingOptions.get(i);
            Intent intent;
            // Cases are ordinals of item.section, so they follow TradeSection's declaration order,
            // not the row position; reordering that enum changes the routing.
            switch (item.section.ordinal())
            {
            case  0:
            	 switchForward(Trade_StockInputActivity.class); 
            break;
            		
            // Cases 1 to 4 all open Trade_AcctComboActivity with TradingOptionBundle set to the
            // ordinal minus one, so ordinal 3 sends 2.
            case 1:
            	 intent = new Intent(this, Trade_AcctComboActivity.class);
                intent.putExtra("TradingOptionBundle", 0);
                this.SwitchForwardActivity(Trade_AcctComboActivity.class, intent);
            break;
            
            case 2:
            	 intent = new Intent(this, Trade_AcctComboActivity.class);
                intent.putExtra("TradingOptionBundle", 1);
                this.SwitchForwardActivity(Trade_AcctComboActivity.class, intent);
            break;
         
            case 3:
            	 intent = new Intent(this, Trade_AcctComboActivity.class);
                intent.putExtra("TradingOptionBundle", 2);
                this.SwitchForwardActivity(Trade_AcctComboActivity.class, intent);
            break;
            
            case 4:
            	 intent = new Intent(this, Trade_AcctComboActivity.class);
                intent.putExtra("TradingOptionBundle", 3);
                this.SwitchForwardActivity(Trade_AcctComboActivity.class, intent);
            break;
            
            case 5:
               // Unlike the cases above, this intent has no target component; the class is given
               // to SwitchForwardActivity and the extra is 0.
               intent = new Intent();
                intent.putExtra("TradingOptionBundle", 0);
                this.SwitchForwardActivity(Trade_EIPOActivity.class, intent);
            break;
            
            case 6:
            	 switchForward(Trade_SettingActivity.class); 
            break;
            }
        }
    }

}
