package com.startapp.a;

/**
 * A source of a current energy level, such as c_2, that e_2 compares its samples against.
 */
public interface b_2
{
	double a();
}
