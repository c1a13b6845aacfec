package app.config

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import model.RecordState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * J1/J2: the application status, then the CMS repository builds the configuration (menu with its pages, dictionary, routes,
 * theme) and a page with its containers from the CMS entries the backend serves, each reference
 * resolved to the entry it names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CmsConfigurationTest {
    @Test
    fun configurationAndPageComeFromTheCmsEntries() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val repository = StandInCms(context, CoroutineScope(Dispatchers.IO + SupervisorJob())).repository

        assertEquals(ApplicationStatus.ACTIVE, ApplicationStatusFetch(repository)())
        val configuration = repository.loadApplicationConfig()
        assertEquals(listOf("Home", "Movies", "Shows", "Live", "More"), configuration.topNavigationRoutes.map { it.title })
        val more = configuration.topNavigationRoutes.last().page
        assertEquals(Page.Template.MORE, more.template)
        assertEquals(listOf("Terms", "Sign in"), more.topNavigationMenu.map { it.title })
        assertEquals(Page.Template.TERMS_AND_COND, more.topNavigationMenu.first().page.template)
        assertEquals(listOf("movie", "show", "search"), configuration.subNavigationRoutes.map { it.route })
        assertEquals(Page.Template.SHOW_DETAIL, configuration.subNavigationRoutes[1].page.template)
        assertEquals("Continue watching", configuration.localization.strings["continueWatching"])
        assertEquals(0xFFE50914.toInt(), configuration.colorPalette["primary"])

        val page = repository.getPage("page-home", RecordState("ar")).getOrThrow()
        assertEquals(Page.Template.CMS, page.template)
        assertEquals(listOf("مميز", "مجانا", "تابع المشاهدة"), page.containers.map { it.title })
        assertEquals(Container.Template.Carousel(Container.ItemType.Wide), page.containers[0].template)
        assertEquals("pl-featured", page.containers[0].recommendationId)
        assertEquals(Container.Template.Carousel(Container.ItemType.ContinueWatching), page.containers[2].template)
        assertEquals(0xFF101010.toInt(), page.colorsMap["background"])
    }
}
