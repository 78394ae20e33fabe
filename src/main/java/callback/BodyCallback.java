package callback;

import ad.banner.AdManager;
import app.text2.AdvertiseBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import logging.Logger2;

/** Receives a response body (null when there was none or it could not be read). */
public class BodyCallback {
    public final int kind;
    public String body;

    public BodyCallback(int kind) {
        this.kind = kind;
    }

    public void onBody(String body) {
        this.body = body;
        // Kind 7 is the marketing profile answer: status "0" replaces the ad list with its ads.
        if (kind == 7) {
            try {
                JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                if ("0".equals(answer.get("status").getAsString())) {
                    AdvertiseBean[] ads = new Gson().fromJson(answer.get("ads"), AdvertiseBean[].class);
                    synchronized (AdManager.class) {
                        AdManager.adList.clear();
                        for (AdvertiseBean ad : ads) {
                            // Not shown yet
                            if (ad.isShow == null) {
                                ad.isShow = false;
                            }
                            AdManager.adList.add(ad);
                        }
                    }
                }
            } catch (RuntimeException e) {
                Logger2.error("getAd", "get_mktg_profile answer error : " + e.getMessage());
            }
            AdManager.loading = false;
        }
    }
}
