import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.core.session.SessionHandler
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/** The short example: run with `mvn -B test -Dtest=Example`. It talks to the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val server = StubServer()
        AmityCoreClient.setup(RuntimeEnvironment.getApplication(), AmityEndpoint.CUSTOM(server.url, server.url, "127.0.0.1"))
        AmityCoreClient.login("ada", "Ada Lovelace", object : SessionHandler {
            override fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal) = renewal.renew()
        }).blockingAwait()
        println("logged in as ${AmityCoreClient.getUserId()}")
        AmityCoreClient.logout().blockingAwait()
        server.close()
    }
}
