// Stand-in for the framework library (com.solviren.score.utils.obfuscation.KeepClass): marks a class kept by the obfuscator.
package com.solviren.score.utils.obfuscation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface KeepClass {
}
