/*
 * Discovers ComponentSpec and CachePlugin implementations with ServiceLoader. Each kind is loaded
 * lazily on first access and then kept as an unmodifiable list, so later calls return the same
 * list without rescanning.
 */
package app.cache2;

import sequences.StreamUtils;

import java.util.List;
import java.util.ServiceLoader;

import app.error.Lazy;
import app.error.Lazies;

public  final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();

    private static final Lazy components;
    private static final Lazy plugins;

    static {
        // Loading is deferred to the first getComponents or getPlugins call rather than done at
        // class initialization.
        components = Lazies.of(() -> loadComponent());
        plugins = Lazies.of(() -> loadPlugin());
    }

    private ServiceRegistry() {
    }


    private static final List loadComponent() {
        // The interface's own class loader is used for the lookup. The iterator is drained into a
        // list and copied into a read-only form.
        return CollectionUtils.unmodifiableListCopy(StreamUtils.toList(StreamUtils.asSequence(ServiceLoader.load(ComponentSpec.class, ComponentSpec.class.getClassLoader()).iterator())));
    }

    private static final List loadPlugin() {
        return CollectionUtils.unmodifiableListCopy(StreamUtils.toList(StreamUtils.asSequence(ServiceLoader.load(CachePlugin.class, CachePlugin.class.getClassLoader()).iterator())));
    }


    public final List getComponents() {
        return (List) components.getValue();
    }

    public final List getPlugins() {
        return (List) plugins.getValue();
    }
}
