/*
 * Declares an empty public class with no fields or methods, so it carries no behaviour.
 */
package app.api.request;

public class EmptyApiOne {
}
