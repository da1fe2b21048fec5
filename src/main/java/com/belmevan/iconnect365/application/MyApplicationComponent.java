/*
 * Declares the application-scoped dependency graph built from the RestClient and ActivityModule
 * modules; its one exposed binding is the ApiService that RestClient provides.
 */
package com.belmevan.iconnect365.application;

import com.belmevan.iconnect365.application.module.ActivityModule;
import com.belmevan.iconnect365.data.api.apirestclient.RestClient;
import com.belmevan.iconnect365.data.api.service.ApiService;

import dagger.Component;

@MyApplicationScope
@Component(modules = {RestClient.class, ActivityModule.class})
public interface MyApplicationComponent {
    ApiService getAppService();
}
