package io.quaretro.csiro.model;

/**
 * Element type of the home screen's list of chat cards (OverviewFragment.my_chat_list); the
 * list is declared but the cards are built from the chat threads directly, so the type has no
 * members.
 */
public class OverviewChatModel {
}
