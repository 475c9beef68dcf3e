package com._1c.dmf.internal.migrationbuilder.specialsql;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;
import com._1c.dmf.sql.TableSource;

// One occurrence of a table in SQL: two references to one table are distinct.
public class DbTableReference extends TableSource {

	private final IDbTable dbTable;

	public DbTableReference(IDbTable dbTable) {
		this.dbTable = dbTable;
	}

	public IDbTable getDbTable() {
		return dbTable;
	}
}
