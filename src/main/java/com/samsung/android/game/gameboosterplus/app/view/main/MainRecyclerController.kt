/*
 * Turns each game in the list into an Epoxy card model and adds it to the controller. The card
 * carries the game's display fields and a banner flag, and a click calls the main event listener
 * with the package name, secure flag and banner flag.
 */
package com.samsung.android.game.gameboosterplus.app.view.main

import cards.GameCardModel
import com.airbnb.epoxy.TypedEpoxyController
import listener.MainEventListener
import app.logging.Logger
import domain.model.GameModelWithBanner
import domain.model.GameModel

/**
 * Class responsible for building [GameModel] list to [GameCardModel] list.
 */
class MainRecyclerController(
    private val mainEventListener: MainEventListener,
) : TypedEpoxyController<List<GameModel>>() {

    /**
     * Builds one card per game. Only [GameModelWithBanner] items get a banner.
     */
    override fun buildModels(data: List<GameModel>) =
        data.forEach { model ->
            Logger.debug("buildModels model $model")
            // Computed once and reused for the card flag, for the cast that reads the banner
            // bytes, and for the click callback.
            val isBanner = model is GameModelWithBanner
            // The id joins package name and secure flag, so package "a.b" gives "a.btrue" and
            // "a.bfalse". Secure and normal copies of one package therefore get distinct ids.
            GameCardModel()
                .id("${model.packageName}${model.isSecure}")
                .title(model.title ?: "")
                .currentMode(model.currentMode)
                .isBanner(isBanner)
                .packageName(model.packageName)
                .secure(model.isSecure)
                .icon(model.icon)
                .banner(if (isBanner) (model as GameModelWithBanner).banner else byteArrayOf())
                .onClick { _ ->
                    mainEventListener.openGameCabinet(model.packageName, model.isSecure, isBanner)
                }
                .addTo(this)
        }
}
