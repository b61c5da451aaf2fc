/*
 * Abstract subclass of U1.a_2 that declares no members of its own.
 */
package s2;

public abstract class a_2 extends U1.a_2 {}
