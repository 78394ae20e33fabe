/*
 * Menu of top-20 list choices. Each tagged button stores its tag as "activity.camefrom" and a
 * composed title as "top.bar.title", then opens Top20Activity, which reads both on resume. The
 * back button clears the origin tag, so Top20Activity keeps its current list or falls back to its
 * default.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import logging.Logger2;
import app.analytics.ActivityGroupController;
import app.ui.BaseStockActivity2;

public class Top20StockListActivity extends BaseStockActivity2 implements View.OnClickListener {
    /**
     * This is static, so the last chosen title survives new instances of this screen and is shown
     * on its back button.
     */
    public static String selectedTitle = null;
    public Button backButton = null;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_top20_list);

        backButton = (Button) findViewById(R.id.back_button);
        Button hkifmButton = (Button) findViewById(R.id.top_hkifm);
        Button netGainersButton = (Button) findViewById(R.id.top_netgainers);
        Button netLosersButton = (Button) findViewById(R.id.top_netlosers);
        Button turnoverButton = (Button) findViewById(R.id.top_turnover);
        Button volumeButton = (Button) findViewById(R.id.top_volume);
        Button sgcrButton = (Button) findViewById(R.id.top_sgcr);
        Button sgcbButton = (Button) findViewById(R.id.top_sgcb);
        Button sgciButton = (Button) findViewById(R.id.top_sgci);

        backButton.setOnClickListener(this);
        hkifmButton.setOnClickListener(this);
        netGainersButton.setOnClickListener(this);
        netLosersButton.setOnClickListener(this);
        turnoverButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        sgcrButton.setOnClickListener(this);
        sgcbButton.setOnClickListener(this);
        sgciButton.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the first resume with no choice yet stores the default title, so a later choice is
        // not overwritten.
        if (selectedTitle == null) {
            selectedTitle = getResources().getString(R.string.more_list_top20);
            ITDLApplication.putStockInfo("top.bar.title", selectedTitle);
        }
        backButton.setText(selectedTitle);
    }

    @Override
    public void onClick(View v) {
        // Clearing the origin tag means Top20Activity will not switch lists on its next resume.
        if (v.getId() == R.id.back_button) {
            ITDLApplication.putStockInfo("activity.camefrom", "");
            Intent intent = new Intent(this.getApplicationContext(), Top20Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            SwitchForwardActivity(Top20Activity.class, intent);
            return;
        }

        if (v instanceof Button) {
            // matches needs the whole tag to fit, so any tag starting with "STOCKLIST" passes,
            // such as "STOCKLIST_NetLosers". A case change like "stocklist_x" does not, and
            // buttons without a tag do nothing.
            if (v.getTag() != null && v.getTag().toString().matches("STOCKLIST_*.*")) {
                ITDLApplication.putStockInfo("activity.camefrom", v.getTag().toString());
                // The title is the more_list_top20_title string followed by the pressed button's
                // label.
                selectedTitle = getResources().getString(R.string.more_list_top20_title) + ((Button) v).getText().toString();
                ITDLApplication.putStockInfo("top.bar.title", selectedTitle);
                Logger2.d("Top20StockListActivity", "ready to go to PortfolioActivity, and the tag is :" + v.getTag().toString());
                String listType = v.getTag().toString();
                Intent intent = new Intent(this.getApplicationContext(), Top20Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                SwitchForwardActivity(Top20Activity.class, intent);
                return;
            }
        }
    }
}
