/*
 * Declares an empty public class with no fields or methods.
 */
package app.bean;

public class EmptyW {
}
