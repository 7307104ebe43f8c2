/*
 * Three vote states for a comment: none, up or down.
 */
package com.torletor.nex.nex.model;

public enum VOTE_STATE {VOTE_STATE_DEFAULT, VOTE_STATE_UPVOTE, VOTE_STATE_DOWNVOTE}
