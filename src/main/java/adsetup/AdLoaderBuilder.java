/*
 * An empty final class with no members, built with its default constructor.
 */
package adsetup;

public final class AdLoaderBuilder {
}
