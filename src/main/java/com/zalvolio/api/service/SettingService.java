/*
 * Loads the short settings object from api/settings/short as an RxJava Observable.
 */
package com.zalvolio.api.service;

import com.zalvolio.entity.Setting;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface SettingService {

    @GET("api/settings/short")
    Observable<Setting> get();
}
