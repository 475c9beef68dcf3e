/*
 * Concrete index whose list of projections is rebuilt from its two sides on every call.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace.impl;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbIndex;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbIndexProjection;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

public class DbIndex extends DbObject<IDbIndexProjection> implements IDbIndex {

	public DbIndex(@Nullable IDbIndexProjection source, @Nullable IDbIndexProjection target, boolean temporary) {
		super(source, target, temporary);
	}

	@Override
	public List<IDbIndexProjection> getProjections() {
		// Source comes first, then target, and absent sides are dropped. A target-only index gives
		// one element, and an index with neither side gives an empty list. Each call returns a new
		// mutable list.
		List<IDbIndexProjection> projections = Lists.newArrayList(onSource(), onTarget());
		projections.removeIf(Objects::isNull);
		return projections;
	}
}
