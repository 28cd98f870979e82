/*
 * Declares an empty public class with no fields or methods.
 */
package app.api.request;

public class PlaceholderApi3 {
}
