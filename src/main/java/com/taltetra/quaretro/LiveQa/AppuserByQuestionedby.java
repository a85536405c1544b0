package com.taltetra.quaretro.LiveQa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.taltetra.quaretro.SocialPost.AppUserByPostedbyId;

/**
 * The appuser row of the person who asked a question (appuser_by_questionedby): the same appuser
 * row as a post's author.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppuserByQuestionedby extends AppUserByPostedbyId {
}
