package app.solveren.android.enums

/** The colours of the player's controls (the code names no constant yet). */
enum class PlayerControlsColors {}
