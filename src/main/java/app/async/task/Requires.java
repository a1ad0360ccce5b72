/*
 * Kept at runtime so getAnnotation can read the listed classes while running.
 */
package app.async.task;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Requires {

	Class<?>[] value();
}
