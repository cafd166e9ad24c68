// Stand-in for the xUtils-2 style ORM that the DAOs use (not served by any registry), under the
// obfuscated names the code calls: @Id: the primary key field; its column
// has the field's name.
package d.i.a.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface e_2 {
}
