/*
 * Fixes the element type so Jackson can read a JSON array into SocialPostModel items.
 */
package com.taltetra.quaretro.SocialPost;

import java.util.ArrayList;

public class SocialPostList extends ArrayList<SocialPostModel> {

}
