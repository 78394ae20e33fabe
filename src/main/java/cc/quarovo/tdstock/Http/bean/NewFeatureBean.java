/*
 * Plain mutable holder tagged with the entity name NewFeature, carrying a notice id, a Urls object
 * and a dismiss button text; setters store values as given and getters return them unchanged.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.bean.dto.Urls;

@EntityName(name = "NewFeature")
public class NewFeatureBean {
    private String newFeatureNoticeId;
    private Urls urls;
    private String dismissButton;

    public String getDismissButton() {
        return dismissButton;
    }

    public String getNewFeatureNoticeId() {
        return newFeatureNoticeId;
    }

    public Urls getUrls() {
        return urls;
    }

    public void setDismissButton(String dismissButton) {
        this.dismissButton = dismissButton;
    }

    public void setNewFeatureNoticeId(String newFeatureNoticeId) {
        this.newFeatureNoticeId = newFeatureNoticeId;
    }

    public void setUrls(Urls urls) {
        this.urls = urls;
    }

    @Override
    public String toString() {
        // Unset fields print as null, so a fresh bean shows newFeatureNoticeId='null'; urls is
        // rendered by its own toString.
        return "NewFeatureBean{" +
                "newFeatureNoticeId='" + newFeatureNoticeId + '\'' +
                ", urls=" + urls +
                ", dismissButton='" + dismissButton + '\'' +
                '}';
    }
}
