/*
 * A Retrofit interface for channel membership endpoints under api/v3/channels/{channelId}/users.
 * It covers paged queries, adding and removing users, assigning and removing roles, banning,
 * unbanning and muting. Every call fills {channelId} from its first argument. Most calls reply
 * with a ChannelMembershipQueryDto, while the two mute calls only report completion.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership

import com.syvavia.ekosdk.internal.api.dto.ChannelMembershipQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.*
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.*

private const val USERS = "api/v3/channels/{channelId}/users"

interface ChannelMembershipApi {
    /**
     * Retrofit leaves null query arguments out of the URL. Each item of roles or memberships
     * becomes its own repeated parameter, for example roles=a&roles=b.
     */
    @GET(USERS)
    fun queryChannelUsers(
        @Path("channelId") channelId: String, @Query("keyword") keyword: String?, @Query("roles") roles: List<String>?,
        @Query("memberships") memberships: List<String>?, @Query("sortBy") sortBy: String?,
        @Query("limit") limit: Int?, @Query("token") token: String?
    ): Single<ChannelMembershipQueryDto>

    @POST(USERS)
    fun addChannelUsers(@Path("channelId") channelId: String, @Body request: ChannelAddUsersRequest): Single<ChannelMembershipQueryDto>

    @HTTP(method = "DELETE", path = USERS, hasBody = true)
    fun deleteChannelUsers(@Path("channelId") channelId: String, @Body request: ChannelRemoveUsersRequest): Single<ChannelMembershipQueryDto>

    @PUT("$USERS/roles")
    fun assignChannelRole(@Path("channelId") channelId: String, @Body request: ChannelAddRoleRequest): Single<ChannelMembershipQueryDto>

    @HTTP(method = "DELETE", path = "$USERS/roles", hasBody = true)
    fun unassignChannelRole(@Path("channelId") channelId: String, @Body request: ChannelRemoveRoleRequest): Single<ChannelMembershipQueryDto>

    @PUT("$USERS/ban")
    fun banChannelUsers(@Path("channelId") channelId: String, @Body request: ChannelBanUserRequest): Single<ChannelMembershipQueryDto>

    @PUT("$USERS/unban")
    fun unbanChannelUsers(@Path("channelId") channelId: String, @Body request: ChannelUnbanUserRequest): Single<ChannelMembershipQueryDto>

    /**
     * Mutes the whole channel, while muteChannelUsers targets users under the users path.
     */
    @PUT("api/v3/channels/{channelId}/mute")
    fun muteChannel(@Path("channelId") channelId: String, @Body request: ChannelSetMutedRequest): Completable

    @PUT("$USERS/mute")
    fun muteChannelUsers(@Path("channelId") channelId: String, @Body request: ChannelSetMutedUsersRequest): Completable
}
