/*
 * Robolectric tests of the scene screens, driven through the UI and checked against what the
 * server stored. They cover creating a scene from Home through the theme, name and blinds steps,
 * then editing a blind's position, renaming, changing the theme and deleting. Each test logs in
 * and sets up its room and scenes with helpers inherited from SceneTest. It then walks the
 * activities in the order the app starts them with next<…>(), and uses settleUntil so the looper
 * and server calls run before each assert. Saved scenes are read back as JSON through
 * serverScenes().
 */
package nl.rendalio.bliss.presentation.ui.scenes

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import nl.rendalio.bliss.AppTest
import nl.rendalio.bliss.appSingleton
import nl.rendalio.bliss.models.BarType
import nl.rendalio.bliss.models.Blind
import nl.rendalio.bliss.models.BlindScenes
import nl.rendalio.bliss.models.MotorType
import nl.rendalio.bliss.models.Room
import nl.rendalio.bliss.models.Scene
import nl.rendalio.bliss.models.SceneImage
import nl.rendalio.bliss.models.SceneSettings
import nl.rendalio.bliss.network.util.Success
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.ui.main.HomeActivity
import nl.rendalio.bliss.presentation.ui.settings.EditSceneActivity
import nl.rendalio.bliss.presentation.ui.settings.RenameSceneActivity
import nl.rendalio.bliss.presentation.ui.widgets.SquareSceneView
import nl.rendalio.bliss.repositories.HomeRepository
import nl.rendalio.stubs.host.FakeBlind
import nl.rendalio.stubs.host.FakeBlinds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScenesTest : SceneTest() {

    @Test
    fun createASceneForARoomWithTwoBlinds() {
        logIn(EMAIL)
        living()
        val home = launch<HomeActivity>()
        // Home shows the room card's add button only after its rooms have loaded, so the click
        // waits for it.
        assertTrue(settleUntil { home.findViewById<View>(R.id.roomNSAddTv) != null })
        home.click(R.id.roomNSAddTv)

        next<SceneThemeActivity>().pickImage(2)
        val name = next<SceneNameActivity>()
        name.type(R.id.sceneNameEt, "Morning")
        name.click(R.id.sceneNameNextBtn)
        val blinds = next<SceneBlindsActivity>()
        // Done starts disabled with both rows listed, and it is clicked only after both positions
        // are set.
        assertTrue(settleUntil { blinds.findViewById<ViewGroup>(R.id.sceneBlindsLl).childCount == 2 })
        assertTrue(!blinds.findViewById<View>(R.id.sceneBlindsDoneBtn).isEnabled)
        blinds.setPosition(blinds.blindRow(R.id.sceneBlindsLl, "Left"), 25)
        blinds.setPosition(blinds.blindRow(R.id.sceneBlindsLl, "Right"), 75)
        assertEquals("25 %", blinds.blindRow(R.id.sceneBlindsLl, "Left").findViewById<TextView>(R.id.sceneRoomTv).text.toString())
        blinds.click(R.id.sceneBlindsDoneBtn)

        // The POST must reach the server before the saved scene is read back below.
        assertTrue(settleUntil { server.requests.contains("POST /v1/scene") })
        val done = next<SceneDoneActivity>()
        assertTrue(settleUntil { done.textOf(R.id.sceneDoneHeaderTv) == "Morning" })
        val saved = serverScenes().single()
        assertEquals("Morning", saved.get("name").asString)
        assertEquals(2, saved.getAsJsonObject("sceneImage").get("code").asInt)
        // The stored top value is the inverse of the shown percentage: Left at 25 % is saved as
        // 0.75 and Right at 75 % as 0.25.
        assertEquals(mapOf(LEFT to 0.75f, RIGHT to 0.25f), tops(saved))

        done.click(R.id.sceneDoneDoneBtn)
        val back = next<HomeActivity>()
        // Finishing returns to a new Home whose scene list holds just the new scene.
        assertTrue(settleUntil { back.sceneTitles() == listOf("Morning") })
    }

    @Test
    fun editABlindsPositionInAScene() {
        logIn(EMAIL)
        // Left starts at 0.25 and Right at 0.75, as the expected map below bears out.
        scene(living(), "Morning", 0.25f, 0.75f)
        val edit = openEditScene("Morning")
        assertTrue(settleUntil { edit.findViewById<ViewGroup>(R.id.editSceneBlindsLl).childCount == 2 })

        edit.setPosition(edit.blindRow(R.id.editSceneBlindsLl, "Right"), 50)
        // A position change is saved at once, with no Done step. Only Right moves, to 50 %, which
        // is stored as 0.5 (1 − 0.5), while Left keeps 0.25.
        assertTrue(settleUntil { tops(serverScenes().single()) == mapOf(LEFT to 0.25f, RIGHT to 0.5f) })
        assertEquals("50 %", edit.blindRow(R.id.editSceneBlindsLl, "Right").findViewById<TextView>(R.id.sceneRoomTv).text.toString())
    }

    @Test
    fun renameAScene() {
        logIn(EMAIL)
        val room = living()
        // Evening exists so that its name can be tried as a duplicate.
        scene(room, "Evening", 0f, 0f)
        scene(room, "Morning", 0.25f, 0.75f)
        openEditScene("Morning").click(R.id.editSceneNameBtn)
        val rename = next<RenameSceneActivity>()
        assertTrue(settleUntil { rename.textOf(R.id.roomNameEt) == "Morning" })

        // Types the text and submits it with the keyboard's Done action. It returns the error the
        // text layout then shows, or null when there is none.
        fun submit(text: String): CharSequence? {
            rename.type(R.id.roomNameEt, text)
            rename.findViewById<TextView>(R.id.roomNameEt).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
            settle()
            return rename.binding.roomNameTil.error
        }
        // A name made only of spaces counts as invalid.
        assertEquals(app.getString(R.string.settings_roomnameInvalid), submit("  "))
        // The duplicate message has a {sceneName} placeholder, which the screen fills with the
        // taken name.
        assertEquals(app.getString(R.string.error_sceneNameDuplicateError).replace("{sceneName}", "Evening"), submit("Evening"))
        submit("Breakfast")
        // Only the accepted name closes the screen. The server then has Breakfast in place of
        // Morning, with Evening untouched.
        assertTrue(settleUntil { rename.isFinishing })
        assertEquals(setOf("Evening", "Breakfast"), serverScenes().map { it.get("name").asString }.toSet())
    }

    @Test
    fun changeASceneTheme() {
        logIn(EMAIL)
        scene(living(), "Morning", 0.25f, 0.75f)
        val edit = openEditScene("Morning")
        edit.click(R.id.editSceneThemeBtn)
        // The started-for-result request is taken from the edit screen first, because its intent
        // is what the result is matched against.
        val request = shadowOf(edit).nextStartedActivityForResult
        val theme = next<SceneThemeActivity>()
        // Robolectric does not pass results between activities. So the theme screen is told its
        // caller here, and receiveResult below hands its result code and intent to the edit
        // screen.
        shadowOf(theme).setCallingActivity(edit.componentName)
        theme.pickImage(5)
        // Picking an image in this mode finishes the theme screen at once instead of moving on to
        // the name step.
        assertTrue(theme.isFinishing)
        shadowOf(edit).receiveResult(request.intent, shadowOf(theme).resultCode, shadowOf(theme).resultIntent)

        assertTrue(settleUntil { serverScenes().single().getAsJsonObject("sceneImage").get("code").asInt == 5 })
        // Image 5 is saved as code 5 and shown under the scene6DefaultName string.
        assertTrue(settleUntil { edit.textOf(R.id.editSceneThemeTv) == app.getString(R.string.scenes_scene6DefaultName) })
    }

    @Test
    fun deleteAScene() {
        logIn(EMAIL)
        scene(living(), "Morning", 0.25f, 0.75f)
        val edit = openEditScene("Morning")
        edit.click(R.id.editSceneDeleteBtn)
        // The delete button opens a confirmation dialog; if there is none, the !! fails the test.
        val dialog = shownDialog()!!
        dialog.findViewById<View>(R.id.genericPositiveBtn).performClick()
        // Confirming removes the scene on the server and closes the edit screen.
        assertTrue(settleUntil { serverScenes().isEmpty() && edit.isFinishing })
    }
}
