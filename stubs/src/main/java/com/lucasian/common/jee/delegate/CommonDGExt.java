/*
 * Stand-in for the in-house framework class com.lucasian.common.jee.delegate.CommonDGExt:
 * written from its callers in com.welvenex.sop.biz.
 */
package com.lucasian.common.jee.delegate;

import com.lucasian.exception.SystemException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Base de los delegates: busca en JNDI el bean de servicio bajo el nombre dado (el nombre
 * completo de la interfaz de servicio).
 */
public class CommonDGExt {

	private static final Logger LOGGER = Logger.getLogger(CommonDGExt.class);

	public CommonDGExt() {
	}

	/**
	 * @return el objeto registrado en JNDI bajo el nombre dado
	 * @throws SystemException si el nombre no esta registrado
	 */
	protected Object getBeanLookup(String nombre) {
		try {
			return new InitialContext().lookup(nombre);
		} catch (NamingException e) {
			LOGGER.error(new StringBuilder("No se puede localizar el recurso JNDI ").append(nombre), e);
			throw new SystemException(new StringBuilder("No se puede localizar el recurso JNDI ").append(nombre).toString(), e);
		}
	}
}
