/*
 * Immutable holder of two values of independent types, either possibly null.
 */
package com._1c.dmf.common;

import javax.annotation.Nullable;

public final class Pair<A, B> {

	private final A first;
	private final B second;

	public Pair(@Nullable A first, @Nullable B second) {
		this.first = first;
		this.second = second;
	}

	@Nullable
	public A getFirst() {
		return first;
	}

	@Nullable
	public B getSecond() {
		return second;
	}
}
