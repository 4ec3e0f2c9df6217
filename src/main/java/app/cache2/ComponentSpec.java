package app.cache2;

import types.KClassRef;

import components.ComponentFactories;

/**
 * Implementations are found through ServiceLoader by ServiceRegistry.
 */
public interface ComponentSpec {
    /**
     * 返回该 Component 要注册的类型
     */
    KClassRef type();

    /**
     * 返回该 Component 的工厂
     */
    ComponentFactories.Factory factory();

    /**
     * 优先级
     */
    int priority();
}
