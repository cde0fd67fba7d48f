/*
 * Stand-in for the statistics annotation Monitor of Alibaba's network SDK (anet.channel.statist),
 * which no Maven registry serves. It only marks the monitor classes; nothing reads it here.
 */
package anet.channel.statist;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Monitor {
    String module() default "";

    String monitorPoint() default "";
}
