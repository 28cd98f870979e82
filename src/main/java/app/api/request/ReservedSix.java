/*
 * Declares an empty public class with no declared fields or methods.
 */
package app.api.request;

public class ReservedSix {
}
