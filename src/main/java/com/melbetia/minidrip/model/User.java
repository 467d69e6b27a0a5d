/*
 * Holds a sign-in answer: a username, a key and an error text. Nothing checks which of them is
 * set, so an error can sit beside a null username and key.
 */
package com.melbetia.minidrip.model;

public class User {
    private String username;
    /**
     * This is the value AppTest.signIn stores under "key" in the "minidrip" preferences.
     */
    private String key;
    private String error;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
