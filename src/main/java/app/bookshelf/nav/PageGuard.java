/*
 * A one-method interface: isReady tells whether the implementer is ready.
 */
package app.bookshelf.nav;

public interface PageGuard {
    boolean isReady();
}
