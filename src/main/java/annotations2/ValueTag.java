/*
 * Declares an annotation that carries one string value and is kept at runtime; it sets no target
 * restriction.
 */
package annotations2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ValueTag {

    String value();

}
