package com.lanvaza.repoimpl.db;

/**
 * The local side of CustomFieldRepoImpl. Custom field values are not cached: CustomFieldRepoImpl
 * only constructs this class and sends every call to the network, so it has no members beyond the
 * constructor (the same form as AnalysisRepoNetworkImpl).
 */
public final class CustomFieldRepoDbImpl {
}
