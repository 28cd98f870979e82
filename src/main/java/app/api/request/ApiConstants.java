/*
 * An empty public class with no fields, constants or methods.
 */
package app.api.request;

public class ApiConstants {
}
