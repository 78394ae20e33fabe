/*
 * Wraps a notice's URLs as a list of strings in one MultItemFieldName field; the entries are
 * neither checked nor parsed here.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import java.util.List;

/**
 * The URLs of a notice.
 */
@EntityName(name = "Urls")
public class Urls {
    @MultItemFieldName
    private List<String> url;

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Urls{" +
                "url=" + url +
                '}';
    }
}
