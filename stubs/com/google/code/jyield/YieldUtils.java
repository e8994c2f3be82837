// Stand-in for jyield's YieldUtils (jyield is served by no package registry): only the two
// conversions that TrivialInterfaceConverter calls, written here from their callers.
package com.google.code.jyield;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between push-style Generators and Iterables.
 */
public class YieldUtils {

	/**
	 * Runs the generator once, collecting what it yields, and returns those items.
	 */
	public static <T> Iterable<T> toIterable(Generator<T> generator) {
		final List<T> items = new ArrayList<T>();
		generator.generate(new Yieldable<T>() {
			public void yield(T item) {
				items.add(item);
			}
		});
		return items;
	}

	/**
	 * Returns a generator that yields each element of the iterable in turn.
	 */
	public static <T> Generator<T> toGenerator(final Iterable<T> iterable) {
		return new Generator<T>() {
			public void generate(Yieldable<T> yieldable) {
				for (T item : iterable) {
					yieldable.yield(item);
				}
			}
		};
	}

}
