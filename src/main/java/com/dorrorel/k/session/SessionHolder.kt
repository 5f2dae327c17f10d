package com.dorrorel.k.session

class SessionHolder {

	companion object {

		private var holder: SessionHolder? = null

		// Created on first access and shared afterwards
		val instance: SessionHolder
			get() = holder ?: SessionHolder().also { holder = it }
	}

	/**
	 * Starts false; shared by every caller that reads instance.
	 */
	var enabled = false
}
