/*
 * Routes a row click on one of several list screens by kind. The clicked item is fetched from the
 * adapter view, and activity is cast to the screen that kind belongs to. Most paths end in
 * forward, which starts a page through SwitchForwardActivity, often after setting static fields of
 * the target class. Quote rows go through openStock instead, which stores the code in the shared
 * preferences and switches to the Stock tab. Kind 12 hands the position to an ActionRunnable on
 * the background executor.
 */
package app.handler;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.concurrent.ExecutorService;

import app.diary.DiaryItemClickAction;
import app.diary.QuoteRowHolder;
import app.diary.StockDetailHolder;
import app.diary.StockRowHolder;
import app.diary.SymbolEntry;
import app.executors.AppExecutors;
import app.notification.SharedPrefsManager;
import app.tasks.ActionRunnable;
import app.ui.BaseStockActivity2;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.activity.groups.monitor.StockDiaryActivity;
import cc.quarovo.tdstock.activity.groups.monitor.StockSectorActivity;
import cc.quarovo.tdstock.activity.groups.more.AHComparisonActivity;
import cc.quarovo.tdstock.activity.groups.more.CommonContentActivity;
import cc.quarovo.tdstock.activity.groups.more.FinanceListActivity;
import cc.quarovo.tdstock.activity.groups.more.FinetListItemContentActivity;
import cc.quarovo.tdstock.activity.groups.more.InterestRateActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreNewsDjActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreNewsFActivity;
import cc.quarovo.tdstock.activity.groups.more.ShortSellContentActivity;
import cc.quarovo.tdstock.activity.groups.more.TrafficActivity;
import cc.quarovo.tdstock.activity.groups.more.TrafficDetailsActivity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

/**
 * Row clicks of the list screens, by kind: 1 diary entry (editor), 2 sector (its portfolio),
 * 3 and 4 A/H rows, 10 short-sell rows, 11 ADR rows (the stock's quote page), 5 A/H menu,
 * 6 finance menu, 9 short-sell menu, 13 traffic menu (the chosen page), 7 and 8 news rows (the
 * news page; the last row loads the next 20), 12 analysis rows (ActionRunnable mode 2).
 */
public final class AnalysisClickHandler implements AdapterView.OnItemClickListener {
    /**
     * Each kind casts this to its own screen class, so a kind paired with another screen throws
     * ClassCastException.
     */
    public final BaseStockActivity2 activity;
    public final int kind;

    public AnalysisClickHandler(BaseStockActivity2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fetched for every kind, but only kinds 3, 4, 7, 8, 10 and 11 read it, each with its own
        // holder type.
        Object item = parent.getItemAtPosition(position);
        switch (kind) {
            case 1: {
                StockDiaryActivity diary = (StockDiaryActivity) activity;
                new DiaryItemClickAction(diary.adapter, position, 1).performAction();
                return;
            }
            case 2:
                ((StockSectorActivity) activity).openSectorPortfolio(position);
                return;
            case 3:
            case 4:
                // Both A/H kinds read the name label; openStock uses only its leading digits.
                openStock(((QuoteRowHolder) item).nameText.getText().toString());
                return;
            case 5:
                // The row position indexes ACTIVITY_CLASSES directly, so the menu rows and that
                // array must stay in the same order.
                forward(AHComparisonActivity.ACTIVITY_CLASSES[position], new Intent());
                return;
            case 6:
                // Row i of the finance menu is financeUrls[i]; row 3 has its own table screen.
                if (position == 3) {
                    forward(InterestRateActivity.class, new Intent());
                    return;
                }
                // The row's label text becomes the content type, and the position and return
                // screen are stored beside it.
                CommonContentActivity.contentType = ((FinanceListActivity) activity).labelViews[position].getText().toString();
                CommonContentActivity.listIndex = position;
                CommonContentActivity.returnActivityClass = FinanceListActivity.class;
                forward(CommonContentActivity.class, new Intent());
                return;
            case 7: {
                MoreNewsDjActivity page = (MoreNewsDjActivity) activity;
                StockDetailHolder row = (StockDetailHolder) item;
                if (row.code == null) {
                    // The footer: a full page of 20 asks for the next one.
                    if (row.timestamp == 80000L) {
                        page.loadingNow = true;
                        MoreNewsDjActivity.refreshNews(page);
                    }
                    return;
                }
                // The class-wide accountToken fills the vendor argument of openNews.
                openNews(MoreNewsDjActivity.accountToken, row.code, page.titleView.getText().toString(), MoreNewsDjActivity.class);
                return;
            }
            case 8: {
                MoreNewsFActivity page = (MoreNewsFActivity) activity;
                StockDetailHolder row = (StockDetailHolder) item;
                if (row.code == null) {
                    // The same full-page footer rule as kind 7, but here useQuery is set and
                    // loadNews is called.
                    if (row.timestamp == 80000L) {
                        page.useQuery = true;
                        page.loadNews();
                    }
                    return;
                }
                openNews(row.market, row.code, page.titleView.getText().toString(), MoreNewsFActivity.class);
                return;
            }
            case 9:
                ShortSellContentActivity.requestIndex = position;
                forward(ShortSellContentActivity.class, new Intent());
                return;
            case 10:
                openStock(((SymbolEntry) item).symbol);
                return;
            case 11:
                openStock(((StockRowHolder) item).codeText.getText().toString());
                return;
            case 12:
                ((ExecutorService) AppExecutors.getInstance().backgroundExecutor)
                        .execute(new ActionRunnable(position, 2, this));
                return;
            case 13: {
                Intent intent = new Intent();
                intent.putExtra("title", ((TrafficActivity) activity).menuItems[position]);
                // Index is 1-based: row 0 sends "1".
                intent.putExtra("Index", String.valueOf(position + 1));
                forward(TrafficDetailsActivity.class, intent);
                return;
            }
            default:
        }
    }

    /**
     * Binds the target class to the application context and adds CLEAR_TOP and NO_USER_ACTION
     * before the screen switch.
     */
    private void forward(Class target, Intent intent) {
        intent.setClass(activity.getApplicationContext(), target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.SwitchForwardActivity(target, intent);
    }

    /**
     * Stores vendor, id, header title and return screen as static fields of the news page, then
     * forwards to it.
     */
    private void openNews(String vendor, String newsId, String backTitle, Class returnTo) {
        FinetListItemContentActivity.newsVendor = vendor;
        FinetListItemContentActivity.newsId = newsId;
        FinetListItemContentActivity.headerTitle = backTitle;
        FinetListItemContentActivity.returnActivityClass = returnTo;
        forward(FinetListItemContentActivity.class, new Intent());
    }

    /** Opens the quote page in the Stock tab for a row label that starts with the stock code. */
    private void openStock(String label) {
        // A null label becomes empty, so end stays 0 and the method returns.
        String text = label == null ? "" : label.trim();
        int end = 0;
        // At most five leading digits are read: "00700 ABC" stops with end 5, and "12A" stops with
        // end 2.
        while (end < text.length() && end < 5 && Character.isDigit(text.charAt(end))) {
            end++;
        }
        // Header and placeholder rows carry no code.
        if (end == 0) {
            return;
        }
        // parseInt drops leading zeros, so "00700" is stored as "700"; five digits cannot overflow
        // an int.
        String code = String.valueOf(Integer.parseInt(text.substring(0, end)));
        SharedPreferences.Editor editor = SharedPrefsManager.getMixInstance().getEditor();
        editor.putString("preference_stock_code", code).apply();
        // BMP mode picks the BMP quote page; otherwise the standard one.
        Class cls = ITDLApplication.instance.isBmpMode() ? BMPCurrentStockInfoActivity.class : CurrentStockInfoActivity.class;
        Intent intent = new Intent(activity.getApplicationContext(), cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.switchTabWithIntent(0, StockGroup.groupHelper, cls, intent);
    }
}
