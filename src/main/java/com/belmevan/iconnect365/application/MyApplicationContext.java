/*
 * Qualifier annotation that tells an application-level Context binding apart from other Context
 * bindings.
 */
package com.belmevan.iconnect365.application;

import javax.inject.Qualifier;

@Qualifier
public @interface MyApplicationContext {
}
