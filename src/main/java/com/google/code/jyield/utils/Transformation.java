/*
 * Declares a mapping from one element to another of the same type.
 */
package com.google.code.jyield.utils;

public interface Transformation<T> {
	T transform(T element);
}
