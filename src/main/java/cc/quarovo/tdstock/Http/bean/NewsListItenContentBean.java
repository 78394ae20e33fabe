/*
 * Holder tagged NewsList with a status string and one NewsListItemContent; unlike NewsListDJFBean,
 * which has the same entity name, the @MultItemFieldName field here holds a single object rather
 * than a list.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.NewsListItemContent;

@EntityName(name = "NewsList")
public class NewsListItenContentBean {
    private String status;
    @MultItemFieldName
    private NewsListItemContent news;

    public NewsListItemContent getNews() {
        return news;
    }

    public String getStatus() {
        return status;
    }

    public void setNews(NewsListItemContent news) {
        this.news = news;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints news through NewsListItemContent's own toString, or null if it was never set.
        return "NewsListItenContentBean{" +
                "status='" + status + '\'' +
                ", news=" + news +
                '}';
    }
}
