/*
 * Checks GameSorter's orders over four games that share titles and package names. Here duration
 * holds each install time, and one entry is secure.
 */
package app.games.sorting

import app.games.sorting.GameListConstants.SortOrder
import domain.model.GameMode
import domain.model.GameModel
import org.junit.Assert.assertEquals
import org.junit.Test

class GameSorterTest {
    private fun game(pkg: String, title: String?, installed: Long?, secure: Boolean = false) =
        GameModel(pkg, GameMode.BALANCE, GameMode.BALANCE, false).apply {
            this.title = title; duration = installed; isSecure = secure
        }

    private val games = listOf(
        game("p.b", "Beta", 10), game("p.a2", "Alpha", 30, secure = true), game("p.a1", "Alpha", null), game("p.a2", "Alpha", 20),
    )

    /**
     * Secure games get a trailing star, so the two p.a2 entries can be told apart.
     */
    private fun order(sort: SortOrder) = GameSorter.sortGames(sort, games).map { "${it.packageName}${if (it.isSecure) "*" else ""}" }

    @Test
    fun ordersByTitleThenPackageThenSecureOrByInstallTimeNewestFirst() {
        // Equal titles fall back to package name, and then the non-secure entry comes before the
        // secure one.
        assertEquals(listOf("p.a1", "p.a2", "p.a2*", "p.b"), order(SortOrder.AZ))
        // ZA is the exact reverse of AZ, including the secure tie-break.
        assertEquals(listOf("p.b", "p.a2*", "p.a2", "p.a1"), order(SortOrder.ZA))
        // Newest install comes first (30, 20, 10), and p.a1, which has no install time, comes
        // last.
        assertEquals(listOf("p.a2*", "p.a2", "p.b", "p.a1"), order(SortOrder.RECENT_INSTALL))
        // the stored preference maps back to the order it was written from
        SortOrder.values().forEach { assertEquals(it, SortOrder.fromValue(it.ordinal)) }
    }
}
