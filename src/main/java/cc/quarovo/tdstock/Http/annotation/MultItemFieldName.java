/*
 * Element-less field marker, kept at run time so reflection can tell which fields carry it.
 */
package cc.quarovo.tdstock.Http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MultItemFieldName {
}
