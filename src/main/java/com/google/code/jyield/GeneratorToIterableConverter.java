/*
 * Declares turning a push-style Generator into an Iterable of its items.
 */
package com.google.code.jyield;

public interface GeneratorToIterableConverter<T> {
	Iterable<T> convertGeneratorToIterable( Generator<T> generator );
}
