/*
 * Single-method callback that performs a cleanup action when clean() is invoked.
 */
package app.cache2;

/**
 * 清理接口
 */
public interface Cleaner {
    void clean();
}
