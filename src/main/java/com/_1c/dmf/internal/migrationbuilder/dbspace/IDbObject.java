/*
 * A model object seen from a source side and a target side, either of which may be absent, plus a
 * temporary flag.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace;

import javax.annotation.Nullable;

public interface IDbObject<P extends IDbObjectProjection> {

	@Nullable
	P onSource();

	@Nullable
	P onTarget();

	boolean isTemporary();

	boolean presentOnlyInSource();

	boolean presentOnlyInTarget();
}
