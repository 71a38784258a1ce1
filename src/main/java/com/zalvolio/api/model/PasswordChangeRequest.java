package com.zalvolio.api.model;

/**
 * Body of api/users/password. With checkPassword the server changes the password only when
 * password is the current one.
 */
public class PasswordChangeRequest {
    public String password;
    public String newPassword;
    public boolean checkPassword;

    public PasswordChangeRequest(String password, String newPassword, boolean checkPassword) {
        this.password = password;
        this.newPassword = newPassword;
        this.checkPassword = checkPassword;
    }
}
