package com.elvivik.socialcloud.sdk.api.core.user

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.ExperimentalAmityApi
import com.elvivik.socialcloud.sdk.api.core.follow.AmityRelationShip
import com.elvivik.socialcloud.sdk.api.core.user.flag.AmityUserFlagger
import com.elvivik.socialcloud.sdk.api.core.user.query.AmityUserQuery
import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSearch
import com.elvivik.socialcloud.sdk.core.domain.user.IsUserFlaggedByMeUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetByIdsUseCase
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.usecase.user.FlagUserUseCase
import com.syvavia.ekosdk.internal.usecase.user.GetBlockedUsersPagingDataUseCase
import com.syvavia.ekosdk.internal.usecase.user.GetViewedUsersPagingDataUseCase
import com.syvavia.ekosdk.internal.usecase.user.UnFlagUserUseCase
import com.syvavia.ekosdk.internal.usecase.user.UserLiveObjectUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * The internal constructor means instances come only from inside the SDK, never from app code.
 */
class AmityUserRepository internal constructor() {

    /**
     * Get users that match query parameters.
     *
     * Note:
     * This function creates a new instance of [AmityUserQuery.Builder].
     */
    fun getUsers() = AmityUserQuery.Builder()

    /**
     * Get users that match search parameters.
     *
     * @param keyword the query that user display name or username is like.
     *
     * Note:
     * This function creates a new instance of [AmityUserSearch.Builder].
     */
    fun searchUsers(keyword: String) = AmityUserSearch.Builder().keyword(keyword)

    /**
     * Get users that match search parameters.
     *
     * @param keyword the query that user display name or username is like.
     *
     * Note:
     * This function creates a new instance of [AmityUserSearch.Builder].
     */
    @Deprecated(message = "Use searchUsers(keyword: String) instead")
    fun searchUserByDisplayName(keyword: String) = searchUsers(keyword)

    /**
     * Get a specific user object for the given user ID.
     *
     * @param userId the ID of the user to retrieve
     * @return A flowable can be used to subscribe to any user change
     */
    fun getUser(userId: String): Flowable<AmityUser> {
        return UserLiveObjectUseCase().execute(userId)
    }

    /**
     * Get the current user object.
     *
     * @return A flowable can be used to subscribe to current user change
     */
    fun getCurrentUser(): Flowable<AmityUser> {
        // The user ID is read when this method is called, not on subscription, so this Flowable
        // keeps following that ID even if the logged-in user later changes.
        return getUser(AmityCoreClient.getUserId())
    }

    /**
     * Process the get user object by id list
     *
     * @param userIds the list of userId
     */
    fun getUserByIds(userIds: Set<String>): Flowable<List<AmityUser>> {
        // Taking a Set means duplicate IDs collapse before the lookup, so each user is requested
        // once.
        return UserGetByIdsUseCase().execute(userIds)
    }

    /**
     * Flag a user
     *
     * @param userId The of user that you wanted to flag
     * @return A Completable can be used to handle error message
     */
    fun flagUser(userId: String): Completable {
        return FlagUserUseCase().execute(userId)
    }

    /**
     * Unflag a user
     * @param userId The of user that you wanted to unflag
     * @return A Completable can be used to handle error message
     */
    fun unflagUser(userId: String): Completable {
        return UnFlagUserUseCase().execute(userId)
    }

    /**
     * Get list of users blocked by the current user
     *
     * @return PagingData of the blocked user objects associated with the current user
     */
    fun getBlockedUsers(): Flowable<PagingData<AmityUser>> {
        return GetBlockedUsersPagingDataUseCase().execute()
    }

    /**
     * Report a specific user
     *
     * @param userId the user that you want to report
     * @return AmityUserFlagger instance
     */

    @Deprecated(message = "Use AmityCoreClient.newUserRepository() instead")
    fun report(userId: String): AmityUserFlagger {
        return AmityUserFlagger(userId)
    }

    /**
     * Get user relationship with current user (followings)
     *
     * @return AmityRelationShip instance
     */
    fun relationship(): AmityRelationShip = AmityRelationShip()

    /**
     * Check whether the current user has flagged the given user.
     * This function is a COLD Single.
     *
     * @param userId the ID of the user to check
     * @return A Single with the result of the check
     */
    @ExperimentalAmityApi
    fun isUserFlaggedByMe(userId: String): Single<Boolean> {
        // fromCallable delays the check until subscription and repeats it for every subscriber. An
        // exception thrown by the check reaches the subscriber as onError.
        return Single.fromCallable { IsUserFlaggedByMeUseCase().execute(userId) }
    }

    /**
     * Get users who viewed the post
     *
     * @param postId the id of the post
     * @return PagingData of the user objects who viewed the post
     */
    @Deprecated(message = "Use getReachUsers() instead")
    fun getViewedUsers(postId: String): Flowable<PagingData<AmityUser>> {
        // Kept for older callers. It is the same as getReachedUsers with the viewed type fixed to
        // POST.
        return this.getReachedUsers(AmityViewedType.POST, postId)
    }

    /**
     * Get users who viewed the content of a specific type
     *
     * @param viewedType the type of the content
     * @param viewedId the id of the content
     * @return PagingData of the user objects who viewed the content
     */
    fun getReachedUsers(
        viewedType: AmityViewedType,
        viewedId: String
    ): Flowable<PagingData<AmityUser>> {
        // A fresh use case is built on every call, so separate calls share no paging state.
        return GetViewedUsersPagingDataUseCase().execute(viewedType, viewedId)
    }
}
