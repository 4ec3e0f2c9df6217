/*
 * Marker interface with no members; ServiceRegistry discovers its implementations through
 * ServiceLoader.
 */
package app.cache2;

public interface CachePlugin {
}
