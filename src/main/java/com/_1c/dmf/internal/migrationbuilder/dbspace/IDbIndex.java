/*
 * A model index that can also report its side projections as a list.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace;

import java.util.List;

public interface IDbIndex extends IDbObject<IDbIndexProjection> {

	List<IDbIndexProjection> getProjections();
}
