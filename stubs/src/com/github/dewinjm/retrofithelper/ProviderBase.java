// Stand-in for the retrofithelper library: supplies the base URL of the services.
package com.github.dewinjm.retrofithelper;

public interface ProviderBase {
    String getDefaultBaseUrl();
}
