/*
 * Shows one of two fixed texts, chosen by the boolean "Advisory" intent extra. onNewIntent stores
 * the latest intent, onResume reads the extra to pick the title and body, and back removes the
 * extra before leaving. In the default case, a further paragraph is appended when the app is
 * online and reports that the notice is required.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.analytics.ActivityGroupController;
import app.dispatch4.ActivityClickDispatcher;
import app.error.AppConfig;
import app.ui.BaseStockActivity2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

public class ReliefDeclarationActivity extends BaseStockActivity2 {
    public TextView titleText;
    public TextView contentText;

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493063);
        findViewById(2131297194).setOnClickListener(new ActivityClickDispatcher(this, 1));
        ((ScrollView) findViewById(2131297430)).setScrollbarFadingEnabled(true);
        this.titleText = (TextView) findViewById(2131297614);
        this.contentText = (TextView) findViewById(2131296663);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent would keep returning the first intent, and onResume would pick
        // the text from the old extra.
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A missing extra reads as false, which selects the default text.
        boolean bool = getIntent().getBooleanExtra("Advisory", false);
        if (bool) {
            this.titleText.setText(2131886126);
            this.contentText.setText(2131886127);
        } else {
            this.titleText.setText(2131886133);
            this.contentText.setText(2131886134);
            ITDLApplication app = (ITDLApplication) getApplicationContext();
            // The extra paragraph is added only when offline mode is off and isDisclaimerRequired
            // returns true. Three newlines separate it from the base text.
            if (!(AppConfig.offlineMode || !app.isDisclaimerRequired())) {
                this.contentText.setText(getString(2131886134) + "\n\n\n" + getString(2131886135));
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Removed so that if this instance is resumed again without a new intent, it shows the
        // default text.
        getIntent().removeExtra("Advisory");
        goBack();
    }
}
