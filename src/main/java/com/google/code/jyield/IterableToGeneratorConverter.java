/*
 * Declares turning an Iterable into a Generator of the same element type.
 */
package com.google.code.jyield;

public interface IterableToGeneratorConverter<T> {
	Generator<T> convertIterableToGenerator( Iterable<T> iterable );
}
