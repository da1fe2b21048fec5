/*
 * Factory that obtains a RestClient through RestClient.getInstance, reading the context and flag
 * from its two providers on every get() call, so whether a new client is built depends on the
 * static state held in RestClient. A null result raises a NullPointerException.
 */
package com.belmevan.iconnect365.data.api.apirestclient;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestClient_GetInstanceFactory implements Factory<RestClient> {
  private final Provider<Context> ctxProvider;

  private final Provider<Boolean> isChatProvider;

  public RestClient_GetInstanceFactory(
      Provider<Context> ctxProvider, Provider<Boolean> isChatProvider) {
    this.ctxProvider = ctxProvider;
    this.isChatProvider = isChatProvider;
  }

  @Override
  public RestClient get() {
    return Preconditions.checkNotNull(
        RestClient.getInstance(ctxProvider.get(), isChatProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestClient> create(
      Provider<Context> ctxProvider, Provider<Boolean> isChatProvider) {
    return new RestClient_GetInstanceFactory(ctxProvider, isChatProvider);
  }
}
