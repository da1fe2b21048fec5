/*
 * Assembles the application's dependency graph: the Builder collects a RestClient module, build()
 * rejects a missing one, and initialize() wraps the module's ApiService factory in a DoubleCheck
 * provider, so getAppService() returns the same instance on every call. Calls must go builder(),
 * restClient(...), build(), then getAppService().
 */
package com.belmevan.iconnect365.application;

import com.belmevan.iconnect365.application.module.ActivityModule;
import com.belmevan.iconnect365.application.module.ContextModule;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient_GetApiServiceFactory;
import com.belmevan.iconnect365.data.api.service.ApiService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyApplicationComponent implements MyApplicationComponent {
  /**
   * Memoizing provider set once in initialize(); the first get() asks RestClient for its
   * ApiService and later calls reuse that result.
   */
  private Provider<ApiService> getApiServiceProvider;

  private DaggerMyApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getApiServiceProvider =
        DoubleCheck.provider(RestClient_GetApiServiceFactory.create(builder.restClient));
  }

  @Override
  public ApiService getAppService() {
    return getApiServiceProvider.get();
  }

  public static final class Builder {
    private RestClient restClient;

    private Builder() {}

    public MyApplicationComponent build() {
      // restClient(...) is the only required setter; skipping it fails here rather than at the
      // first getAppService() call.
      if (restClient == null) {
        throw new IllegalStateException(RestClient.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyApplicationComponent(this);
    }

    public Builder restClient(RestClient restClient) {
      // Null is rejected at once, so build() sees null only when the setter was never called.
      this.restClient = Preconditions.checkNotNull(restClient);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public Builder contextModule(ContextModule contextModule) {
      // Still throws on a null argument even though the module is otherwise ignored.
      Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }
  }
}
