/*
 * A function taking one Object argument and returning an Object.
 */
package com.eldenor.dressapp.functional;

public interface UnaryFunction
{
	Object apply(final Object arg);
}
