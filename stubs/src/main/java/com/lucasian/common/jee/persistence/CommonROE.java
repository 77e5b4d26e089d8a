/*
 * Stand-in for the in-house framework class com.lucasian.common.jee.persistence.CommonROE:
 * written from its callers in com.welvenex.sop.biz.
 */
package com.lucasian.common.jee.persistence;

import java.sql.Connection;

/**
 * Base de los objetos de consulta (ROE): guarda la conexion JDBC recibida; no la cierra.
 */
public class CommonROE {

	private final Connection connection;

	public CommonROE(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}
}
