/*
 * Detail screen for a warrant or market item. onCreate binds a title, a back button, two info
 * lines and a description that auto-links web and email addresses. Each resume blanks all five
 * views; this class itself never fills them.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.TextView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import app.dispatch4.ActivityClickDispatcher;
import app.analytics.ActivityGroupController;
import app.ui.BaseStockActivity2;

public class WarrantsItemCommonContentActivity extends BaseStockActivity2{

    public TextView nameView=null;
    public Button actionButton=null;
    public TextView descriptionView=null;
    public TextView infoView1=null;
    public TextView infoView2=null;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.instant_market_item_detail_layout);

        //set back button
        actionButton =(Button)findViewById(R.id.back_button);
        // This makes the back button explicitly focusable and clickable before wiring it to
        // ActivityClickDispatcher.
        actionButton.setFocusable(true);
        actionButton.setClickable(true);
        actionButton.setOnClickListener(new ActivityClickDispatcher(this, 11));

        //set content
        descriptionView = (TextView)findViewById(R.id.content_textview);

        infoView1 = (TextView)findViewById(R.id.content_info_1);
        infoView2 = (TextView)findViewById(R.id.content_info_2);

        // Web addresses and email addresses in the description become tappable links.
        descriptionView.setAutoLinkMask( Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        nameView = (TextView)findViewById(R.id.title_name);

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Every resume starts from empty views, so text from an earlier item never shows.
        nameView.setText(null);
        actionButton.setText(null);
        infoView1.setText(null);
        infoView2.setText(null);
        descriptionView.setText(null);

    }
}
