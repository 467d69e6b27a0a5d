/*
 * Wraps one error message string, which stays null until set.
 */
package com.melbetia.minidrip.model;

public class Error {
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
