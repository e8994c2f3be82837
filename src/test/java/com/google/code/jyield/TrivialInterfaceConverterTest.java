/*
 * Checks that TrivialInterfaceConverter keeps items and their order in both directions. A
 * Generator yielding "a" then "b", iterated as an Iterable, gives that list. An Iterable of "x"
 * and "y", turned into a Generator, passes them to the given Yieldable in order.
 */
package com.google.code.jyield;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * Turning a Generator into an Iterable and back.
 */
public class TrivialInterfaceConverterTest extends TestCase {

	public void testBothDirections() {
		TrivialInterfaceConverter<String> converter = new TrivialInterfaceConverter<String>();
		Generator<String> generator = new Generator<String>() {
			public void generate(Yieldable<String> yieldable) {
				yieldable.yield("a");
				yieldable.yield("b");
			}
		};
		List<String> items = new ArrayList<String>();
		for (String s : converter.convertGeneratorToIterable(generator)) {
			items.add(s);
		}
		assertEquals(Arrays.asList("a", "b"), items);

		// Declared final so the anonymous Yieldable can capture it.
		final List<String> yielded = new ArrayList<String>();
		converter.convertIterableToGenerator(Arrays.asList("x", "y")).generate(new Yieldable<String>() {
			public void yield(String item) {
				yielded.add(item);
			}
		});
		assertEquals(Arrays.asList("x", "y"), yielded);
	}
}
