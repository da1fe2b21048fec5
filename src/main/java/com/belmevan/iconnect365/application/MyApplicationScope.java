/*
 * Scope annotation for bindings created once per MyApplicationComponent, kept in class files only.
 */
package com.belmevan.iconnect365.application;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.CLASS)
public @interface MyApplicationScope {
}
