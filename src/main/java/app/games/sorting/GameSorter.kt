/*
 * Returns a sorted copy of a game list for the chosen order and leaves the input list unchanged.
 */
package app.games.sorting

import domain.model.GameModel

object  GameSorter{


    fun sortGames(sort: GameListConstants.SortOrder, gameList: List<GameModel>): List<GameModel> {
        return when(sort){
            GameListConstants.SortOrder.AZ -> gameList.sortedWith(compareBy({ it.title }, { it.packageName }, { it.isSecure }))
            // ZA reverses the whole AZ ordering, so the package name and isSecure tie-breaks come
            // out reversed as well.
            GameListConstants.SortOrder.ZA -> gameList.sortedWith(compareBy({ it.title }, { it.packageName }, { it.isSecure })).reversed()
            // Sorts by duration, largest first, because o2 is compared before o1: a duration of 9
            // sorts ahead of 3.
            GameListConstants.SortOrder.RECENT_INSTALL -> gameList.sortedWith(Comparator { o1, o2 ->  compareValues(o2.duration, o1.duration)})
        }
    }
}
