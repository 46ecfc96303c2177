package app.it.eltavan.rimusic.ui.screens.player

// Executa durationProvider e devolve o seu resultado.
suspend inline fun durationOf(crossinline durationProvider: () -> Long): Long =
    durationProvider()

// Executa durationProvider descartando o resultado.
suspend fun runDuration(durationProvider: () -> Long) {
    // The result is discarded; only side effects remain.
    durationProvider()
}
