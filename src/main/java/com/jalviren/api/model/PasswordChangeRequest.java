/*
 * Request body with the old and new password and a permissionToAlter flag. The no-argument form
 * keeps the defaults of empty strings and true.
 */
package com.jalviren.api.model;

public class PasswordChangeRequest {

    public String oldPassword = "";
    public String newPassword = "";
    /**
     * Boxed Boolean, so null can come in through the constructor or setter, and
     * isPermissionToAlter then returns null.
     */
    public Boolean permissionToAlter = true;

    public PasswordChangeRequest(){}

    public PasswordChangeRequest(String oldPassword, String newPassword, Boolean permissionToAlter){
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.permissionToAlter = permissionToAlter;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public Boolean isPermissionToAlter() {
        return permissionToAlter;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPermissionToAlter(Boolean permissionToAlter) {
        this.permissionToAlter = permissionToAlter;
    }

}
