// Stand-in for React Native's ReactModule annotation: the module's JavaScript name.
package d.c.m.x.a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {
    String name();
}
