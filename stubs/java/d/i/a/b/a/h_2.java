// Stand-in for the xUtils-2 style ORM that the DAOs use (not served by any registry), under the
// obfuscated names the code calls: @Table(name): the table of an entity.
package d.i.a.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface h_2 {
    String name();
}
