package app.it.eltavan.rimusic.enums

/** Which songs a list shows: all, the library's from the account, or those on the device. */
enum class FilterBy {
    All,
    YoutubeLibrary,
    Local,
}
