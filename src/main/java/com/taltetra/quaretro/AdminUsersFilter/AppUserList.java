package com.taltetra.quaretro.AdminUsersFilter;

import java.util.ArrayList;

/**
 * The attendees of an event, bound straight from the "resource" array.
 */
public class AppUserList extends ArrayList<AppUser> {

}
