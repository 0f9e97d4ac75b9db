/*
 * Runtime-retained annotation carrying a list of string keys that reflection can read.
 */
package com.app.data.net.io.converter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConverterKeys {
   String[] keys();
}
