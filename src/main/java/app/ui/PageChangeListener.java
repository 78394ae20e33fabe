/*
 * Reacts to page selection in a pager by updating the screen that owns it, chosen by the type
 * fixed at construction. Type 0 drives the guide pager: it swaps the indicator image, changes the
 * background on the last page and tells the activity whether that page is last. Every other type
 * drives one of three order keypad screens, storing the page as pageMode and swapping the header
 * buttons between page 0 and page 1. The scroll callbacks do nothing.
 */
package app.ui;

import android.view.View;
import android.widget.ImageButton;

import app.base.BaseActivity2;
import app.pager.OnPageChangeListener;
import app.view.ViewUtils;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.GuidePagerActivity;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

public final class PageChangeListener implements OnPageChangeListener {
    /**
     * Must match the runtime type of target, or the cast in onPageSelected throws
     * ClassCastException. Use 0 for GuidePagerActivity, 1 for Trade_ModifyKeypadActivity, 2 for
     * Trade_OrderKeypadActivity, and any other value for Trade_OrderKeypadProfessionalActivity.
     */
    public final int pageType;
    public final BaseActivity2 target;

    public PageChangeListener(BaseActivity2 activity, int type) {
        this.pageType = type;
        this.target = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset) {
    }

    @Override
    public final void onPageSelected(int position) {
        final int senderId = pageType;

        switch (senderId) {
            case 0: {

                GuidePagerActivity gpa = (GuidePagerActivity) target;

                // position indexes indicatorImageIds, so the pager must not have more pages than
                // the array has entries.
                gpa.guideImage.setImageResource(gpa.indicatorImageIds[position]);
                // With a four-entry array, position 3 is last and gets the drawable background,
                // while positions 0 to 2 get the plain guide color.
                if (position == (gpa.indicatorImageIds.length - 1)) {
                    gpa.findViewById(R.id.guideMain).setBackgroundResource(
                            R.drawable.bg_guide_2);
                } else {
                    gpa.findViewById(R.id.guideMain)
                            .setBackgroundColor(
                                    gpa.getResources().getColor(
                                            R.color.guide_background));
                }
                // setLastPage receives the same last-page test that chose the background.
                gpa.setLastPage(position == (gpa.indicatorImageIds.length - 1));

                break;
            }
            case 1: {

                Trade_ModifyKeypadActivity mka = (Trade_ModifyKeypadActivity) target;

                // pageMode mirrors the index of the selected page.
                mka.pageMode = position;
                ImageButton page0Left = (ImageButton) mka.findViewById(R.id.orderTabPage0ButtonLeft);
                ImageButton page0Right = (ImageButton) mka.findViewById(R.id.orderTabPage0ButtonRight);
                ImageButton page0OrderDetail = (ImageButton) mka.findViewById(R.id.orderTabPage0OrderDetailButton);

                // Page 0 shows the up arrow and the order-detail button. Page 1 hides order detail
                // and sets a white-tinted order icon. Any other position leaves the buttons
                // unchanged.
                if (position == 0) {
                    page0Left.setImageDrawable(mka.getResources().getDrawable(R.drawable.btn_common_icon_arrowhead_white_left_up));
                    page0OrderDetail.setVisibility(View.VISIBLE);
                    page0Right.setImageDrawable(mka.getResources().getDrawable(R.drawable.ico_orderdetail));
                }
                if (position == 1) {
                    page0Left.setImageDrawable(mka.getResources().getDrawable(R.drawable.btn_common_ico_arrowhead_white));
                    page0OrderDetail.setVisibility(View.GONE);
                    page0Right.setImageDrawable(mka.getResources().getDrawable(R.drawable.icon_order));
                    page0Right.setColorFilter(0xffffffff);
                }
                break;
            }
            case 2: {

                Trade_OrderKeypadActivity oka = (Trade_OrderKeypadActivity) target;

                // Same header update as type 1, applied to the order keypad screen.
                oka.pageMode = position;
                ImageButton page0Left = (ImageButton) oka.findViewById(R.id.orderTabPage0ButtonLeft);
                ImageButton page0Right = (ImageButton) oka.findViewById(R.id.orderTabPage0ButtonRight);
                ImageButton page0OrderDetail = (ImageButton) oka.findViewById(R.id.orderTabPage0OrderDetailButton);

                if (position == 0) {
                    page0Left.setImageDrawable(oka.getResources().getDrawable(R.drawable.btn_common_icon_arrowhead_white_left_up));
                    page0OrderDetail.setVisibility(View.VISIBLE);
                    page0Right.setImageDrawable(oka.getResources().getDrawable(R.drawable.ico_orderdetail));
                }
                if (position == 1) {
                    page0Left.setImageDrawable(oka.getResources().getDrawable(R.drawable.btn_common_ico_arrowhead_white));
                    page0OrderDetail.setVisibility(View.GONE);
                    page0Right.setImageDrawable(oka.getResources().getDrawable(R.drawable.icon_order));
                    page0Right.setColorFilter(0xffffffff);
                }
                break;
            }
            default: {

                Trade_OrderKeypadProfessionalActivity oka2 = (Trade_OrderKeypadProfessionalActivity) target;

                // Same header update as the other keypad types, and page 1 also enables the left
                // button.
                oka2.pageMode = position;
                ImageButton page0Left = (ImageButton) oka2.findViewById(R.id.orderTabPage0ButtonLeft);
                ImageButton page0Right = (ImageButton) oka2.findViewById(R.id.orderTabPage0ButtonRight);
                ImageButton page0OrderDetail = (ImageButton) oka2.findViewById(R.id.orderTabPage0OrderDetailButton);

                if (position == 0) {
                    page0Left.setImageDrawable(oka2.getResources().getDrawable(R.drawable.btn_common_icon_arrowhead_white_left_up));
                    page0OrderDetail.setVisibility(View.VISIBLE);
                    page0Right.setImageDrawable(oka2.getResources().getDrawable(R.drawable.ico_orderdetail));
                }
                if (position == 1) {
                    page0Left.setImageDrawable(oka2.getResources().getDrawable(R.drawable.btn_common_ico_arrowhead_white));
                    page0OrderDetail.setVisibility(View.GONE);
                    page0Right.setImageDrawable(oka2.getResources().getDrawable(R.drawable.icon_order));
                    page0Right.setColorFilter(0xffffffff);

                    ViewUtils.setViewEnabled(oka2, R.id.orderTabPage0ButtonLeft, true);
                }
                // Checked after the page branches: when the flipper shows its second child and
                // page 0 is selected, the left button is disabled.
                if (oka2.viewFlipper.getDisplayedChild() == 1 && position == 0) {
                    ViewUtils.setViewEnabled(oka2, R.id.orderTabPage0ButtonLeft, false);
                }
                break;
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
