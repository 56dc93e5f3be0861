/*
 * Manages community membership by pairing a remote data store with a local one. Each change (add
 * or remove users, add or remove roles, ban or unban) calls the remote store and then stores the
 * returned result through a query persister, and the returned Completable finishes only after
 * that. Reads come from the local store and are turned into AmityCommunityMember through the model
 * mapper. Paged lists join a remote mediator with a local paging source factory in a pager
 * creator, and the result is bridged to an RxJava 3 Flowable. Each call builds its own data
 * stores, persisters and mappers, and the class declares no fields.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import co.amity.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembershipFilter
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberDynamicQueryMediator
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberQueryMediator
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberSearchMediator
import com.syvavia.ekosdk.EkoObjectRepository
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import com.syvavia.ekosdk.internal.paging.QueryStreamPagerCreator

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class CommunityMembershipRepository : EkoObjectRepository() {

    /**
     * The Completable completes only after the remote response has been persisted, and an error
     * from either the remote call or the persister ends it with that error.
     */
    fun addUsers(communityId: String, userIds: List<String>): Completable {
        return CommunityMembershipRemoteDataStore()
                .addUsers(communityId, userIds)
                .flatMapCompletable {
                    CommunityMembershipQueryPersister().persist(it)
                }
    }

    fun removeUsers(communityId: String, userIds: List<String>): Completable {
        return CommunityMembershipRemoteDataStore()
                .removeUsers(communityId, userIds)
                .flatMapCompletable {
                    CommunityMembershipQueryPersister().persist(it)
                }
    }

    /**
     * Follows the same remote-then-persist order as addUsers, with the role names sent to the
     * remote store together with the user ids.
     */
    fun addRoles(communityId: String, roles: List<String>, userIds: List<String>): Completable {
        return CommunityMembershipRemoteDataStore()
                .addRoles(communityId, roles, userIds)
                .flatMapCompletable {
                    CommunityMembershipQueryPersister().persist(it)
                }
    }

    fun removeRoles(communityId: String, roles: List<String>, userIds: List<String>): Completable {
        return CommunityMembershipRemoteDataStore()
                .removeRoles(communityId, roles, userIds)
                .flatMapCompletable {
                    CommunityMembershipQueryPersister().persist(it)
                }
    }

    /**
     * Ban and unban responses are persisted as well, so the local membership records match what
     * the server returned.
     */
    fun banUsers(communityId: String, userIds: List<String>): Completable {
        return CommunityMembershipRemoteDataStore()
                .banUsers(communityId, userIds)
                .flatMapCompletable {
                    CommunityMembershipQueryPersister().persist(it)
                }
    }

    fun unbanUsers(communityId: String, userIds: List<String>): Completable {
        return CommunityMembershipRemoteDataStore()
                .unbanUsers(communityId, userIds)
                .flatMapCompletable {
                    CommunityMembershipQueryPersister().persist(it)
                }
    }

    /**
     * Reads only the local store and makes no network call, so it returns null whenever no
     * membership for this user and community has been stored yet.
     */
    fun getMembership(communityId: String, userId: String): AmityCommunityMember? {
        val member = CommunityMembershipLocalDataStore()
                .getMembership(communityId, userId)
        return member?.run { CommunityMembershipModelMapper().map(this) }
    }

    fun searchCommunityMembershipPagingData(
            communityId: String,
            roles: AmityRoles,
            communityMembership: List<AmityCommunityMembership>?,
            sortBy: AmityCommunityMembershipSortOption,
            keyword: String
    ): Flowable<PagingData<AmityCommunityMember>> {
        // With placeholders disabled, each page holds only loaded items, fetched in pages of
        // DEFAULT_PAGE_SIZE (15).
        val pagingConfig = PagingConfig(
                pageSize = getDefaultPageSize(),
                enablePlaceholders = false
        )
        // The mediator and the local paging source get the same community, roles, membership
        // filter, sort and keyword, so fetched rows and displayed rows match the same query. The
        // factory builds a new local paging source on each call, as Paging requires after an
        // invalidation.
        val queryStreamPagerCreator = QueryStreamPagerCreator(
                pagingConfig = pagingConfig,
                mediator = CommunityMemberSearchMediator(communityId, roles, communityMembership, sortBy, keyword),
                pagingSourceFactory = {
                    CommunityMembershipLocalDataStore().getMemberSearchPagingSource(communityId, roles, communityMembership, sortBy, keyword)
                },
                modelMapper = CommunityMembershipModelMapper()
        )
        // toRx3 bridges the pager's stream to an RxJava 3 Flowable for callers.
        return queryStreamPagerCreator.create()
                .toRx3()
    }

    fun getCommunityMembershipPagingData(
            communityId: String,
            roles: AmityRoles,
            filters: AmityCommunityMembershipFilter,
            sortBy: AmityCommunityMembershipSortOption
    ): Flowable<PagingData<AmityCommunityMember>> {
        // Each membership string in the filter becomes an AmityCommunityMembership through enumOf,
        // so an empty filter gives an empty list.
        val memberships = filters.getMemberships().map { AmityCommunityMembership.enumOf(it) }
        val pagingConfig = PagingConfig(
                pageSize = getDefaultPageSize(),
                enablePlaceholders = false
        )
        // Display-name sorting uses a plain query stream; other sort options need the dynamic query stream
        val queryStreamPagerCreator = if (sortBy == AmityCommunityMembershipSortOption.DISPLAY_NAME) {
            QueryStreamPagerCreator(
                    pagingConfig = pagingConfig,
                    mediator = CommunityMemberQueryMediator(communityId, roles, memberships, sortBy),
                    pagingSourceFactory = {
                        CommunityMembershipLocalDataStore().getMemberDynamicQueryPagingSource(communityId, roles, memberships, sortBy)
                    },
                    modelMapper = CommunityMembershipModelMapper()
            )
        } else {
            // Both branches read from the same local getMemberDynamicQueryPagingSource call and
            // differ only in the pager creator and mediator type.
            DynamicQueryStreamPagerCreator(
                    pagingConfig = pagingConfig,
                    mediator = CommunityMemberDynamicQueryMediator(communityId, roles, memberships, sortBy),
                    pagingSourceFactory = {
                        CommunityMembershipLocalDataStore().getMemberDynamicQueryPagingSource(communityId, roles, memberships, sortBy)
                    },
                    modelMapper = CommunityMembershipModelMapper()
            )
        }
        return queryStreamPagerCreator.create()
                .toRx3()
    }

    /**
     * Streams from the local store only, and each emitted record is mapped to an
     * AmityCommunityMember. The key creator and nonce are passed through to the local store as
     * given.
     */
    fun getLatestCommunityMember(
            communityId: String,
            roles: AmityRoles,
            memberships: List<AmityCommunityMembership>,
            dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
            nonce: Int
    ): Flowable<AmityCommunityMember> {
        return CommunityMembershipLocalDataStore()
                .getLatestCommunityMember(communityId, memberships, roles, dynamicQueryStreamKeyCreator, nonce)
                .map {
                    CommunityMembershipModelMapper().map(it)
                }
    }

    /**
     * Both paging methods get their page size here, so changing DEFAULT_PAGE_SIZE changes them
     * both.
     */
    private fun getDefaultPageSize(): Int {
        return DEFAULT_PAGE_SIZE
    }

    companion object {
        private const val DEFAULT_PAGE_SIZE = 15
    }
}
