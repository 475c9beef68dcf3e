/*
 * One side's view of a model object, identified by its SQL name.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace;

import com._1c.dmf.sql.SqlIdentifier;

public interface IDbObjectProjection {

	SqlIdentifier getName();
}
