// Stand-in for the xUtils-2 style ORM that the DAOs use (not served by any registry), under the
// obfuscated names the code calls: DbException.
package d.i.a.c;

public class b_2 extends Exception {

    public b_2(Throwable cause) {
        super(cause);
    }
}
