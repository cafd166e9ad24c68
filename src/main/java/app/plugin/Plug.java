package app.plugin;

/**
 * 插件
 *
 */
public interface Plug {
}
