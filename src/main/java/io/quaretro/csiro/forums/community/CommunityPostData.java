/*
 * Declares an empty class with no fields or methods.
 */
package io.quaretro.csiro.forums.community;

public class CommunityPostData {
}
