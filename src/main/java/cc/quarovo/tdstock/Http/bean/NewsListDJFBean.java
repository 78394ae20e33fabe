/*
 * Holder tagged NewsList that pairs a status string with a @MultItemFieldName list of News items;
 * NewsListItenContentBean uses the same entity name.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.News;

import java.util.List;

@EntityName(name = "NewsList")
public class NewsListDJFBean {
    private String status;
    /**
     * The field is named News, the same as its element type; Java keeps field and type names
     * apart, so both resolve.
     */
    @MultItemFieldName
    private List<News> News;

    public List<News> getNews() {
        return News;
    }

    public String getStatus() {
        return status;
    }

    public void setNews(List<News> news) {
        News = news;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "NewsListDJFBean{" +
                "status='" + status + '\'' +
                ", News=" + News +
                '}';
    }
}
