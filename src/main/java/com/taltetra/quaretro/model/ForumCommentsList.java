/*
 * A named ArrayList of ForumCommentModel whose element type stays recoverable at runtime.
 */
package com.taltetra.quaretro.model;

import java.util.ArrayList;

public class ForumCommentsList extends ArrayList<ForumCommentModel> {}
