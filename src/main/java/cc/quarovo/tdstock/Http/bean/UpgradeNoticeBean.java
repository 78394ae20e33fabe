/*
 * Holder tagged UpgradeNotice with the data for one notice: an id, title, message, three button
 * texts, a single url string and a Urls object. Only moreUrls carries a @FieldName value,
 * MoreUrls, which differs from the Java name by its capital M. All fields start null and are set
 * and read one at a time; setters store values without checks and getters return them unchanged.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;
import cc.quarovo.tdstock.Http.bean.dto.Urls;

@EntityName(name = "UpgradeNotice")
public class UpgradeNoticeBean {
    private String upgradeNoticeId;
    private String upgradeTitle;
    private String upgradeMessage;
    private String moreButton;
    @FieldName(name = "MoreUrls")
    private Urls moreUrls;
    private String upgradeButton;
    private String url;
    private String dismissButton;

    public String getDismissButton() {
        return dismissButton;
    }

    public String getMoreButton() {
        return moreButton;
    }

    public Urls getMoreUrls() {
        return moreUrls;
    }

    public String getUpgradeButton() {
        return upgradeButton;
    }

    public String getUpgradeMessage() {
        return upgradeMessage;
    }

    public String getUpgradeNoticeId() {
        return upgradeNoticeId;
    }

    public String getUpgradeTitle() {
        return upgradeTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setDismissButton(String dismissButton) {
        this.dismissButton = dismissButton;
    }

    public void setMoreButton(String moreButton) {
        this.moreButton = moreButton;
    }

    public void setMoreUrls(Urls moreUrls) {
        this.moreUrls = moreUrls;
    }

    public void setUpgradeButton(String upgradeButton) {
        this.upgradeButton = upgradeButton;
    }

    public void setUpgradeMessage(String upgradeMessage) {
        this.upgradeMessage = upgradeMessage;
    }

    public void setUpgradeNoticeId(String upgradeNoticeId) {
        this.upgradeNoticeId = upgradeNoticeId;
    }

    public void setUpgradeTitle(String upgradeTitle) {
        this.upgradeTitle = upgradeTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The seven string fields print quoted and moreUrls prints unquoted through its own
        // toString, so a fresh bean shows upgradeNoticeId='null' but moreUrls=null.
        return "UpgradeNoticeBean{" +
                "upgradeNoticeId='" + upgradeNoticeId + '\'' +
                ", upgradeTitle='" + upgradeTitle + '\'' +
                ", upgradeMessage='" + upgradeMessage + '\'' +
                ", moreButton='" + moreButton + '\'' +
                ", moreUrls=" + moreUrls +
                ", upgradeButton='" + upgradeButton + '\'' +
                ", url='" + url + '\'' +
                ", dismissButton='" + dismissButton + '\'' +
                '}';
    }
}
