/*
 * Run-time visible field annotation with three optional elements: name and childAttr, both empty
 * by default, and a checkAttr flag that defaults to false.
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
public @interface FieldName {
    String name() default "";

    String childAttr() default "";

    boolean checkAttr() default false;
}
