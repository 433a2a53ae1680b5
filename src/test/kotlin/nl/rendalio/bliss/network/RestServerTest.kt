/*
 * Runs the app's repositories and interactors against the REST server that AppTest provides, under
 * Robolectric. Repositories and managers come from the app's dependency graph by provider name
 * through appSingleton. Interactors are built by hand around them, given their input with apply
 * and invoked as functions inside runBlocking. The tests check accounts, sessions and the home
 * data both through interactor results and through the server's own records.
 */
package nl.rendalio.bliss.network

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.domain.AppEvent
import nl.rendalio.bliss.appSingleton
import nl.rendalio.bliss.domain.interactors.AddBlindInteractor
import nl.rendalio.bliss.domain.interactors.CreateUserInteractor
import nl.rendalio.bliss.domain.interactors.GetHomeInteractor
import nl.rendalio.bliss.domain.interactors.GetRoomSortIndexesInteractor
import nl.rendalio.bliss.domain.interactors.LoginInteractor
import nl.rendalio.bliss.domain.managers.PrefManager
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.network.util.Error
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.repositories.AuthManager
import nl.rendalio.bliss.domain.managers.DealerThemeManager
import nl.rendalio.bliss.repositories.HomeRepository
import nl.rendalio.bliss.repositories.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RestServerTest : AppTest() {

    /**
     * Getters, not stored fields: each access asks the graph again.
     */
    private val users: UserRepository get() = appSingleton("bindUserRepositoryProvider")
    private val prefs: PrefManager get() = appSingleton("bindPrefManagerProvider")
    private val auth: AuthManager get() = appSingleton("bindAuthManagerProvider")
    private val home: HomeRepository get() = appSingleton("bindHomeRepositoryProvider")

    /**
     * A fresh LoginInteractor per call; the trailing parentheses invoke the interactor returned by
     * apply, so the function returns its result.
     */
    private fun login(email: String, password: String) = runBlocking {
        LoginInteractor(users, prefs, appSingleton<DealerThemeManager>("bindDealerThemeManagerProvider"))
            .apply { input = LoginInteractor.LogInput(email, password, "TUISS") }()
    }

    @Test
    fun registerThenLogInWithRightAndWrongPassword() = runBlocking {
        val register = CreateUserInteractor(users, prefs).apply { input = CreateUserInteractor.Input("ann@example.org", "secret1", "TUISS") }
        assertTrue(register() is Success)
        // The account exists on the server itself, not only in the app's result.
        assertTrue(server.user("ann@example.org") != null)
        // The session of a new account is renewed as a login's is.
        server.expireAccessTokens()
        // getUser can only succeed after the expiry if the client renewed the token without a new
        // login.
        assertTrue(users.getUser() is Success)

        // A wrong password gives Error, and the following correct login still succeeds, so a
        // failed attempt leaves the account usable.
        assertTrue(login("ann@example.org", "wrong") is Error)
        val ok = login("ann@example.org", "secret1")
        // The cast throws if the login failed, which fails the test.
        assertEquals("ann@example.org", (ok as Success).data.email)
        assertTrue(users.isLoggedIn())
    }

    @Test
    fun tokenIsRenewedAfterA401() = runBlocking {
        server.addUser("bob@example.org", "secret2")
        login("bob@example.org", "secret2")
        // The token is read before the expiry so that the assertion below proves a different token
        // was stored.
        val before = auth.loadToken()

        server.expireAccessTokens()
        assertTrue(users.getUser() is Success)
        assertNotEquals(before, auth.loadToken())
    }

    @Test
    fun aRefusedRenewalEndsTheSessionOnce() = runBlocking {
        server.addUser("dee@example.org", "secret4")
        login("dee@example.org", "secret4")
        // Counts deliveries so that the test can demand exactly one end of session, not merely at
        // least one.
        val ends = AtomicInteger()
        // EventBus finds the handler through its Subscribe annotation, and the parameter type
        // selects RefreshTokenFailEvent.
        val listener = object { @Subscribe fun onEnd(event: AppEvent.RefreshTokenFailEvent) { ends.incrementAndGet() } }
        EventBus.getDefault().register(listener)

        // Revoking every token makes the renewal fail too, not only the access.
        server.revokeAllTokens()
        assertTrue(users.getUser() is Error)
        // Unregistered before the assertions, so a failing assertion does not leave the handler on
        // the default bus for later tests.
        EventBus.getDefault().unregister(listener)
        assertEquals(1, ends.get())
        assertEquals("", auth.loadToken())
    }

    @Test
    fun roomAndBlindComeBackFromHome() = runBlocking {
        server.addUser("cy@example.org", "secret3")
        login("cy@example.org", "secret3")

        // The room and blind are set with apply and the interactor is invoked on the next line.
        val add = AddBlindInteractor(home).apply {
            room = Room(name = "Kitchen")
            blind = Blind(mac = "C0:00:00:00:00:01", name = "Left", motorType = MotorType.TS5000, productId = 1, appId = 1)
        }
        val added = add()
        // The result's toString is the assertion message, so a failure shows the Error it got.
        assertTrue(added.toString(), added is Success)

        // GetHomeInteractor needs the room sort interactor, which in turn takes the preferences
        // and the Gson instance from the graph.
        val result = GetHomeInteractor(home, GetRoomSortIndexesInteractor(prefs, appSingleton("provideGsonProvider")))()
        val rooms = (result as Success).data.rooms
        assertEquals(listOf("Kitchen"), rooms.map { it.name })
        // single fails when the room holds zero blinds or more than one.
        assertEquals("C0:00:00:00:00:01", rooms[0].blinds.single().mac)
    }
}
