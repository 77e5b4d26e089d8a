/*
 * Stand-in for the in-house framework class com.lucasian.common.jee.persistence.CommonDAO:
 * written from its callers in com.welvenex.sop.biz.
 */
package com.lucasian.common.jee.persistence;

import java.sql.Connection;

/**
 * Base de los DAO: guarda la conexion JDBC recibida; no la confirma ni la cierra.
 */
public class CommonDAO {

	private final Connection connection;

	public CommonDAO(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}
}
