/*
 * One side's view of a column: its name, its SQL definition and a computed flag.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace;

import com._1c.dmf.sql.operators.ColumnDefinition;

public interface IDbColumnProjection extends IDbObjectProjection {

	ColumnDefinition getColumnDefinition();

	boolean isComputed();
}
