package stock.keypad;

import app.base.BaseTabActivity;

import executors.AppExecutors;

import androidx.fragment.app.q_2;
import androidx.viewpager2.adapter.d_2;

import java.util.ArrayList;

/**
 * Pager adapter whose page count and fragments both come from the AppExecutors object it is given.
 * a() returns the size of pages.items, and createFragment delegates to pages.createPage.
 */
public final class StockPagerAdapter extends d_2 {
    public final AppExecutors pages;

    @Override
    public final int a() {
        // items must be an ArrayList for this cast to succeed.
        int num = ((ArrayList) this.pages.items).size();
        return num;
    }

    @Override
    public final q_2 createFragment(int position) {
        return this.pages.createPage(position);
    }

    public StockPagerAdapter(AppExecutors listPage, BaseTabActivity fragmentActivity) {
        super(fragmentActivity);

        this.pages = listPage;
    }
}
