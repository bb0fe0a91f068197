// Stand-in for a Kotlin runtime annotation, imported under a renamed package: the ad facade marks its
// lifecycle and query methods with it. It carries no values and changes nothing at run time.
package oc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface a_2 {
}
