/*
 * Stand-in for the in-house framework class com.lucasian.common.jee.mngr.CommonMngr:
 * written from its callers in com.welvenex.sop.biz.
 */
package com.lucasian.common.jee.mngr;

import java.sql.Connection;

/**
 * Base de los managers: guarda la conexion JDBC recibida; no la confirma ni la cierra.
 */
public class CommonMngr {

	private final Connection connection;

	public CommonMngr(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}
}
