package com.lanvaza.repo;

/**
 * The organization repository under the name that RepoFactory.getOrganizationRepo and
 * OrganizationRepoImpl use; its operations are those of ProjectRepo.
 */
public interface OrganizationRepo extends ProjectRepo {
}
