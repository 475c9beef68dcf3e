/*
 * Concrete column: a DbObject over column projections that adds nothing. Its equality is object
 * identity, and its projections are fixed at construction.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace.impl;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumn;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbColumnProjection;

import javax.annotation.Nullable;

public class DbColumn extends DbObject<IDbColumnProjection> implements IDbColumn {

	public DbColumn(@Nullable IDbColumnProjection source, @Nullable IDbColumnProjection target, boolean temporary) {
		super(source, target, temporary);
	}
}
