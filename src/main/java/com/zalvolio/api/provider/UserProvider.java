/*
 * Sends account operations for the device user to the remote API through a Retrofit UserService
 * built once in the constructor: credential validation, password change and account detach. The
 * password change and detach read the stored user from UserPrefs. All three report through
 * callbacks that share ProviderFailureCallback for errors. HTTP errors and transport failures are
 * formatted by ErrorParse, while any exception before the request is queued becomes one localized
 * server-failure string.
 */
package com.zalvolio.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalvolio.api.ApiHelper;
import com.zalvolio.api.core.ErrorParse;
import com.zalvolio.api.model.PasswordChangeRequest;
import com.zalvolio.api.service.UserService;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.ResponseBody;
import com.zalvolio.entity.User;
import com.zalvolio.tv.R;
import com.zalvolio.tv.util.DeviceInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProvider {
    public final UserService userService;
    public final Context context;

    public UserProvider(Context context) {
        this.context = context;
        // Built once here and shared by all three account operations.
        this.userService = new ApiHelper(this.context).userService();
    }

    public void validate(User requestUser, OnUserProviderCallback callback) {
        try {
            // Sets the device id on the caller's own User object before sending, so the caller's
            // instance is changed as well.
            requestUser.setDeviceId(DeviceInfo.getId(context));

            userService.validate(requestUser).enqueue(new Callback<User>() {
                @Override
                public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }

                    User responseUser = response.body();
                    // The name and password from the request overwrite those fields on the
                    // returned user, so the callback's user carries the credentials the caller
                    // submitted.
                    responseUser.setName(requestUser.getName());
                    responseUser.setPassword(requestUser.getPassword());

                    callback.onProviderSuccess(responseUser);
                }

                @Override
                public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                    callback.onProviderFailure(new ErrorParse(context).fromException(t));
                }
            });

        } catch (Exception e) {
            // The exception's detail is dropped here in favour of the generic server-failure
            // string.
            callback.onProviderFailure(context.getString(R.string.conect_server_failure));
        }
    }

    public void changePassword(String password, String newPassword, OnUserProviderCallback callback) {
        try {
            // The stored user is read before the request, and this object, not anything from the
            // response, is what onProviderSuccess receives.
            User user = new UserPrefs(context).getUser();

            // Carries the current and new password; the third argument is always true here.
            PasswordChangeRequest currentInformation = new PasswordChangeRequest(password, newPassword, true);

            userService.changePassword(currentInformation)
                    .enqueue(new Callback<ResponseBody>() {

                        @Override
                        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                            if (!response.isSuccessful()) {
                                callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                                return;
                            }

                            // A successful change takes no data from the response body and hands
                            // back the stored user read earlier.
                            callback.onProviderSuccess(user);
                        }

                        @Override
                        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                            callback.onProviderFailure(new ErrorParse(context).fromException(t));
                        }
                    });

        } catch (Exception e) {
            callback.onProviderFailure(context.getString(R.string.conect_server_failure));
        }
    }

    public void detachAccount(OnUserDetachCallback callback) {
        try {
            // The detach targets the stored user's id; if reading it or building the call throws,
            // the catch reports the generic failure string.
            User user = new UserPrefs(context).getUser();

            userService.detachAccount(user.getId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }

                    // Success carries no data, only the signal that the request was accepted.
                    callback.onDetachSuccess();
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    callback.onProviderFailure(new ErrorParse(context).fromException(t));
                }
            });
        } catch (Exception e) {
            callback.onProviderFailure(context.getString(R.string.conect_server_failure));
        }
    }

    /**
     * Failure method shared by both user callbacks, so one implementation can handle errors from
     * any of the three operations.
     */
    public interface ProviderFailureCallback {
        void onProviderFailure(String message);
    }

    public interface OnUserProviderCallback extends ProviderFailureCallback {
        void onProviderSuccess(User user);
    }

    public interface OnUserDetachCallback extends ProviderFailureCallback {
        void onDetachSuccess();
    }
}
