/*
 * Declares the callback that a Generator hands its items to one at a time.
 */
package com.google.code.jyield;

public interface Yieldable<T> {
	void yield(T item);
}
