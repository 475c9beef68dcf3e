package com._1c.dmf.common;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public final class StreamUtils {

	private StreamUtils() {
	}

	// Pairs by position, as far as the longer list goes; the side that has run out gives null.
	public static <A, B> Stream<Pair<A, B>> zip(List<A> first, List<B> second) {
		return IntStream.range(0, Math.max(first.size(), second.size()))
				.mapToObj(i -> new Pair<>(i < first.size() ? first.get(i) : null, i < second.size() ? second.get(i) : null));
	}
}
