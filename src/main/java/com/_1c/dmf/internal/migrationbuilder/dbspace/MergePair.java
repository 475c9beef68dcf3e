/*
 * Immutable pairing of an object taken from the source side with the object from the target side
 * it merges with.
 */
package com._1c.dmf.internal.migrationbuilder.dbspace;

public class MergePair<T> {

	private final T fromSource;
	private final T fromTarget;

	public MergePair(T fromSource, T fromTarget) {
		this.fromSource = fromSource;
		this.fromTarget = fromTarget;
	}

	public T getFromSource() {
		return fromSource;
	}

	public T getFromTarget() {
		return fromTarget;
	}
}
