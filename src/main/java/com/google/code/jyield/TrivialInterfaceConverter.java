/*
 * Implements both conversion directions by passing each call straight to the matching YieldUtils
 * static helper, with no state or logic of its own.
 */
package com.google.code.jyield;

public class TrivialInterfaceConverter<T> implements
		GeneratorToIterableConverter<T>, IterableToGeneratorConverter<T> {

	public Iterable<T> convertGeneratorToIterable(Generator<T> generator) {
		return YieldUtils.toIterable(generator);
	}

	public Generator<T> convertIterableToGenerator(Iterable<T> iterable) {
		return YieldUtils.toGenerator(iterable);
	}

}
