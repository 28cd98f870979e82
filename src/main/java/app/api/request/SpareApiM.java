/*
 * An empty public class that declares no fields, methods or interfaces.
 */
package app.api.request;

public class SpareApiM {
}
