/*
 * Stand-in for the in-house framework class com.lucasian.common.jee.persistence.ConnectionFactory:
 * written from its callers in com.welvenex.sop.biz (the DataSource is the one bound in JNDI by the host).
 */
package com.lucasian.common.jee.persistence;

import com.lucasian.exception.ApplicationException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Entrega conexiones JDBC nuevas del DataSource de la aplicacion; quien la pide la cierra.
 */
public final class ConnectionFactory {

	private static final Logger LOGGER = Logger.getLogger(ConnectionFactory.class);

	/** Nombre JNDI del DataSource de la aplicacion. */
	private static final String NOMBRE_DATASOURCE = "java:comp/env/jdbc/SoiDS";

	private ConnectionFactory() {
	}

	/**
	 * @return una conexion nueva del DataSource
	 * @throws ApplicationException (codigo 0) si el DataSource no esta en JNDI o no entrega la conexion
	 */
	public static Connection getConnection() throws ApplicationException {
		try {
			DataSource dataSource = (DataSource) new InitialContext().lookup(NOMBRE_DATASOURCE);
			return dataSource.getConnection();
		} catch (NamingException e) {
			LOGGER.error(new StringBuilder("No se puede localizar el DataSource ").append(NOMBRE_DATASOURCE), e);
			throw new ApplicationException(0, new Object[] { NOMBRE_DATASOURCE }, e);
		} catch (SQLException e) {
			LOGGER.error(new StringBuilder("No se puede obtener una conexion del DataSource ").append(NOMBRE_DATASOURCE), e);
			throw new ApplicationException(0, new Object[] { NOMBRE_DATASOURCE }, e);
		}
	}
}
