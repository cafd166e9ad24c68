// Stand-in for the xUtils-2 style ORM that the DAOs use (not served by any registry), under the
// obfuscated names the code calls: @NoAutoIncrement: the key is given by
// the entity, never made by the database (the only kind of key this stand-in stores).
package d.i.a.b.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface f_2 {
}
