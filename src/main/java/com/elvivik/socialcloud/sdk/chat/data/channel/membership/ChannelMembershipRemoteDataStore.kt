/*
 * Wraps the channel membership endpoints of ChannelMembershipApi as RxJava streams for listing,
 * adding and removing members, changing roles, banning, unbanning and muting. Each method gets the
 * API instance through AmityHttpClient.get, which yields a Single. It calls the endpoint only
 * inside flatMap or flatMapCompletable, so the request runs after that Single emits.
 * Member-changing calls pass on the ChannelMembershipQueryDto the endpoint yields, while mute
 * calls complete with no value. The class holds no fields.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.ChannelMembershipQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.ChannelAddRoleRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelAddUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelBanUserRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelRemoveRoleRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelRemoveUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelSetMutedRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelSetMutedUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.ChannelUnbanUserRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.joda.time.Duration

class ChannelMembershipRemoteDataStore {

    /**
     * A keyword or sortBy left out stays null and is passed to the endpoint unchanged; paging
     * comes from options.limit and options.token.
     */
    fun queryChannelMembers(
        channelId: String,
        keyword: String? = null,
        roles: List<String>? = null,
        memberships: List<String>? = null,
        sortBy: String? = null,
        options: QueryOptionsRequestParams
    ): Single<ChannelMembershipQueryDto> {
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap {
                // empty filters are sent as null
                val roleFilter = roles?.takeIf { list -> list.isNotEmpty() }
                // For example, roles = emptyList() and memberships = listOf("x") give roleFilter
                // null and membershipFilter listOf("x").
                val membershipFilter = memberships?.takeIf { list -> list.isNotEmpty() }
                it.queryChannelUsers(channelId, keyword, roleFilter, membershipFilter, sortBy, options.limit, options.token)
            }
    }

    /**
     * channelId is sent twice, as the path argument and inside ChannelAddUsersRequest;
     * removeChannelMembers has the same shape.
     */
    fun addChannelMembers(channelId: String, userIds: List<String>): Single<ChannelMembershipQueryDto> {
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap { it.addChannelUsers(channelId, ChannelAddUsersRequest(channelId, userIds)) }
    }

    fun removeChannelMembers(channelId: String, userIds: List<String>): Single<ChannelMembershipQueryDto> {
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap { it.deleteChannelUsers(channelId, ChannelRemoveUsersRequest(channelId, userIds)) }
    }

    /**
     * The request is built before the API lookup, so it is created even if that lookup fails; the
     * later methods do the same.
     */
    fun assignChannelRole(channelId: String, role: String, userIds: List<String>): Single<ChannelMembershipQueryDto> {
        val request = ChannelAddRoleRequest(channelId, role, userIds)
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap { it.assignChannelRole(channelId, request) }
    }

    fun unassignChannelRole(channelId: String, role: String, userIds: List<String>): Single<ChannelMembershipQueryDto> {
        val request = ChannelRemoveRoleRequest(channelId, role, userIds)
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap { it.unassignChannelRole(channelId, request) }
    }

    fun banChannelMembers(channelId: String, userIds: List<String>): Single<ChannelMembershipQueryDto> {
        // Unlike the unban request, ChannelBanUserRequest carries only userIds, so the channel is
        // named by the path argument alone.
        val request = ChannelBanUserRequest(userIds)
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap { it.banChannelUsers(channelId, request) }
    }

    fun unbanChannelMembers(channelId: String, userIds: List<String>): Single<ChannelMembershipQueryDto> {
        val request = ChannelUnbanUserRequest(channelId, userIds)
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMap { it.unbanChannelUsers(channelId, request) }
    }

    fun muteChannel(channelId: String, timeout: Duration): Completable {
        // Joda Duration.millis turns the timeout into milliseconds, so a 30-second Duration
        // becomes 30000.
        val request = ChannelSetMutedRequest(channelId, timeout.millis)
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMapCompletable { it.muteChannel(channelId, request) }
    }

    /**
     * Uses the same millisecond conversion as muteChannel, with userIds added to the request.
     */
    fun muteChannelMembers(channelId: String, timeout: Duration, userIds: List<String>): Completable {
        val request = ChannelSetMutedUsersRequest(channelId, timeout.millis, userIds)
        return AmityHttpClient.get(ChannelMembershipApi::class)
            .flatMapCompletable { it.muteChannelUsers(channelId, request) }
    }

}
