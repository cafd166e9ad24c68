package app.touch;

/**
 * 标记接口
 */
public interface TouchMarker {
}
