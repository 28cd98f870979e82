/*
 * Declares an empty public class with no members or constructor of its own.
 */
package app.api.request;

public class ReservedRequestF {
}
