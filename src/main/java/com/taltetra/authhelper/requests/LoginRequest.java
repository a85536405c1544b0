package com.taltetra.authhelper.requests;

import com.google.gson.Gson;
import com.taltetra.quaretro.model.User;

/**
 * Credentials for a session request (user/session).
 */
public class LoginRequest {

    private String eventid;
    private String email;
    private String password;

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The same fields as the User body that RestApi.devicelogin posts.
     */
    public User toUser() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), User.class);
    }
}
