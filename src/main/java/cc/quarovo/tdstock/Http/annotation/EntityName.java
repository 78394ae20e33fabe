/*
 * Run-time visible type annotation with a required name and an optional attribute that defaults to
 * an empty string.
 */
package cc.quarovo.tdstock.Http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface EntityName {
    String name();

    String attribute() default "";
}
