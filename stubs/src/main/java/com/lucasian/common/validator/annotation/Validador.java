/*
 * Stand-in for the in-house framework annotation com.lucasian.common.validator.annotation.Validador:
 * written from its callers in com.welvenex.sop.biz (the VOs of com.welvenex.sop.biz.model).
 */
package com.lucasian.common.validator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Reglas de validacion de un campo: nombre logico, longitud maxima y si es requerido.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Validador {

	String nombre();

	int longitud();

	boolean requerido();
}
