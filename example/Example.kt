/*
 * Runs the SDK through one JUnit test, each step blocking on its Rx result so the steps run
 * strictly in order. It logs in, reads the current user, creates a public community and lists
 * communities, then records a post view. After that it waits until `server` has recorded an
 * analytics event, pages the post's reach, and logs out.
 */
import com.elvivik.socialcloud.sdk.SdkTest
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.social.community.create.AmityCommunityCreator
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunityQuery
import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsService
import com.elvivik.socialcloud.sdk.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.core.session.SessionHandler
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import org.junit.Test

/**
 * The short example: `mvn -B test -Dtest=Example`. Before [run], SdkTest has started the server
 * stand-in (`server`) and called `AmityCoreClient.setup(context, AmityEndpoint.CUSTOM(server.url, ...))`.
 */
class Example : SdkTest() {
    @Test
    fun run() {
        AmityCoreClient.login("ada", "Ada Lovelace", object : SessionHandler {
            // Renews as soon as CoreClient's expiry timer asks, so a long run keeps its session.
            override fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal) = renewal.renew()
        }).blockingAwait()
        println("logged in as ${AmityCoreClient.getUserId()}")
        val users = AmityCoreClient.newUserRepository()
        println("current user: ${users.getCurrentUser().blockingFirst()}")

        val created = AmityCommunityCreator.Builder("Engines").description("Analytical ones").isPublic(true).build().create().blockingGet()
        println("created: ${created.displayName} (${created.communityId}), ${created.membersCount} member(s)")
        println("communities: ${items(AmityCommunityQuery.Builder().build().query()).map { it.displayName }}")

        AnalyticsService().markPostAsViewed("post-1")
        // The view reaches the server asynchronously, so the test polls the server's recorded
        // events before it asks for reach.
        waitFor { server.analytics.events.isNotEmpty() }
        println("reach of post-1: ${items(users.getReachedUsers(AmityViewedType.POST, "post-1")).map { it.displayName }}")

        // Logging out stops the expiry timer and deletes the stored account, so getUserId would
        // throw afterwards.
        AmityCoreClient.logout().blockingAwait()
    }
}
