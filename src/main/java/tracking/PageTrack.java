/*
 * Runtime-visible marker on methods or types that carries page and event resource ids; both
 * default to 0, which means unset.
 */
package tracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface PageTrack {
    int event() default 0;
    int page() default 0;
}
