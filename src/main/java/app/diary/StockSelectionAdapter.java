/*
 * List adapter over Rule objects that shows each rule as a checkbox row whose checked state comes
 * from CriteriaHelper, and that also keeps a comma-separated list of stock codes in selectedCodes.
 * Rows are built or recycled in getView through ViewHolder, with listeners cleared before state is
 * applied and attached again afterwards. Adding a code goes through onAddClicked, which checks the
 * static stockCode, appends it with appendStockCode and sends the whole list with sendAddRequest;
 * removeStockCode edits the same buffer in place. Both server calls show the shared progress
 * dialog and pass a QueryCallback built with this adapter.
 */
package app.diary;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.ProtocolUtils;
import app.error.AppConfig;
import app.http.HttpRequestHelper;
import app.monitor.portfolio.MultiActionClickListener;
import logging.ErrorLogger;
import app.ui.MultiSourceAdapter;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.activity.groups.stock.SpiritStockSearchActivity;
import cc.quarovo.tdstock.utils.stockcriteria.CriteriaHelper;
import cc.quarovo.tdstock.utils.stockcriteria.Rule;
import trading.ui.ProgressDialogHolder;

import java.util.ArrayList;

public final class StockSelectionAdapter extends BaseAdapter {
    /**
     * Shared by every adapter instance; it is the code that onAddClicked checks, appendStockCode
     * adds and removeStockCode takes out of selectedCodes.
     */
    public static String stockCode = "";
    public Animation showAnimation;
    public Animation hideAnimation;
    public Context context;
    public ArrayList rules;
    public SpiritStockSearchActivity activity;
    /**
     * Codes joined by commas with none at either end, such as "5,700"; the add, remove and
     * duplicate checks all rely on that shape.
     */
    public StringBuffer selectedCodes;
    public LinearLayout bottomContainer;
    public LinearLayout filterContainer;
    public LinearLayout emptyContainer;
    public ProgressDialogHolder progressDialog;
    public LayoutInflater inflater;
    public String title;
    public EditText codeInput;
    public ListView listView;
    /**
     * Mode 0 makes getView look up a rule's default selection, except for the rule described as
     * "心水股號"; any other mode uses the stored selection.
     */
    public int mode;
    public WebView webView;
    public MultiSourceAdapter ruleAdapter;

    public final int getCount() {
        return rules.size();
    }

    public final Object getItem(int i) {
        return rules.get(i);
    }

    public final long getItemId(int i) {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        View resultView;
        if (view == null) {
            holder = new ViewHolder();
            // Only a newly inflated row hides its edit, help and description views here; recycled
            // rows get their visibility set again further down.
            resultView = inflater.inflate(2131492943, null);
            holder.checkBox = (CheckBox)resultView.findViewById(2131296612);
            holder.editIcon = (ImageView)resultView.findViewById(2131296966);
            holder.helpIcon = (ImageView)resultView.findViewById(2131298016);
            holder.descText = (TextView)resultView.findViewById(2131298018);
            holder.editIcon.setVisibility(View.GONE);
            holder.helpIcon.setVisibility(View.GONE);
            holder.descText.setVisibility(View.GONE);
            resultView.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
            resultView = view;
        }

        // Listeners are removed before setChecked, so restoring a recycled row's state does not
        // fire the listener bound for the row it showed before.
        holder.rule = null;
        holder.checkBox.setOnClickListener(null);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.editIcon.setOnClickListener(null);

        Rule rule = (Rule)rules.get(i);
        Rule selection = rule;

        // A non-null lookup result means the rule is selected; that returned Rule then replaces
        // the list entry as the row's rule and checkbox tag.
        if (mode == 0 && !"心水股號".equals(rule.getDesc())) {
            Rule fetchedRule = CriteriaHelper.GetInstance().GetDefaultRuleSelection(rule.getName());
            selection = fetchedRule;
        } else {
            Rule fetchedRule = CriteriaHelper.GetInstance().GetSelectioinRule(rule.getName());
            selection = fetchedRule;
        }

        if (selection != null) {
            holder.checkBox.setTag(selection);
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setTag(rule);
            holder.checkBox.setChecked(false);
            // With no selection found, the list's own rule is shown unchecked.
            selection = rule;
        }

        holder.rule = selection;

        // Description and remark come as HTML and are reduced to plain text for the label and the
        // text checks below.
        String desc = Html.fromHtml(
                CriteriaHelper.GetInstance().GetDescAndRemarkByRule(selection)
        ).toString();

        // Configure Edit Icon visibility
        int editVisibility = 8; // GONE
        // The edit icon is shown only for rules whose input is set and not Hidden; the two text
        // checks below can still force it visible.
        if (holder.rule.getInput() != null && !holder.rule.getInput().equals(Rule.Input.Hidden)) {
            editVisibility = 0; // VISIBLE
        }
        holder.editIcon.setVisibility(editVisibility);

        // Rows whose text contains "何謂優選" hide the checkbox and show the help icon and
        // description, which take the checkbox's layout params so they fill its place.
        if (desc.contains("何謂優選")) {
            // Handle Help Icon View
            ViewGroup.LayoutParams params = holder.checkBox.getLayoutParams();
            holder.checkBox.setVisibility(View.GONE);

            holder.helpIcon.setVisibility(View.VISIBLE);

            holder.descText.setText(desc);
            holder.descText.setLayoutParams(params);
            holder.descText.setVisibility(View.VISIBLE);

            holder.editIcon.setVisibility(View.VISIBLE);
            holder.editIcon.setLayoutParams(params);
        } else {
            // Handle Standard View
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.helpIcon.setVisibility(View.GONE);
            holder.descText.setVisibility(View.GONE);
        }

        if (desc.contains("心水股號")) {
            holder.editIcon.setVisibility(View.VISIBLE);
        }

        holder.checkBox.setText(desc);
        // Listeners are attached only after the checked state is set, so they react to user
        // changes and not to binding.
        holder.checkBox.setOnCheckedChangeListener(new RuleCheckListener(this, holder));

        holder.editIcon.setTag(desc);
        holder.editIcon.setOnClickListener(new MultiActionClickListener(3, this, holder));
        holder.descText.setOnClickListener(new ActionClickListener(this, 2));

        return resultView;
    }

    /**
     * Wires both animations only when both exist; the flag goes to the show animation's listener,
     * while the hide animation always gets a FadeAnimationListener with 0.
     */
    public static void setAnimationListeners(StockSelectionAdapter adapter, boolean showOnHide) {
        if (adapter.showAnimation != null && adapter.hideAnimation != null) {
            adapter.showAnimation.setAnimationListener(
                    new PanelAnimationListener(adapter, showOnHide)
            );

            adapter.hideAnimation.setAnimationListener(
                    new FadeAnimationListener(adapter, 0)
            );
        }
    }

    /**
     * Creates the dialog on first use, attached to the activity's parent, and reuses it for every
     * later request.
     */
    public final void showProgress() {
        SpiritStockSearchActivity activity = this.activity;

        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialogHolder(
                    activity.getParent(),
                    activity.getString(2131886081),
                    false
            );
        }

        this.progressDialog.showWaitingDialog();
    }

    public static void loadSelectionFilters(StockSelectionAdapter adapter, boolean forceRefresh) {
        // Fetches the filter list only when forced or when no codes are held yet; otherwise
        // nothing is sent and the buffer stays as it is.
        if (forceRefresh || adapter.selectedCodes.length() <= 0) {
            adapter.showProgress();
            SpiritStockSearchActivity activity = adapter.activity;
            QueryCallback callback = new QueryCallback(adapter, forceRefresh, 1);
            String[] emptyArgs = new String[0];
            // The tag joins the activity's class name with the request type, so the fetch and the
            // add request carry different tags.
            String requestTag = activity.getClass().getName().concat("_SendGetStockSelectionFilterRequest");
            String[] fieldNames = {"StockCode", "SchiName"};

            // HttpRequestHelper's static request settings are set right before each send; this
            // fetch names the StockCode and SchiName fields.
            HttpRequestHelper.lastRequestFlag = true;
            HttpRequestHelper.setRequestParams("GetStockSelectionFilter", "Stock", null, fieldNames);
            HttpRequestHelper.sendPlainRequest(
                    activity,
                    requestTag,
                    ErrorLogger.concat3("https://", AppConfig.getServerHost(), "/iphone/getStockSelectionFilter.do"),
                    callback,
                    emptyArgs
            );
        }
    }

    public final void showMessage(String message) {
        CommonUtils.showMessageDialog(this.activity.getParent(), message, null, false, null);
    }

    /**
     * Adds no leading comma to an empty buffer: "" becomes "700", while "5" becomes "5,700".
     */
    public final void appendStockCode() {
        StringBuffer buffer = this.selectedCodes;

        if (buffer.toString().length() < 1) {
            buffer.append(stockCode);
        } else {
            buffer.append(",").append(stockCode);
        }
    }

    /**
     * The flag is passed on to the QueryCallback; the query carries the whole code list, not only
     * the newest code, for example stock_code=5,700.
     */
    public final void sendAddRequest(boolean isLimitReached) {
        this.showProgress();
        SpiritStockSearchActivity activity = this.activity;
        String code = this.selectedCodes.toString();
        QueryCallback callback = new QueryCallback(this, isLimitReached, 0);
        String[] emptyArgs = new String[0];
        String requestTag = activity.getClass().getName().concat("_SendAddStockSelectionFilterRequest");
        String[] attributeNames = {"Result"};
        String[] fieldNames = {"Result"};
        HttpRequestHelper.lastRequestFlag = true;
        HttpRequestHelper.setRequestParams("Result", null, attributeNames, fieldNames);
        HttpRequestHelper.sendPlainRequest(activity, requestTag, ProtocolUtils.concat4("https://", AppConfig.getServerHost(), "/iphone/addStockSelectionFilter.do?stock_code=", code), callback, emptyArgs);
    }

    /**
     * Does nothing for a null view or when the input method service is not available.
     */
    public final void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Removes stockCode by where it sits in the list and writes the result back. A list without
     * commas holds at most one code and is emptied whatever it holds. With stockCode 700, "700,5"
     * and "5,700" both become "5", and "1,700,5" becomes "1,5"; a multi-code list without the code
     * is left unchanged.
     */
    public static void removeStockCode(StockSelectionAdapter adapter) {
        StringBuffer codes = adapter.selectedCodes;
        String codeString = codes.toString();
        if (!codeString.contains(",")) {
            codeString = "";
        } else if (codeString.startsWith(stockCode + ",")) {
            codeString = codeString.replaceFirst(stockCode + ",", "");
        } else if (codeString.endsWith("," + stockCode)) {
            codeString = codeString.substring(0, codeString.lastIndexOf(","));
        } else {
            codeString = codeString.replace("," + stockCode + ",", ",");
        }
        // Clearing and refilling keeps the same StringBuffer instance that the adapter holds.
        codes.delete(0, codes.length());
        codes.append(codeString);
    }

    public static void onAddClicked(StockSelectionAdapter adapter, boolean isLimitReached) {
        SpiritStockSearchActivity activity = adapter.activity;
        // With the flag false the user is asked to confirm first, and ConfirmDialogListener
        // receives the adapter and the flag.
        if (isLimitReached) {
            if ("".equals(stockCode.trim())) {
                adapter.showMessage("請輸入股號!");
                return;
            }
            try {
                // Only whether parsing succeeds matters: text Integer.parseInt cannot read,
                // including numbers beyond int range, is rejected.
                Integer.parseInt(stockCode);
            } catch (NumberFormatException e) {
                adapter.showMessage("輸入的股號不正確!");
                return;
            }
            String codesString = adapter.selectedCodes.toString();
            // The duplicate test covers the code as the whole list, in the middle, at the start
            // and at the end; with "5,700" the code 70 matches none of these and is added, giving
            // "5,700,70".
            if (!codesString.equals(stockCode) && !codesString.contains("," + stockCode + ",") && !codesString.startsWith(stockCode + ",") && !codesString.endsWith("," + stockCode)) {
                // Appending comes before sending, so the request carries the new code.
                adapter.hideKeyboard(adapter.codeInput);
                adapter.appendStockCode();
                adapter.sendAddRequest(isLimitReached);
            } else {
                adapter.showMessage("股號已存在!");
            }
        } else {
            CommonUtils.showConfirmDialog(activity.getParent(), activity.getString(2131886354), null, new ConfirmDialogListener(adapter, isLimitReached), false, null);
        }
    }
}
