package com.taltetra.quaretro.model;

import java.util.ArrayList;

/**
 * The contacts of one user, bound from usercontactsvcf_by_userid.
 */
public class UserContacts extends ArrayList<UserContact> {

}
