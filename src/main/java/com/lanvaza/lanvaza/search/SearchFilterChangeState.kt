package com.lanvaza.lanvaza.search

/**
 * What the user changed in the search filter list (SearchFilterAdapter tells SearchFilterActivity):
 * where the keyword is matched (title, content, activity) or which person/project filter row was
 * tapped to add a value or to drop one (DEC_).
 */
enum class SearchFilterChangeState {
    CHANGE_TITLE,
    CHANGE_CONTENT,
    CHANGE_ACTIVITY,
    ADD_PROJECT,
    ADD_CREATOR,
    ADD_EXECUTOR,
    ADD_FOLLOWER,
    DEC_PROJECT,
    DEC_CREATOR,
    DEC_EXECUTOR,
    DEC_FOLLOWER
}
