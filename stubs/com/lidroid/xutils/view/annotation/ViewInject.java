/*
 * Stand-in for xUtils 2's view injection annotation (com.lidroid.xutils), which no registry
 * serves: marks a field to be set to the view with the given id by ViewUtils.inject.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int value();
}
