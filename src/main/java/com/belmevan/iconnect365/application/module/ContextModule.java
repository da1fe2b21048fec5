/*
 * Dagger module that supplies the Context passed to its constructor wherever a component needs a
 * Context, returning that same instance each time.
 */
package com.belmevan.iconnect365.application.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class ContextModule {
    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context context() {
        return context;
    }
}
