package executors;

import android.view.ViewStub;

import androidx.fragment.app.q_2;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseTabActivity;
import app.http.HttpRequestHelper;
import app.stock.StockFragment;
import app.stock.StockNewsFragment;
import app.stock.StreamingStockFragment;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import stock.keypad.StockPagerAdapter;

/**
 * One class that serves several unrelated uses (the minified build merged them): the holder of a
 * fingerprint prompt's listener (biometricHelper, read by FingerprintAuthCallback) and the
 * binder of a stock screen's tab pager (kind 12, whose page titles are items).
 */
public final class AppExecutors {
    public final int kind;
    /** the biometric listener (androidx.biometric w_2) that fingerprint results go to */
    public Object biometricHelper;
    /** the pages of the stock pager: an ArrayList of their titles */
    public Object items;
    private BaseTabActivity activity;
    private ViewStub stub;
    private TabLayout tabs;
    private ViewPager2 pager;

    public AppExecutors(int kind) {
        this.kind = kind;
    }

    /**
     * Gives the pager its pages (quote, news, company figure, company info: the tab ids that
     * StockLoaderCallback logs) and the tab layout one tab each, kept in step with the pager.
     */
    public void bindStockPager(BaseTabActivity activity, TabLayout tabs, ViewPager2 pager, ViewStub stub) {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(activity.getString(R.string.p4_stock_tab_quote));
        titles.add(activity.getString(R.string.p4_stock_tab_news));
        titles.add(activity.getString(R.string.p4_stock_tab_figure));
        titles.add(activity.getString(R.string.p4_stock_tab_info));
        this.items = titles;
        this.activity = activity;
        this.stub = stub;
        this.tabs = tabs;
        this.pager = pager;
        pager.setAdapter(new StockPagerAdapter(this, activity));
        for (String title : titles) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(this);
        pager.registerOnPageChangeCallback(this);
    }

    /**
     * The page at the position: the quote (with market depth on the realtime screen), whose keypad
     * inflates into the screen's stub and which the screen keeps as its detail page, or the web page
     * of the stock's news, company figures or company info.
     */
    public q_2 createPage(int position) {
        if (position > 0) {
            String[] urls = {HttpRequestHelper.titleByCategoryUrl, HttpRequestHelper.companyFiguresUrl,
                    HttpRequestHelper.companyInfoUrl};
            return StockNewsFragment.newInstance(((ArrayList<String>) items).get(position), urls[position - 1]);
        }
        StockFragment page = activity instanceof CurrentStockInfoActivity ? new StreamingStockFragment() : new StockFragment();
        page.callback = activity;
        page.keypadStub = stub;
        if (activity instanceof CurrentStockInfoActivity) {
            ((CurrentStockInfoActivity) activity).stockDetailPage = page;
        } else if (activity instanceof BMPCurrentStockInfoActivity) {
            ((BMPCurrentStockInfoActivity) activity).stockFragment = page;
        }
        return page;
    }

    /** A tab that is selected shows its page. */
    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    /** A page that is swiped to selects its tab. */
    public void c(int position) {
        tabs.getTabAt(position).select();
    }
}
