/*
 * Marks types with a marker annotation that has no attributes; RUNTIME retention keeps it readable
 * through reflection.
 */
package com.quasarel.simple.dataservice;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
public @interface Security {
}
