package app.it.eltavan.rimusic.ui.components.themed

import app.it.eltavan.rimusic.models.SearchQuery
import it.eltavan.innertube.Innertube

/** An item of the online search's results. */
typealias SearchResult = Innertube.Item

/** A query of the search history. */
typealias RecentSearch = SearchQuery
