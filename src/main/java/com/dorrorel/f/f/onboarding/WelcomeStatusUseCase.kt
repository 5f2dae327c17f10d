/*
 * Binds a SettingsRepository to a Boolean SchedulingSingle; the class adds no methods of its own.
 */
package com.dorrorel.f.f.onboarding

import com.dorrorel.scheduling.SchedulingSingle
import com.dorrorel.repository.SettingsRepository

class WelcomeStatusUseCase(private val userDataSource: SettingsRepository) : SchedulingSingle<Boolean>()
