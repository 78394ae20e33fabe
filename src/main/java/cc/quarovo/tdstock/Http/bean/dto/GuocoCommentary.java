/*
 * Wraps a list of Commentary paragraphs under the entity name GuocoCommentary, with the same shape
 * as FirstshCommentary.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import java.util.List;

/**
 * Guoco commentary paragraphs.
 */
@EntityName(name = "GuocoCommentary")
public class GuocoCommentary {
    /**
     * The list can be null until the setter runs.
     */
    @MultItemFieldName
    private List<Commentary> commentary;

    public List<Commentary> getCommentary() {
        return commentary;
    }

    public void setCommentary(List<Commentary> commentary) {
        this.commentary = commentary;
    }

    @Override
    public String toString() {
        return "GuocoCommentary{" +
                "commentary=" + commentary +
                '}';
    }
}
