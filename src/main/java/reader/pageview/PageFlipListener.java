/*
 * Callback for a finished page turn, passed on by PageFlipAnimation.onPageTurned.
 */
package reader.pageview;

public interface PageFlipListener {

	void onPageTurned();
}
