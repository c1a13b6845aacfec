/*
 * Builds a UI-state reducer that lays the loaded application configuration and the menu, page,
 * theme and text values over an existing ElevateUiState. The status is read from the Ref each time
 * the reducer runs, so a change to the Ref made after construction still shows up.
 */
package app.di

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import localization.Localization2
import kotlin.jvm.internal.Ref
import navigation.MenuEntry
import navigation.PageEntry
import localization.toLayoutDirection as layoutDirection

/**
 * Each constructor value replaces the matching field. Any field not named in the copy keeps its
 * value from the incoming state.
 */
private class StateUpdateFromConfig(
	private val status: Ref.ObjectRef<ApplicationStatus>,
	private val configuration: ApplicationConfiguration,
	private val pageConfig: PageEntry,
	private val menuItems: List<MenuEntry>,
	private val footerItems: List<PageEntry>,
	private val darkMode: Boolean,
	private val highContrast: Boolean,
	private val firstText: String,
	private val secondText: String,
	private val showFlag: Boolean,
	private val showLabel: Boolean,
	private val timestamp: Long
) : (ElevateUiState) -> ElevateUiState {

	override fun invoke(_uiState: ElevateUiState): ElevateUiState {
		return _uiState.copy(
			status = status.element, colorPalette = configuration.colorPalette, localization = configuration.localization.run {
				// Localization is rebuilt from the configuration's strings map, and the layout
				// direction is converted from its name with toLayoutDirection.
				Localization2(
					layoutDirection = layoutDirection.name.layoutDirection(), currentLanguageLocalizationMap = strings
				)
			}, pageConfig = pageConfig, menuItems = menuItems, footerItems = footerItems, darkMode = darkMode, highContrast = highContrast, firstText = firstText, secondText = secondText, showFlag = showFlag, specialPagesEntries = configuration.specialPagesEntries, showLabel = showLabel, timestamp = timestamp
		)
	}
}
