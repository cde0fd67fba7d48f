/*
 * Stand-in for xUtils 2's database annotation Id (com.lidroid.xutils), which no registry serves:
 * marks the primary-key field of an entity.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
