/*
 * Serializable base that fixes one serialVersionUID for the login info classes extending it.
 */
package app.share.login;

import java.io.Serializable;

public class BaseSerializable implements Serializable {
    public static final long serialVersionUID = 1213087319218529863L;

}
