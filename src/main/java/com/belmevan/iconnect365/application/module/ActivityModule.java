/*
 * Declares a Dagger module with no provider methods, so including it adds no bindings.
 */
package com.belmevan.iconnect365.application.module;

import dagger.Module;

@Module
public class ActivityModule {
}
