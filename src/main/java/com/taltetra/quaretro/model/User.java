package com.taltetra.quaretro.model;

/**
 * Body of user/session (RestApi.devicelogin): the credentials LoginRequest carries.
 */
public class User {

    private String email;
    private String password;
    private String eventid;
}
