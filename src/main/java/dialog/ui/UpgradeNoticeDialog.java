/*
 * Non-cancelable dialog that pages through web content in a ViewPager2 and shows a row of dots,
 * one per URL. Each constructor builds the indicators array and the dots from the same Urls object
 * it passes to WebPagerAdapter, so the page count and dot count match. Only the first dot starts
 * focused, and a c_2 page callback that holds this dialog is added to the pager. The first
 * constructor shows a single close button with the given text. The second reads its pages and
 * button labels from an UpgradeNoticeBean, shows each button only when its label is non-empty, and
 * hides the dots when there is a single page.
 */
package dialog.ui;

import android.view.View;
import app.analytics.ClickDispatcher;

import app.diary.WebPagerAdapter;

import util.ViewUtils;

import listeners.ActionClickListener;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager2.adapter.c_2;
import androidx.viewpager2.widget.ViewPager2;

import cc.quarovo.tdstock.Http.bean.UpgradeNoticeBean;
import cc.quarovo.tdstock.Http.bean.dto.Urls;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;

import java.util.ArrayList;

public final class UpgradeNoticeDialog extends Dialog {
    /**
     * Parent view of the dots, filled in the order the array below is built.
     */
    public final ViewGroup indicatorContainer;
    /**
     * Entry i is the dot created for the i-th URL, so the array length equals the URL count.
     */
    public final ImageView[] indicators;
    public final ViewPager2 viewPager;

    public UpgradeNoticeDialog(RealtimeStockActivity stockHomeActivity, Urls urls, String btnDownloadText) {
        super(stockHomeActivity, R.style.CustomDialogStyle);
        setContentView(R.layout.dialog_download_tab);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.viewPager = findViewById(R.id.view_pager);
        this.indicatorContainer = findViewById(R.id.indicator_container);
        Button btnClose = findViewById(R.id.btnClose);
        // The click listener gets this dialog and the code 16.
        btnClose.setOnClickListener((new ActionClickListener(this, 16)));
        btnClose.setText(btnDownloadText);
        // getUrl() must not return null; an empty list gives an empty array and no dots.
        int size = urls.getUrl().size();
        this.indicators = new ImageView[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(stockHomeActivity);
            // Each dot is 8 dp square and has 30 dp of right padding.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dpToPx(8), ViewUtils.dpToPx(8)));
            imageView.setPadding(0, 0, ViewUtils.dpToPx(30), 0);
            this.indicators[i] = imageView;
            // ViewPager2 opens on page 0, so only the first dot starts focused.
            if (i == 0) {
                this.indicators[i].setBackgroundResource(R.drawable.dot_focused);
            } else {
                this.indicators[i].setBackgroundResource(R.drawable.dot_normal);
            }
            this.indicatorContainer.addView(this.indicators[i]);
        }
        // The adapter gets the same Urls object used for the dots, which keeps pages and dots in
        // step.
        this.viewPager.setAdapter(new WebPagerAdapter(stockHomeActivity, urls));
        // Adds the page change callback straight to the pager's callback list
        c_2 pageCallback = new c_2(this, 2);
        ((ArrayList) this.viewPager.c.b).add(pageCallback);
    }

    /**
     * Here the pages come from getMoreUrls(), and the buttons are set up from the bean's texts.
     */
    public UpgradeNoticeDialog(RealtimeStockActivity stockHomeActivity, UpgradeNoticeBean upgradeNoticeBean) {
        super(stockHomeActivity, R.style.CustomDialogStyle);
        setContentView(R.layout.dialog_upgrade_notice);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.viewPager = findViewById(R.id.view_pager);
        this.indicatorContainer = findViewById(R.id.indicator_container);
        Urls moreUrls = upgradeNoticeBean.getMoreUrls();
        int size = moreUrls.getUrl().size();
        this.indicators = new ImageView[size];
        // A single page hides the dot row; with zero pages it stays visible but empty.
        if (size == 1) {
            this.indicatorContainer.setVisibility(View.GONE);
        } else {
            this.indicatorContainer.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(stockHomeActivity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewUtils.dpToPx(8), ViewUtils.dpToPx(8)));
            imageView.setPadding(0, 0, ViewUtils.dpToPx(30), 0);
            this.indicators[i] = imageView;
            if (i == 0) {
                this.indicators[i].setBackgroundResource(R.drawable.dot_focused);
            } else {
                this.indicators[i].setBackgroundResource(R.drawable.dot_normal);
            }
            this.indicatorContainer.addView(this.indicators[i]);
        }
        this.viewPager.setAdapter(new WebPagerAdapter(stockHomeActivity, moreUrls));
        // Adds the page change callback straight to the pager's callback list
        c_2 pageCallback = new c_2(this, 3);
        ((ArrayList) this.viewPager.c.b).add(pageCallback);
        // An empty or null label hides the upgrade button; otherwise it is shown with that label,
        // and clicks go to a ClickDispatcher built from code 4, the bean and the activity.
        String upgradeButton = upgradeNoticeBean.getUpgradeButton();
        if (!TextUtils.isEmpty(upgradeButton)) {
            Button button = findViewById(R.id.btnUpgrade);
            button.setText(upgradeButton);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new ClickDispatcher(4, upgradeNoticeBean, stockHomeActivity));
        } else {
            findViewById(R.id.btnUpgrade).setVisibility(View.GONE);
        }
        // The dismiss button follows the same rule, and when shown it uses an ActionClickListener
        // with this dialog and the code 17.
        String dismissButton = upgradeNoticeBean.getDismissButton();
        if (!TextUtils.isEmpty(dismissButton)) {
            Button button2 = findViewById(R.id.btnClose);
            button2.setText(dismissButton);
            button2.setVisibility(View.VISIBLE);
            button2.setOnClickListener(new ActionClickListener(this, 17));
            // Returning here skips the line below, which hides the button when its label is empty.
            return;
        }
        findViewById(R.id.btnClose).setVisibility(View.GONE);
    }
}
