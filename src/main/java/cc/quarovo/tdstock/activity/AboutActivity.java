/*
 * Fills the about screen with a version string, the session's display name, a formatted account
 * id, and either a date or extra session text. onCreate binds the views and gathers the values
 * from the session and the application. It reformats the date and then hands everything to
 * setAboutTextData, which also wires the back button. Pressing back finishes this screen and
 * brings the realtime stock screen to the front.
 */
package cc.quarovo.tdstock.activity;

import app.base.BaseActivity2;
import app.error.AppConfig;
import app.ui.BackClickListener;
import app.util2.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;

public class AboutActivity extends BaseActivity2 {

        public TextView versionView;
        public TextView appNameView;
        public TextView deviceIdView;
        public TextView dateView;
        public TextView extraView;
        public TableRow dateRow;
        public TableRow extraRow;

        @Override
        public final void onBackPressed() {
                finish();
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing RealtimeStockActivity in the
                // task forward instead of stacking a new one; finish() runs first so this screen
                // does not stay in the back stack.
                Intent mainIntent = new Intent(AboutActivity.this.getApplicationContext(), RealtimeStockActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                SwitchForwardActivity(RealtimeStockActivity.class, mainIntent);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.about);

                initHeader(true);
                versionView = (TextView) findViewById(R.id.textApkVersion);
                appNameView = (TextView) findViewById(R.id.textGetLicenseAplly);
                deviceIdView = (TextView) findViewById(R.id.textHookTargetDevice);
                dateView = (TextView) findViewById(R.id.textDateTime);
                extraView = (TextView) findViewById(R.id.textLicenseInfo);
                dateRow = (TableRow) findViewById(R.id.dateRow);
                extraRow = (TableRow) findViewById(R.id.extraRow);

                String username = session.getDisplayName();

                String licenseInfo = ((ITDLApplication) getApplicationContext()).getAccountId();
                String deviceId = CommonUtils.formatAccountId(licenseInfo);
                // When the config flag hides account ids, the formatted id is replaced by an empty
                // string, so its row shows no text.
                if (AppConfig.hideAccountId) {
                        deviceId = "";
                }
                String date = session.streamClient.session.extraData;
                // If extraData is null or shorter than eight characters, substring throws and the
                // empty catch swallows it, so date keeps its raw value; a null date then keeps the
                // date row hidden below.
                try {
                        // yyyyMMdd -> yyyy-MM-dd
                        String year = date.substring(0, 4);
                        String month = date.substring(4, 6);
                        String day = date.substring(6, 8);
                        date = year + "-" + month + "-" + day;
                } catch (Exception ex) {
                }
                String extra = session.streamClient.session.sessionData;
                setAboutTextData(
                        "3.7.3",
                        username,
                        deviceId,
                        date,
                        extra
                );

        }

        private void setAboutTextData(String versionStr, String appNameStr, String deviceID, String dateStr, String extraStr) {
                versionView.setText(versionStr);//"Apk Version"
                appNameView.setText(appNameStr);
                deviceIdView.setText(deviceID);

                // At most one optional row is made visible here. A non-empty date wins. The extra
                // text is shown only when there is no date, the text is non-empty and the session
                // does not hide extra info.
                if ((dateStr != null) && (dateStr.length() > 0)) {
                        dateRow.setVisibility(View.VISIBLE);
                        dateView.setText(dateStr);
                } else if (extraStr != null && extraStr.length() > 0 && !session.isExtraInfoHidden()) {
                        extraRow.setVisibility(View.VISIBLE);
                        extraView.setText(extraStr);
                }

                findViewById(R.id.backButton).setOnClickListener(new BackClickListener(this, 0));

                ((ScrollView) findViewById(R.id.id_scroll_about)).setScrollbarFadingEnabled(true);
        }
}
