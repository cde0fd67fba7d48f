package com.lanvaza.repo;

/**
 * Builds each repo (RepoBuilderImpl); RepoFactory hands them out once it is given one.
 */
public interface RepoBuilder extends RepoSource {
}
