/*
 * Passes deviceInfo to ispSettingsRepository.sendToken; AuthStateMapFlow calls this for logged-in
 * users.
 */
package app.di

import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.sendNotificationToken() {
    ispSettingsRepository.sendToken(deviceInfo)
}
