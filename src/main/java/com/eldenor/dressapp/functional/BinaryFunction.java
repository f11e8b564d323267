/*
 * A function taking two Object arguments and returning an Object.
 */
package com.eldenor.dressapp.functional;

public interface BinaryFunction
{
	Object apply(final Object arg0, final Object arg1);
}
