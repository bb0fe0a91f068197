package com.ixtenix.felis.core.networking.util;

import ec.v_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * フィールドやパラメーターをBooleanにキャストすることを意味します。
 *
 */
@v_2
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface ForceToBoolean {
}
