/*
 * Type-level annotation that lists view ids and has runtime retention, so the ids can be read from
 * the class by reflection.
 */
package com.quavanor.zsalary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类上的点击注解：ViewHelper.init 时把这些 id 的视图点击交给该类（需实现 View.OnClickListener）
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewClick {
    int[] ids();
}
