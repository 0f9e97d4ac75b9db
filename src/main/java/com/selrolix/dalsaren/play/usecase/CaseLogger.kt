package com.selrolix.dalsaren.play.usecase

/** Log sink of the player's use cases; IPlayerBasicImpl points it at its LogCase. */
typealias CaseLogger = (String) -> Unit
