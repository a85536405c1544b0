/*
 * A named ArrayList of ForumLikesModel whose element type stays recoverable at runtime.
 */
package com.taltetra.quaretro.model;

import java.util.ArrayList;

public class ForumLikeModels extends ArrayList<ForumLikesModel> {}
