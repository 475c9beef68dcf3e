/*
 * Common base for tables, columns and indexes. It holds the two optional projections and the
 * temporary flag, and derives the side-presence checks and the display name from them.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace.impl;

import com._1c.dmf.internal.migrationbuilder.dbspace.IDbObject;
import com._1c.dmf.internal.migrationbuilder.dbspace.IDbObjectProjection;

import javax.annotation.Nullable;

public abstract class DbObject<P extends IDbObjectProjection> implements IDbObject<P> {

	@Nullable
	private final P source;
	@Nullable
	private final P target;
	private final boolean temporary;

	protected DbObject(@Nullable P source, @Nullable P target, boolean temporary) {
		this.source = source;
		this.target = target;
		this.temporary = temporary;
	}

	@Override
	public P onSource() {
		return source;
	}

	@Override
	public P onTarget() {
		return target;
	}

	@Override
	public boolean isTemporary() {
		return temporary;
	}

	@Override
	public boolean presentOnlyInSource() {
		// Both presence checks are false when both sides exist, and also when neither does.
		return source != null && target == null;
	}

	@Override
	public boolean presentOnlyInTarget() {
		return source == null && target != null;
	}

	@Override
	public String toString() {
		// The target name wins when both sides exist; at least one side must be non-null.
		return (target != null ? target : source).getName().toString();
	}
}
