/*
 * Click handler that moves the static pager of one of three keypad screens to item 1. pageIndex
 * picks the screen: 0 is the modify keypad, 1 the order keypad, and any other value the
 * professional order keypad. The chosen screen's static pager field must already be set when the
 * click arrives.
 */
package trading.ui;

import android.view.View;

import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

public final class PageSwitchListener implements View.OnClickListener {
    public final int pageIndex;

    public PageSwitchListener(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void onClick(View v) {
        switch (pageIndex) {
            case 0 -> Trade_ModifyKeypadActivity.viewPager.setCurrentItem(1);
            case 1 -> Trade_OrderKeypadActivity.pager.setCurrentItem(1);
            default -> Trade_OrderKeypadProfessionalActivity.pager.setCurrentItem(1);
        }
    }
}
