/*
 * Contract for a pass that rewrites a database space and returns a set of tables.
 */
package com._1c.dmf.internal.migrationbuilder;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbSpace;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbTable;

import java.util.Set;

public interface IDbSpaceOptimizer {

	Set<IDbTable> optimize(IDbSpace dbSpace);
}
