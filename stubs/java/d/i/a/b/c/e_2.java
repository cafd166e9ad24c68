// Stand-in for the xUtils-2 style ORM that the DAOs use (not served by any registry), under the
// obfuscated names the code calls: the Selector of a query.
// a() = from(entity class), e() = where(column, operator, value), d() = orderBy(column, desc).
// The value is bound as a parameter; column and operator come from the calling code.
package d.i.a.b.c;

public class e_2 {
    public final Class<?> type;
    public String where;
    public String[] args = new String[0];
    public String orderBy;

    public e_2(Class<?> type) {
        this.type = type;
    }

    public static e_2 a(Class<?> type) {
        return new e_2(type);
    }

    public e_2 e(String column, String op, Object value) {
        where = column + " " + op + " ?";
        args = new String[]{String.valueOf(value)};
        return this;
    }

    public e_2 d(String column, boolean desc) {
        orderBy = column + (desc ? " DESC" : "");
        return this;
    }
}
