package com._1c.dmf.internal.migrationbuilder.dbspace;

import java.util.List;

public interface IDbIndex extends IDbObject<IDbIndexProjection> {

	/**
	 * Returns the projections present on the source and on the target, source first.
	 */
	List<IDbIndexProjection> getProjections();
}
