/*
 * Wraps a list of Commentary paragraphs under the entity name FirstshCommentary; GuocoCommentary
 * has the same shape and element type.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import java.util.List;

/**
 * First Shanghai commentary paragraphs.
 */
@EntityName(name = "FirstshCommentary")
public class FirstshCommentary {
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
        return "FirstshCommentary{" +
                "commentary=" + commentary +
                '}';
    }
}
