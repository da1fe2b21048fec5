/*
 * Factory that supplies ApiService by calling getApiService() on its RestClient each time get()
 * runs, throwing a NullPointerException if the module returns null; the component's DoubleCheck
 * caches the result.
 */
package com.belmevan.iconnect365.data.api.apirestclient;

import com.belmevan.iconnect365.data.api.service.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestClient_GetApiServiceFactory implements Factory<ApiService> {
  private final RestClient module;

  public RestClient_GetApiServiceFactory(RestClient module) {
    this.module = module;
  }

  @Override
  public ApiService get() {
    return Preconditions.checkNotNull(
        module.getApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(RestClient module) {
    return new RestClient_GetApiServiceFactory(module);
  }
}
