/*
 * Names a concrete ArrayList of ForumTagsDataModel, keeping the element type visible at runtime.
 */
package io.quaretro.csiro.forums.community;

import java.util.ArrayList;

public class ForumTagsDataModels extends ArrayList<ForumTagsDataModel> {
}
