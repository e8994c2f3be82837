/*
 * Declares a producer that hands its items to a Yieldable callback.
 */
package com.google.code.jyield;

public interface Generator<T> {
	void generate(Yieldable<T> yieldable);
}
