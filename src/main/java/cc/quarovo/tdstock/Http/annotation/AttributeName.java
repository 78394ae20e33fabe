/*
 * Element-less marker for fields, kept at run time so code can detect it through reflection.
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
public @interface AttributeName {
}
