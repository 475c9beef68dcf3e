/*
 * The simplest side view, holding only the SQL name. Tables use it directly and column projections
 * extend it. Equality is identity.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace.impl;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbObjectProjection;
import com._1c.dmf.sql.SqlIdentifier;

public class DbObjectProjection implements IDbObjectProjection {

	private final SqlIdentifier name;

	public DbObjectProjection(SqlIdentifier name) {
		this.name = name;
	}

	@Override
	public SqlIdentifier getName() {
		return name;
	}
}
